package ru.gartazo.goodguns.side.client.utils.positions;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Map;

/**
 * A weapon's position file: {"weapon": {...}, "aim": {...}, "modules": {"<attachment name>":
 * {...}}}, each part a ModulePosition and each optional. Gson fills the fields by name.
 */
@SideOnly(Side.CLIENT)
public final class Position {
    private static final ModulePosition IDENTITY = new ModulePosition();

    private ModulePosition weapon;
    private ModulePosition aim;
    private Map<String, ModulePosition> modules;

    /**
     * Gson uses this, and it is also the empty position used when no file can be read.
     */
    Position() {}

    /**
     * Never null: the renderers apply it unconditionally, so an absent part is the identity.
     */
    public ModulePosition getWeaponPosition() {
        return weapon != null ? weapon : IDENTITY;
    }

    public ModulePosition getWeaponAimPosition() {
        return aim != null ? aim : IDENTITY;
    }

    /**
     * Keyed by the attachment item name, e.g. "ACOG". Null when the file has no entry for it.
     */
    public ModulePosition getModulePosition(String name) {
        return modules != null ? modules.get(name) : null;
    }
}
