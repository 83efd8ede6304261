package ru.gartazo.goodguns.side.client.utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import launcher.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * When the right button aims, through the launcher session.
 */
class AimInputControllerTest {

    private static final String AIMED = ", aimed | ";
    private static final String NOT_AIMED = ", not aimed | ";

    private static Launcher session;

    @BeforeAll
    static void start() {
        session = Launcher.start(new File("target", "test-run"));
    }

    @Test
    void aHeldButtonAimsOnlyAfterAFreshPressAndNotWhileSprinting() {
        run("clear");
        run("select 0");
        run("give ak47 0");
        run("give ak47 1");
        run("mouse right down");
        assertAim(AIMED, run("tick"));

        // A screen un-aims; closed again with the button still held, it stays so.
        run("screen open");
        assertAim(NOT_AIMED, run("tick"));
        run("screen close");
        assertAim(NOT_AIMED, run("tick"));
        run("mouse right up");
        run("mouse right down");
        assertAim(AIMED, run("tick"));

        // Another slot un-aims; the held button does not aim its weapon, nor the first one again.
        run("select 1");
        assertAim(NOT_AIMED, run("tick"));
        assertAim(NOT_AIMED, run("tick"));
        run("select 0");
        assertAim(NOT_AIMED, run("tick"));

        run("mouse right up");
        run("sprint on");
        run("mouse right down");
        assertAim(NOT_AIMED, run("tick"));
        run("sprint off");
        assertAim(AIMED, run("tick"));
        run("mouse right up");
        assertAim(NOT_AIMED, run("tick"));
    }

    private static void assertAim(String aim, String out) {
        assertTrue(out.contains(aim), out);
    }

    private static String run(String line) {
        return session.run(line);
    }
}
