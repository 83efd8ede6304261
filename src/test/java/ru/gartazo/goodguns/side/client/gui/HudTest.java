/*
 * Gives an ak47 into slot 0 through the launcher session and reads what the session's render
 * command reports the HUD drew: textures, vertex batches and strings. Each test resets the session
 * first, through giveLoadedAk47 or clear. The aiming, attachment and hit-marker tests undo their
 * own state in finally blocks, so a failed assertion does not leave the shared session aimed, in
 * attachment mode or with a marker set.
 */
package ru.gartazo.goodguns.side.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import launcher.Launcher;
import launcher.TestSession;

import net.minecraft.item.Item;

import org.junit.jupiter.api.Test;

import ru.gartazo.goodguns.common.Bullet;
import ru.gartazo.goodguns.common.Magazine;
import ru.gartazo.goodguns.common.Scope;

/** What the HUD draws over the game's crosshair, as the launcher's render lists it. */
class HudTest {
    private final Launcher session = TestSession.start();

    @Test
    void aLoadedWeaponDrawsTheDynamicCrosshairAndTheAmmoCounterWithItsBullet() {
        giveLoadedAk47(Magazine.magazine_ak47.getItemMagazine());
        String out = session.run("render");
        assertTrue(out.contains("HUD: the mod drew over the crosshair"), out);
        // Four arms, each an outline and a fill, drawn without a texture.
        assertTrue(out.contains("mode 7, 4 vertices x8"), out);
        assertTrue(out.contains("goodguns:textures/gui/background_ammo.png"), out);
        // The counter is loaded ammo over the magazine's 30, followed by the bullet's display
        // name.
        assertTrue(out.contains("drawn strings: 12/30, 7.62x39 BP Cartridge\n"), out);
    }

    @Test
    void aimingThroughAnOpticalScopeDrawsTheScopeCrosshairInstead() {
        giveLoadedAk47(Scope.ACOG.getItemScope(), Magazine.magazine_ak47.getItemMagazine());
        session.run("mouse right down");
        try {
            // The tick after the right button goes down must report the weapon as aimed before
            // rendering.
            assertTrue(session.run("tick").contains(", aimed |"));
            String out = session.run("render");
            assertTrue(out.contains("goodguns:textures/crosshairs/acog.png"), out);
            // With the scope crosshair no strings are drawn, so the ammo counter is hidden.
            assertTrue(out.contains("drawn strings: none\n"), out);
        } finally {
            session.run("mouse right up");
            session.run("tick");
        }
    }

    @Test
    void attachmentModeDrawsTheModifyBannerWithItsFourCategoriesAndTheWeaponName() {
        giveLoadedAk47(Magazine.magazine_ak47.getItemMagazine());
        session.run("press attachment");
        // A press and release of the attachment key enters the mode, and the same pair in finally
        // leaves it.
        session.run("release attachment");
        try {
            String out = session.run("render");
            // One highlighted category texture and three plain ones make the four categories.
            assertTrue(out.contains("goodguns:textures/gui/background_top.png, "
                    + "goodguns:textures/gui/current_category.png, goodguns:textures/gui/category.png x3, "), out);
            assertTrue(out.contains("drawn strings: AK47\n"), out);
        } finally {
            session.run("press attachment");
            session.run("release attachment");
        }
        // Confirms the finally block really left attachment mode.
        assertTrue(session.run("status").contains("ak47 READY"));
    }

    @Test
    void aHitShowsTheHitMarker() {
        session.run("clear");
        // Reset before and after, so the marker depends only on this test's hitmarker command.
        CustomGuiOverlay.lastHitTimestamp = 0;
        session.run("hitmarker");
        try {
            String out = session.run("render");
            assertTrue(out.contains("goodguns:textures/gui/hit_marker.png"), out);
        } finally {
            CustomGuiOverlay.lastHitTimestamp = 0;
        }
    }

    /** An ak47 in the hand with 12 armour-piercing rounds and these attachments. */
    private void giveLoadedAk47(Item... attachments) {
        session.run("clear");
        session.run("select 0");
        // Version 9 instance data carries the ammo, bullet and attachments into the new stack.
        session.run("give ak47 0 instance=" + TestSession.oldInstance(9, 12, Bullet.bullet7_62x39_bp.getItemBullet(), attachments));
    }
}
