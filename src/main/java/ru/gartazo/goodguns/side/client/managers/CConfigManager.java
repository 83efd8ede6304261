/*
 * Loads client weapon and attachment settings from one packed config file instead of separate JSON
 * files. `initialize` installs missing default configs into the config directory. `loadConfigs`
 * then reads the pack, preferring a file in the config directory over the bundled resource. It
 * decodes the pack into named byte entries with the key from `ClientConfigPackKey` and parses each
 * entry as JSON into the inherited settings fields. `readEntry` needs `packedConfigs` set, so
 * `loadWeaponsSettings` relies on `loadConfigs` having loaded the pack first, and failures in
 * `initialize` or `loadConfigs` end in a crash report.
 */
package ru.gartazo.goodguns.side.client.managers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.crash.CrashReport;
import net.minecraft.util.ReportedException;

import org.apache.commons.io.FileUtils;

import ru.gartazo.goodguns.common.Weapon;
import ru.gartazo.goodguns.common.managers.ConfigManager;
import ru.gartazo.goodguns.common.managers.DefaultConfigInstaller;
import ru.gartazo.goodguns.shared.pack.NamedBinaryPackCodec;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

public final class CConfigManager extends ConfigManager {
    private static final String CONFIG_PACK_RESOURCE = "default-config/goodguns/client_config.ggpk";
    private static final String CONFIG_PACK_FILE = "goodguns/client_config.ggpk";
    /**
     * The 1 MiB (1,048,576 bytes) limit is checked only on an external pack file; the bundled
     * resource is read without a limit.
     */
    private static final long MAX_CONFIG_PACK_BYTES = 1024 * 1024;

    /**
     * Maps each entry name to its raw bytes; it is replaced on every `loadConfigs` call and stays
     * null until the first one.
     */
    private Map<String, byte[]> packedConfigs;

    @Override
    public void initialize(final File configFile, final File configDirectory) {
        super.initialize(configFile, configDirectory);
        try {
            // An `IOException` here is wrapped in a crash report, which stops startup rather than
            // continuing without the default files.
            DefaultConfigInstaller.installMissing(configDirectory);
        } catch (final IOException e) {
            throw new ReportedException(new CrashReport("Installing default configs", e));
        }
    }

    @Override
    public void loadConfigs(final String key) {
        try {
            packedConfigs = loadPack(configDirectory);
            bulletsSettings = readEntry("bullets.json", TYPE_BULLET_SETTINGS_MAP);
            silencersSettings = readEntry("silencers.json", TYPE_SILENCER_SETTINGS_MAP);
            gripsSettings = readEntry("grips.json", TYPE_GRIP_SETTINGS_MAP);
            scopesSettings = readEntry("scopes.json", TYPE_SCOPE_SETTINGS_MAP);
            magazinesSettings = readEntry("magazines.json", TYPE_MAGAZINE_SETTINGS_MAP);

            // `applySettings` runs only after every entry has parsed; a missing or malformed entry
            // throws before it is reached.
            loadWeaponsSettings();
            applySettings();
        } catch (final Exception e) {
            throw new ReportedException(new CrashReport("Loading configs", e));
        }
    }

    @Override
    public void loadWeaponsSettings() throws Exception {
        // This runs before the loop, so each call starts from no compatible attachments before any
        // weapon applies its settings.
        Weapon.clearCompatibleAttachments();

        for (final Weapon weapon : Weapon.getWeapons()) {
            // Each weapon needs an entry named `guns/<name>.json`; for example, a weapon named
            // "rifle" reads "guns/rifle.json", and a missing entry throws `IOException`.
            final WeaponSettings settings = readEntry(
                String.format("guns/%s.json", weapon.getName()),
                WeaponSettings.class
            );
            weapon.apply(settings);
        }
    }

    private <T> T readEntry(final String name, final Type type) throws IOException {
        final byte[] payload = packedConfigs.get(name);
        // An absent entry is an error, not a default, so every expected file must be present in
        // the pack.
        if (payload == null) {
            throw new IOException("Missing GoodGuns client config entry " + name);
        }
        // The entry bytes are decoded as UTF-8 and then parsed by Gson into the caller's type.
        final String json = new String(payload, StandardCharsets.UTF_8);
        return GSON.fromJson(json, type);
    }

    private static Map<String, byte[]> loadPack(final File configDirectory) throws IOException {
        final File externalPack = new File(configDirectory, CONFIG_PACK_FILE);
        // The size is checked before reading, so an oversized file is rejected without being
        // loaded into memory; a file of exactly 1,048,576 bytes passes.
        if (externalPack.isFile() && externalPack.length() > MAX_CONFIG_PACK_BYTES) {
            throw new IOException("GoodGuns client config pack is too large: " + externalPack.length());
        }
        // An external file wins when it exists as a regular file; otherwise, including when the
        // path is a directory, the bundled resource is used.
        final byte[] pack = externalPack.isFile()
            ? FileUtils.readFileToByteArray(externalPack)
            : readBundledPack();
        // The decoded map is keyed by entry names such as "bullets.json", which `readEntry` looks
        // up.
        return NamedBinaryPackCodec.decodePacked(pack, ClientConfigPackKey.key());
    }

    private static byte[] readBundledPack() throws IOException {
        final ClassLoader loader = CConfigManager.class.getClassLoader();
        // Try-with-resources closes the stream; a null stream means the resource is not on the
        // classpath.
        try (InputStream source = loader.getResourceAsStream(CONFIG_PACK_RESOURCE)) {
            if (source == null) {
                throw new IOException("Missing bundled GoodGuns client config pack");
            }
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int read;
            // This reads until `read` returns -1 and copies only the bytes actually read on each
            // pass.
            while ((read = source.read(buffer)) >= 0) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toByteArray();
        }
    }
}
