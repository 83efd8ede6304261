/*
 * Drives a launcher session by its text commands to give an ak47 into slot 0, and checks the state
 * line the session prints back. Each test starts with clear and select 0 so earlier items and
 * selection do not carry over. Old stacks are given with instance data from
 * TestSession.oldInstance, whose first argument is a version: 9 is read, while 8 falls back to the
 * defaults.
 */
package ru.gartazo.goodguns.common.items;

import static org.junit.jupiter.api.Assertions.assertTrue;

import launcher.Launcher;
import launcher.TestSession;

import org.junit.jupiter.api.Test;

import ru.gartazo.goodguns.common.Bullet;
import ru.gartazo.goodguns.common.Magazine;
import ru.gartazo.goodguns.common.Scope;

/** A weapon stack in the player's hand from the start: the instance the game makes of it. */
class WeaponStackTest {
    /**
     * Only the tail of the slot line, since assertState checks containment and the slot prefix may
     * vary.
     */
    private static final String DEFAULTS = "ammo 0/30 bullet7_62x39 | silencer -, grip ak47_grip_ak9, scope -, magazine magazine_ak47 |";
    private static final String SAVED = "ammo 5/30 bullet7_62x39_bp | silencer -, grip -, scope ACOG, magazine magazine_ak47 |";

    private final Launcher session = TestSession.start();

    @Test
    void aGivenWeaponHasItsDefaultAttachmentsAndNoAmmo() {
        session.run("clear");
        session.run("select 0");
        assertState(session.run("give ak47 0"), "slot 0: ak47 READY | " + DEFAULTS);
    }

    @Test
    void anOldStackShowsItsSavedAttachmentsAndAmmoUnlessItsBytesAreOfAnotherVersion() {
        session.run("clear");
        session.run("select 0");
        assertState(session.run("give ak47 0 instance=" + oldInstance(9)), SAVED);
        assertState(session.run("give ak47 0 instance=" + oldInstance(8)), DEFAULTS);
    }

    @Test
    void ammoAndAttachmentsSurviveAMoveToAnotherSlotAndBack() {
        session.run("clear");
        session.run("select 0");
        session.run("give ak47 0 instance=" + oldInstance(9));
        session.run("press reload");
        // The reload fills the 30-round magazine: only the ammo count in SAVED changes, while the
        // armour-piercing bullet and the ACOG stay.
        assertState(session.run("release reload"), SAVED.replace("5/30", "30/30"));

        // With the stack moved out, the selected slot 0 is an empty hand; moving it back must
        // bring the same data.
        assertState(session.run("move 0 5"), "slot 0: empty hand");
        assertState(session.run("move 5 0"), SAVED.replace("5/30", "30/30"));
    }

    /**
     * Five rounds of 7.62x39 BP with the ACOG and the standard ak47 magazine, the values SAVED
     * expects.
     */
    private static String oldInstance(int version) {
        return TestSession.oldInstance(version, 5, Bullet.bullet7_62x39_bp.getItemBullet(),
                Scope.ACOG.getItemScope(), Magazine.magazine_ak47.getItemMagazine());
    }

    private static void assertState(String out, String state) {
        // The full output is the failure message, so a mismatch shows what the session printed.
        assertTrue(out.contains(state), out);
    }
}
