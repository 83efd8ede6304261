/*
 * Drives the launcher session's key, mouse and wheel commands and parses the per-slot status lines
 * it prints. The first test checks that input acts on the held weapon: attachment mode and
 * selection, fire mode, aiming with zoom and sensitivity, and whether the mod keeps wheel events.
 * A second test checks that input does nothing without a weapon in hand or while a screen is open.
 * A third checks that connecting replaces the client's weapon registry with a new one from the
 * server. press sends a press and returns the output of the matching release, and number and view
 * pull values out of the slot line with regular expressions.
 */
package ru.gartazo.goodguns.side.client.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import launcher.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.shared.registry.WeaponRegistry;
import ru.gartazo.goodguns.side.client.ClientProxy;

/**
 * The keys and mouse buttons through the launcher session, on the held weapon.
 */
class WeaponKeyInputHandlerTest {

    private static Launcher session;

    @BeforeAll
    static void start() {
        session = Launcher.start(new File("target", "test-run"));
    }

    @Test
    void keysAndButtonsActOnTheHeldWeapon() {
        run("clear");
        run("select 0");
        run("give ak47 0");
        // In attachment mode, right, right and up pick the ACOG the zoom checks below rely on, and
        // leaving the mode returns the weapon to READY.
        assertTrue(press("attachment").contains("ak47 MODIFYING"));
        press("right");
        press("right");
        press("up");
        assertTrue(press("attachment").contains("ak47 READY"));
        String ready = press("firemode");
        // One fire-mode press switches from the default auto to a three-round burst.
        assertTrue(ready.contains("fire burst 3"), ready);
        // The unaimed fov and sensitivity, kept to compare with after aiming ends.
        String view = view(ready);

        run("mouse right down");
        String aimed = run("tick");
        float zoom = number(aimed, "zoom");
        assertTrue(aimed.contains(", aimed | fov"), aimed);
        // While aimed, the field of view equals the scope's zoom.
        assertEquals(zoom, number(aimed, "fov"));
        // A scope quarters the mouse sensitivity while aimed.
        assertEquals(number(ready, "sensitivity") / 4, number(aimed, "sensitivity"), 0.006f);
        String zoomedIn = press("add");
        assertTrue(number(zoomedIn, "zoom") < zoom);
        assertEquals(number(zoomedIn, "zoom"), number(zoomedIn, "fov"));
        String zoomedOut = "";
        // Pressed twelve times so the zoom reaches its upper limit rather than stopping between
        // steps.
        for (int i = 0; i < 12; i++) {
            zoomedOut = press("subtract");
        }
        // No wider than the scope's range (0.2 to 0.3 for the ACOG).
        assertEquals(0.3f, number(zoomedOut, "zoom"));
        // While aimed, a wheel step is kept by the mod and zooms in like the add key.
        String wheel = run("wheel 1");
        assertTrue(wheel.contains("the mod kept this mouse event"));
        assertTrue(number(wheel, "zoom") < number(zoomedOut, "zoom"));

        run("mouse right up");
        String released = run("tick");
        // Releasing aim must restore the fov and sensitivity recorded before aiming.
        assertTrue(released.contains("not aimed | " + view), released);
        // Not aimed, the wheel is the game's.
        assertTrue(run("wheel 1").contains("the game gets this mouse event"));
    }

    @Test
    void nothingHappensWithoutAWeaponOrWithAScreenOpen() {
        run("clear");
        // Slot 0 holds a magazine, not a weapon, and the ak47 waits in slot 1.
        run("give magazine_ak47 0");
        run("give ak47 1");
        run("select 0");
        // Every input with the magazine in hand must make no sound and keep no mouse event.
        String out = press("attachment") + press("reload") + run("press firemode")
            + run("mouse left down") + run("mouse left up") + run("mouse right down") + run("tick") + run("mouse right up");
        assertFalse(out.contains("sound"), out);
        assertFalse(out.contains("the mod kept"), out);

        // A press read while nothing could act does not act later.
        run("select 1");
        // The firemode press happened in slot 0, so releasing it in slot 1 leaves the ak47 on
        // auto.
        out = run("release firemode");
        assertTrue(out.contains("ak47 READY") && out.contains("fire auto"), out);

        run("screen open");
        out = run("press attachment") + run("press firemode") + run("mouse left down") + run("mouse left up")
            + run("mouse right down") + run("tick") + run("mouse right up");
        run("screen close");
        out += run("release attachment") + run("release firemode");
        assertFalse(out.contains("sound") || out.contains("chat"), out);
        // The final slot line must show the ak47 unchanged: READY, auto fire, not aimed and fov
        // 1.00.
        assertTrue(out.matches("(?s).*\\nslot 1: ak47 READY [^\\n]* fire auto, not aimed \\| fov 1.00, [^\\n]*\\n"), out);
    }

    @Test
    void connectingFetchesTheServersWeaponRegistry() {
        run("clear");
        ClientProxy proxy = (ClientProxy) GoodGuns.getProxy();
        // The registry held before connecting, to show that connect puts a new object in its
        // place.
        WeaponRegistry before = proxy.getRegistryHandshake().getRegistry();
        run("connect");
        run("tick");
        WeaponRegistry registry = proxy.getRegistryHandshake().getRegistry();
        assertNotNull(registry);
        assertNotSame(before, registry);
        // The server's registry lists 15 weapons, the same count the startup text reports.
        assertEquals(15, registry.getWeapons().size());
    }

    private static String press(String key) {
        run("press " + key);
        // Returns the release's output, so checks see the state after a full key press.
        return run("release " + key);
    }

    private static float number(String out, String name) {
        // Takes the number after the given name on the first slot line that has it; for example,
        // "zoom 0.30" gives 0.3.
        Matcher matcher = Pattern.compile("(?m)^slot \\d+: .*?" + name + " ([0-9.]+)").matcher(out);
        assertTrue(matcher.find(), out);
        return Float.parseFloat(matcher.group(1));
    }

    /** The field of view and sensitivity at the end of the held item's line. */
    private static String view(String out) {
        // When the output holds several slot lines, the last match is kept.
        Matcher matcher = Pattern.compile("(?m)^slot \\d+: .*\\| (fov \\S+ sensitivity \\S+\n)").matcher(out);
        String view = null;
        while (matcher.find()) {
            view = matcher.group(1);
        }
        assertNotNull(view, out);
        return view;
    }

    private static String run(String line) {
        return session.run(line);
    }
}
