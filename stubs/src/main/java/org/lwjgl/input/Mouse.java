// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package org.lwjgl.input;

/**
 * The mouse device. The launcher plays it through the stand-in extras setButton and setWheel,
 * each of which also becomes the current event that MouseEvent reads. The pointer stays at 0, 0.
 */
public class Mouse {
    private static final boolean[] BUTTONS = new boolean[16];
    private static int eventButton = -1;
    private static boolean eventButtonState;
    private static int eventDWheel;

    public static synchronized boolean isButtonDown(int button) {
        return button >= 0 && button < BUTTONS.length && BUTTONS[button];
    }

    public static synchronized int getEventButton() {
        return eventButton;
    }

    public static synchronized boolean getEventButtonState() {
        return eventButtonState;
    }

    public static synchronized int getEventDWheel() {
        return eventDWheel;
    }

    public static int getEventX() {
        return 0;
    }

    public static int getEventY() {
        return 0;
    }

    public static int getEventDX() {
        return 0;
    }

    public static int getEventDY() {
        return 0;
    }

    /** Stand-in extra: presses or releases a button; this is the current event from now on. */
    public static synchronized void setButton(int button, boolean down) {
        BUTTONS[button] = down;
        eventButton = button;
        eventButtonState = down;
        eventDWheel = 0;
    }

    /** Stand-in extra: turns the wheel (positive is away from the user) as the current event. */
    public static synchronized void setWheel(int dwheel) {
        eventButton = -1;
        eventButtonState = false;
        eventDWheel = dwheel;
    }
}
