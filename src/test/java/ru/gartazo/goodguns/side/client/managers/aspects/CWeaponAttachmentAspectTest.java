package ru.gartazo.goodguns.side.client.managers.aspects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import launcher.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Attachment mode through the launcher session: the arrow keys choose a category and ask the
 * server for its next attachment.
 */
class CWeaponAttachmentAspectTest {

    private static Launcher session;

    @BeforeAll
    static void start() {
        session = Launcher.start(new File("target", "test-run"));
    }

    @Test
    void arrowKeysChangeEachAttachmentAsTheServerAllows() {
        run("clear");
        run("select 0");
        run("give ak47 0");
        run("give magazine_ak47 1");
        run("press reload");
        String before = run("release reload");
        assertEquals("30", field(before, "ammo (\\d+)/"));

        assertTrue(press("attachment").contains("ak47 MODIFYING (choosing SILENCER)"));
        String silencer = press("up");
        assertNotEquals("-", field(silencer, "silencer (\\S+),"));
        assertTrue(press("right").contains("(choosing GRIP)"));
        // The AK-47's only grip was on; next comes none.
        assertEquals("ak47_grip_ak9", field(before, "grip (\\S+),"));
        assertEquals("-", field(press("up"), "grip (\\S+),"));
        assertTrue(press("right").contains("(choosing SCOPE)"));
        String scope = press("up");
        assertNotEquals("-", field(scope, "scope (\\S+),"));
        assertNotEquals(field(before, "zoom ([0-9.]+)"), field(scope, "zoom ([0-9.]+)"));
        assertTrue(press("right").contains("(choosing MAGAZINE)"));
        // Another magazine comes empty.
        String magazine = press("up");
        assertNotEquals("magazine_ak47", field(magazine, "magazine (\\S+) \\|"));
        assertEquals("0", field(magazine, "ammo (\\d+)/"));
        assertTrue(press("attachment").contains("ak47 READY"));

        // The pistol takes no grip: the server refuses and says why.
        run("give pm 0");
        press("attachment");
        press("right");
        String refused = press("up");
        assertTrue(refused.contains("chat: No compatible modifier for this category"), refused);
        assertEquals("-", field(refused, "grip (\\S+),"));
    }

    /** Press and release; the release's tick applies the server's reply. */
    private static String press(String key) {
        run("press " + key);
        return run("release " + key);
    }

    private static String field(String out, String regex) {
        Matcher matcher = Pattern.compile("(?m)^slot \\d+: .*?" + regex).matcher(out);
        assertTrue(matcher.find(), out);
        return matcher.group(1);
    }

    private static String run(String line) {
        return session.run(line);
    }
}
