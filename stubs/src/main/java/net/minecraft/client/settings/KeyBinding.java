// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named key. The launcher plays the keyboard: func_74510_a sets whether a key is held and
 * func_74507_a records one press of it, which func_151468_f consumes.
 */
public class KeyBinding {
    private static final List<KeyBinding> ALL = new CopyOnWriteArrayList<KeyBinding>();

    private final String description;
    private final int keyCode;
    private final String category;
    private volatile boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    /** setKeyBindState: every binding with this key code is held or released. */
    public static void func_74510_a(int keyCode, boolean pressed) {
        for (KeyBinding key : ALL) {
            if (key.keyCode == keyCode) {
                key.pressed = pressed;
            }
        }
    }

    /** onTick: records one press for every binding with this key code. */
    public static void func_74507_a(int keyCode) {
        for (KeyBinding key : ALL) {
            if (key.keyCode == keyCode) {
                synchronized (key) {
                    key.pressTime++;
                }
            }
        }
    }

    /** isPressed: consumes one recorded press. */
    public synchronized boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    /** getIsKeyPressed: the key is held. */
    public boolean func_151470_d() {
        return pressed;
    }

    /** getKeyCode */
    public int func_151463_i() {
        return keyCode;
    }

    /** getKeyDescription */
    public String func_151464_g() {
        return description;
    }

    /** getKeyCategory */
    public String func_151466_e() {
        return category;
    }
}
