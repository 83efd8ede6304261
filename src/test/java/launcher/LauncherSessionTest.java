/*
 * Types command lines into a launcher session and checks the text each line returns: a valid
 * command prints its result, each mistaken one prints a single error line and the session goes on,
 * and a left click swings only a held melee weapon.
 */
package launcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The launcher as a new user types into it. */
class LauncherSessionTest {
    private final Launcher session = TestSession.start();

    @Test
    void everyLinePrintsAResultAndAMistakeOneErrorLineAfterWhichTheSessionGoesOn() {
        session.run("clear");
        assertTrue(session.run("help").contains("give <item>"));
        assertTrue(session.run("give ak47 0").startsWith("gave ak47 to slot 0\n"));
        for (String mistake : new String[] {"give ak74", "shoot", "select nine", "press fire", "mouse middle down"}) {
            String out = session.run(mistake);
            // The output must start with "error: " and hold exactly one newline, at its very end.
            assertTrue(out.startsWith("error: ") && out.indexOf('\n') == out.length() - 1, mistake + " -> " + out);
        }
        // The failed give must name the unknown item in quotes.
        assertTrue(session.run("give ak74").contains("'ak74'"));
        assertTrue(session.run("select 0").contains("slot 0: ak47 READY"));
    }

    @Test
    void aLeftClickTheModLetsThroughSwingsTheHeldMeleeWeapon() {
        String swing = "sound goodguns:attackMeleeWeapon";
        session.run("clear");
        session.run("give knife 0");
        session.run("select 0");
        assertTrue(session.run("mouse left down").contains(swing));
        session.run("mouse left up");
        // With ak47 given into slot 0, which is still selected, the same click must not make the
        // swing sound.
        session.run("give ak47 0");
        assertFalse(session.run("mouse left down").contains(swing));
        session.run("mouse left up");
    }
}
