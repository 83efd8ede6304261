/*
 * Drives the launcher session with text commands and checks the render output for which renderer
 * draws the held item and which textures it uses. The second test edits the shipped AK-47
 * positions file on disk and shows that the change appears only after the positions key is
 * pressed, then restores the file and presses the key again.
 */
package ru.gartazo.goodguns.side.client.render;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import launcher.Launcher;
import launcher.TestSession;

import org.junit.jupiter.api.Test;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.Bullet;
import ru.gartazo.goodguns.common.Magazine;
import ru.gartazo.goodguns.common.Scope;

/** The held item drawn in first person, as the launcher's render lists it. */
class HeldItemRenderTest {
    /**
     * Texture path of a UTG mount model; %s takes the mount name, "ak" as shipped or "edited"
     * after the test rewrites the positions file.
     */
    private static final String UTG = "goodguns:textures/models/modules/utg/%s.png";

    private final Launcher session = TestSession.start();

    @Test
    void aHeldKnifeIsDrawnByTheMeleeWeaponRenderer() {
        session.run("clear");
        session.run("select 0");
        session.run("give knife 0");
        String out = session.run("render");
        // The trailing newline ties the match to the end of the line, so a longer renderer name
        // would not pass.
        assertTrue(out.contains("held item drawn in first person by MeleeWeaponRenderer\n"), out);
        assertTrue(out.contains("goodguns:textures/models/modules/meleeweapons/knife.png"), out);
    }

    @Test
    void editedPositionsOfTheHeldWeaponTakeEffectAfterTheReloadPositionsKey() throws IOException {
        session.run("clear");
        session.run("select 0");
        session.run("give ak47 0 instance=" + TestSession.oldInstance(9, 0, Bullet.bullet7_62x39.getItemBullet(),
                Scope.ACOG.getItemScope(), Magazine.magazine_ak47.getItemMagazine()));
        // The ACOG's position names the mount drawn under it.
        assertTrue(session.run("render").contains(String.format(UTG, "ak")));
        assertTrue(session.run("render third").contains("held item drawn in third person by RendererAK47\n"));
        // The gun, its attachments and the mount all load from the shipped models, high and low.
        File log = new File(GoodGuns.getProxy().getConfigManager().getConfigDirectory(), "goodguns.log");
        // Reads the whole log as UTF-8, so any model load failure recorded in it so far fails the
        // test.
        assertFalse(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("Failed to load GoodGuns model"));

        Path file = new File(GoodGuns.getProxy().getConfigManager().getConfigDirectory(), "goodguns/positions/ak47.json").toPath();
        String original = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        // Guards the replace below: without this exact text the edit would change nothing, and the
        // later check would fail for the wrong reason.
        assertTrue(original.contains("\"utg\": \"ak\""));
        try {
            Files.write(file, original.replace("\"utg\": \"ak\"", "\"utg\": \"edited\"").getBytes(StandardCharsets.UTF_8));
            // Still the old mount, because the edited file is not read until the positions key is
            // pressed.
            assertTrue(session.run("render").contains(String.format(UTG, "ak")));
            pressPositions();
            String out = session.run("render");
            assertTrue(out.contains(String.format(UTG, "edited")), out);
        } finally {
            // Restores the file and reloads it even when an assertion fails, so later renders see
            // the shipped ak mount again.
            Files.write(file, original.getBytes(StandardCharsets.UTF_8));
            pressPositions();
        }
    }

    private void pressPositions() {
        session.run("press positions");
        session.run("release positions");
    }
}
