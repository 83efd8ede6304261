/*
 * Checks the settings pack, an encoded archive of the JSON under src/main/config, stored as
 * goodguns/client_config.ggpk in the config folder. The first test compares the startup item
 * counts and each weapon's applied settings and attachments with GoodGunsContent, and each
 * magazine's capacity and bullets. The second re-encodes the JSON with two values changed, writes
 * it over the installed pack and presses the configs key. It then checks that the held ak47 and
 * its magazine take the new values, restoring the original bytes and reloading in finally. The
 * third feeds a fresh CConfigManager a corrupt, an incomplete and an oversized pack, and expects a
 * crash report wrapping an IOException.
 */
package ru.gartazo.goodguns.side.client.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.common.registry.GameRegistry;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import launcher.Launcher;
import launcher.TestSession;

import net.minecraft.util.ReportedException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.Reference;
import ru.gartazo.goodguns.common.Weapon;
import ru.gartazo.goodguns.common.attachments.CompatibleAttachment;
import ru.gartazo.goodguns.common.items.ItemBullet;
import ru.gartazo.goodguns.common.items.ItemMagazine;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.shared.content.GoodGunsContent;
import ru.gartazo.goodguns.shared.content.SharedAttachmentCategory;
import ru.gartazo.goodguns.shared.content.SharedAttachmentChoice;
import ru.gartazo.goodguns.shared.content.SharedAttachmentSpec;
import ru.gartazo.goodguns.shared.pack.NamedBinaryPackCodec;
import ru.gartazo.goodguns.shared.registry.WeaponSpec;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

/** The settings pack: what the start applies, the reload-configs key and a bad pack. */
class ClientConfigTest {
    /**
     * The source JSON folder, relative to the working directory; pack entries are named by their
     * path under it.
     */
    private static final Path JSON = Paths.get("src", "main", "config");

    private final Launcher session = TestSession.start();

    @Test
    void theStartRegistersEveryItemAndAppliesSettingsThatAgreeWithTheContent() {
        // Counts are given per item class; the 85 attachments are 30 + 23 + 9 + 8 + 15.
        assertTrue(session.getStartupText().contains("15 weapons (15 ItemWeapon), 85 attachments (30 ItemBullet, "
                + "23 ItemSilencer, 9 ItemGrip, 8 ItemScope, 15 ItemMagazine), 3 melee weapons (3 ItemMeleeWeapon)"),
                session.getStartupText());

        // Each weapon spec from a freshly built content registry is matched to the registered
        // Weapon of the same name, and get() fails the test if there is none.
        for (WeaponSpec spec : GoodGunsContent.createWeaponRegistry().getWeapons()) {
            String name = spec.getName();
            WeaponSettings settings = Weapon.getWeapons().stream().filter(w -> w.getName().equals(name))
                    .findFirst().get().getSettings();
            assertEquals(spec.getAmmoCapacity(), settings.getAmmoCapacity(), name);
            assertEquals(spec.getMaxBulletsPerReload(), settings.getMaxBulletsPerReload(), name);
            assertEquals(spec.getDamage(), settings.getDamage(), name);
            assertEquals(spec.getRecoil(), settings.getRecoil(), name);
            assertEquals(spec.getFireRate(), settings.getFireRate(), name);
            // The spec's fire modes are compared with the settings' maxShots list.
            assertEquals(spec.getFireModes(), settings.getMaxShots(), name);

            // TreeMaps keyed by registry name make the comparison ignore order, so only a missing
            // or extra attachment, or a differing default flag, fails it.
            Map<String, Boolean> expected = new TreeMap<String, Boolean>();
            for (SharedAttachmentCategory category : SharedAttachmentCategory.VALUES) {
                for (SharedAttachmentChoice choice : GoodGunsContent.compatibleAttachments(name, category)) {
                    expected.put(GoodGunsContent.attachmentRegistryName(category, choice.getAttachmentName()),
                            choice.isDefaultAttachment());
                }
            }
            Map<String, Boolean> actual = new TreeMap<String, Boolean>();
            for (CompatibleAttachment<ItemWeapon> attachment : settings.getCompatibleAttachments().values()) {
                actual.put(attachment.getAttachment().getRegistryName(), attachment.isDefault());
            }
            assertEquals(expected, actual, name);
        }

        for (SharedAttachmentSpec spec : GoodGunsContent.attachments(SharedAttachmentCategory.MAGAZINE)) {
            // Looked up by registry name in the mod's namespace; the cast fails the test if the
            // item is not an ItemMagazine.
            ItemMagazine magazine = (ItemMagazine) GameRegistry.findItem(Reference.MOD_ID, spec.getRegistryName());
            assertEquals(GoodGunsContent.magazineCapacity(spec.getName()), magazine.getAmmoCapacity(), spec.getName());
            // The first compatible bullet must be the magazine's default.
            assertEquals(GoodGunsContent.defaultBulletForMagazine(spec.getName()), magazine.getCompatibleBullets().get(0).getName());
            for (ItemBullet bullet : magazine.getCompatibleBullets()) {
                assertTrue(GoodGunsContent.isBulletCompatibleWithMagazine(spec.getName(), bullet.getName()), bullet.getName());
            }
        }
    }

    @Test
    void aChangedPackInTheConfigFolderTakesEffectAfterTheReloadConfigsKey() throws IOException {
        session.run("clear");
        session.run("give ak47 0");
        session.run("select 0");
        // Entries are built from the source JSON, then two of them are edited before encoding.
        Map<String, byte[]> entries = jsonEntries();
        // change asserts the original text is present, so reformatted JSON fails here rather than
        // quietly keeping 30.
        change(entries, "magazines.json", "\"magazine_ak47\": {\"ammoCapacity\": 30", "\"magazine_ak47\": {\"ammoCapacity\": 45");
        change(entries, "guns/ak47.json", "\"zoom\": 0.8,", "\"zoom\": 0.5,");
        Path pack = new File(GoodGuns.getProxy().getConfigManager().getConfigDirectory(), "goodguns/client_config.ggpk").toPath();
        // The original bytes are kept so finally can put them back and reload, leaving the shared
        // session with its stock values.
        byte[] original = Files.readAllBytes(pack);
        try {
            Files.write(pack, NamedBinaryPackCodec.encodePacked(entries, ClientConfigPackKey.key()));
            String out = pressConfigs();
            // The magazine's capacity, and the zoom the held weapon takes again from its settings.
            assertTrue(out.contains("| ammo 0/45 ") && out.contains("| zoom 0.50,"), out);
        } finally {
            Files.write(pack, original);
            pressConfigs();
        }
        String out = session.run("status");
        // After the restore the stock values are back: 30 rounds and zoom 0.80.
        assertTrue(out.contains("| ammo 0/30 ") && out.contains("| zoom 0.80,"), out);
    }

    @Test
    void aCorruptIncompleteOrOversizedPackStopsTheLoadWithACrashReport(@TempDir Path folder) throws IOException {
        byte[] corrupt = NamedBinaryPackCodec.encodePacked(jsonEntries(), ClientConfigPackKey.key());
        // Flipping the lowest bit of the middle byte must be reported with "checksum" in the
        // message.
        corrupt[corrupt.length / 2] ^= 1;
        assertLoadFails(folder.resolve("corrupt"), corrupt, "checksum");

        Map<String, byte[]> incomplete = jsonEntries();
        incomplete.remove("bullets.json");
        assertLoadFails(folder.resolve("incomplete"), NamedBinaryPackCodec.encodePacked(incomplete, ClientConfigPackKey.key()),
                "entry bullets.json");

        // One byte over 1 MiB, that is 1048577 zero bytes, must be refused as too large.
        assertLoadFails(folder.resolve("oversized"), new byte[1024 * 1024 + 1], "too large");
    }

    /** A fresh manager, as the start makes it, on a config folder that holds this pack. */
    private static void assertLoadFails(Path configFolder, byte[] pack, String cause) throws IOException {
        Path file = configFolder.resolve("goodguns/client_config.ggpk");
        Files.createDirectories(file.getParent());
        Files.write(file, pack);
        // A fresh manager leaves the shared session's own manager untouched, and initialize points
        // it at the temporary folder.
        CConfigManager manager = new CConfigManager();
        manager.initialize(null, configFolder.toFile());

        // The IOException must reach the caller wrapped in a ReportedException, whose crash
        // report, read through func_71575_a, carries the text "Loading configs".
        ReportedException e = assertThrows(ReportedException.class, () -> manager.loadConfigs(null));
        assertEquals("Loading configs", e.func_71575_a().func_71501_a());
        assertInstanceOf(IOException.class, e.getCause());
        assertTrue(e.getCause().getMessage().contains(cause), e.getCause().getMessage());
    }

    private String pressConfigs() {
        // The press's output is returned because the reload's result shows there; the release only
        // completes the key.
        String out = session.run("press configs");
        session.run("release configs");
        return out;
    }

    /** The settings JSON as the build packs it: by path in the folder, e.g. "guns/ak47.json". */
    private static Map<String, byte[]> jsonEntries() throws IOException {
        // try-with-resources closes the Files.walk stream, which keeps directory handles open
        // while it is in use.
        try (Stream<Path> files = Files.walk(JSON)) {
            List<Path> json = files.filter(Files::isRegularFile).collect(Collectors.toList());
            Map<String, byte[]> entries = new TreeMap<String, byte[]>();
            for (Path path : json) {
                // Names use '/' on every platform, for example guns/ak47.json, matching the names
                // change looks up.
                entries.put(JSON.relativize(path).toString().replace(File.separatorChar, '/'), Files.readAllBytes(path));
            }
            return entries;
        }
    }

    private static void change(Map<String, byte[]> entries, String name, String from, String to) {
        // An unknown name gives null from entries.get, and new String then throws.
        String json = new String(entries.get(name), StandardCharsets.UTF_8);
        assertTrue(json.contains(from), name);
        entries.put(name, json.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }
}
