package ru.gartazo.goodguns.side.client.utils.positions;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import ru.gartazo.goodguns.GoodGuns;

/**
 * Reads a weapon's positions from goodguns/positions/<weapon>.json in the config directory, where
 * DefaultConfigInstaller puts the bundled defaults, so positions can be edited and reloaded in
 * game.
 */
@SideOnly(Side.CLIENT)
public final class PositionManager {
    private static final PositionManager INSTANCE = new PositionManager();
    private static final String POSITIONS_FILE = "goodguns/positions/%s.json";
    private static final String POSITIONS_RESOURCE = "default-config/" + POSITIONS_FILE;
    private static final Gson GSON = new Gson();

    public static PositionManager getInstance() {
        return INSTANCE;
    }

    private PositionManager() {}

    /**
     * Reads the file anew on every call, so a reload picks up edits. A missing or unreadable file
     * falls back to the bundled default, and failing that to an empty position that leaves the
     * model where it is.
     */
    public Position loadPosition(String weaponName) {
        final String fileName = String.format(POSITIONS_FILE, weaponName);
        final File file = new File(GoodGuns.getProxy().getConfigManager().getConfigDirectory(), fileName);
        if (file.isFile()) {
            try {
                final Position position = parse(FileUtils.readFileToString(file, StandardCharsets.UTF_8));
                GoodGuns.logger.info("Loaded positions of {} from {}", weaponName, file);
                return position;
            } catch (IOException | JsonParseException e) {
                GoodGuns.logger.error("Failed to read positions of {} from {}", weaponName, file, e);
            }
        } else {
            GoodGuns.logger.warn("No positions file {} for {}", file, weaponName);
        }

        final String resource = String.format(POSITIONS_RESOURCE, weaponName);
        try (InputStream source = PositionManager.class.getClassLoader().getResourceAsStream(resource)) {
            if (source != null) {
                final Position position = parse(IOUtils.toString(source, StandardCharsets.UTF_8));
                GoodGuns.logger.info("Loaded positions of {} from bundled {}", weaponName, resource);
                return position;
            }
            GoodGuns.logger.warn("No bundled positions {} for {}", resource, weaponName);
        } catch (IOException | JsonParseException e) {
            GoodGuns.logger.error("Failed to read bundled positions of {} from {}", weaponName, resource, e);
        }
        GoodGuns.logger.info("Loaded empty positions of {}", weaponName);
        return new Position();
    }

    /**
     * An empty file gives null from Gson, which is taken as an empty position.
     */
    private static Position parse(String json) {
        final Position position = GSON.fromJson(json, Position.class);
        return position != null ? position : new Position();
    }
}
