/*
 * Checks attachment items through a launcher session. The first test puts a bullet, a grip, a
 * scope and a magazine in slots 0 to 3 and reads each tooltip from the status output. The second
 * writes ammo and a bullet into a magazine's tag with Tags and checks that a tick keeps them.
 */
package ru.gartazo.goodguns.common.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import launcher.Launcher;
import launcher.TestSession;

import net.minecraft.item.ItemStack;

import org.junit.jupiter.api.Test;

import ru.gartazo.goodguns.common.Bullet;
import ru.gartazo.goodguns.utils.Tags;

/** Attachment items in the player's inventory: their tooltips and a magazine's tags. */
class AttachmentItemTest {
    private final Launcher session = TestSession.start();

    @Test
    void tooltipsShowTheSettingsAndANewMagazineItsFirstBulletAndNoAmmo() {
        session.run("clear");
        session.run("give bullet7_62x39_bz 0");
        session.run("give ak47_grip_ak9 1");
        session.run("give ACOG 2");
        session.run("give magazine_ak47 3");

        assertTooltip(0, "7.62x39 BZ Cartridge | Bonus damage: 1.0 | Incendiary: yes");
        assertTooltip(1, "AK47 Grip AK9 | Recoil: -1.0");
        assertTooltip(2, "ACOG | Min zoom: 0.2 | Max zoom: 0.3 | Optical zoom: yes");
        // The give ran a tick, in which the magazine took its first compatible bullet.
        assertTooltip(3, "AK47 Magazine | Ammo: 0/30 | Bullet: 7.62x39 Cartridge");
    }

    @Test
    void aMagazineWithItsTagsKeepsThemOnLaterTicks() {
        session.run("clear");
        session.run("give magazine_ak47 0");
        // The test holds this stack from slot 0 and later reads its tags from the same object.
        ItemStack magazine = session.getPlayer().field_71071_by.func_70301_a(0);
        // 12 rounds and the BP bullet differ from a new magazine's 0 rounds and first compatible
        // bullet, so a tick that reset them would fail both asserts.
        Tags.setAmmo(magazine, 12);
        Tags.setCurrentBullet(magazine, Bullet.bullet7_62x39_bp.getItemBullet());

        session.run("tick");

        assertEquals(12, Tags.getAmmo(magazine));
        assertSame(Bullet.bullet7_62x39_bp.getItemBullet(), Tags.getCurrentBullet(magazine));
    }

    private void assertTooltip(int slot, String tooltip) {
        session.run("select " + slot);
        String out = session.run("status");
        // The tooltip must fill a whole line, with a newline before "tooltip: " and right after
        // the text, so a longer tooltip with the same start does not match.
        assertTrue(out.contains("\ntooltip: " + tooltip + "\n"), out);
    }
}
