package ru.gartazo.goodguns.side.client.effects;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import launcher.Launcher;
import launcher.TestSession;

import org.junit.jupiter.api.Test;

import ru.gartazo.goodguns.common.Bullet;
import ru.gartazo.goodguns.common.Magazine;

/** The particles of a shot and of a bullet hole, as the launcher lists them. */
class EffectsTest {
    private final Launcher session = TestSession.start();

    @Test
    void aShotSpawnsTheFlashAndTheSmokeAtTheMuzzle() {
        session.run("clear");
        session.run("select 0");
        session.run("give ak47 0 instance=" + TestSession.oldInstance(9, 12, Bullet.bullet7_62x39.getItemBullet(),
                Magazine.magazine_ak47.getItemMagazine()));
        String out;
        try {
            out = session.run("mouse left down");
        } finally {
            session.run("mouse left up");
        }
        // Both at the muzzle, as the ak47's flash and smoke offsets are the same.
        Matcher flame = Pattern.compile("\nparticle flame at (\\([^)]*\\)) moving ").matcher(out);
        assertTrue(flame.find(), out);
        assertTrue(out.contains("\nparticle smoke at " + flame.group(1) + " moving "), out);
    }

    @Test
    void aBulletHoleMessageSpawnsItsEffectJustOffTheHitFace() {
        session.run("clear");
        String out = session.run("bullethole 1 64 3 2");
        assertTrue(out.contains("particle smoke at (1.00, 64.00, 2.99) moving (0.00, 0.00, 0.00)\n"), out);
    }
}
