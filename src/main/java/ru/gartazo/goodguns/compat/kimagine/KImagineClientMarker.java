/*
 * Declares a Forge mod with no state or behaviour.
 */
package ru.gartazo.goodguns.compat.kimagine;

import cpw.mods.fml.common.Mod;

/**
 * With acceptableRemoteVersions set to "*", connections are accepted whatever version of this mod
 * the other side runs.
 */
@Mod(modid = KImagineClientMarker.MOD_ID, name = "KImagine", version = KImagineClientMarker.VERSION, acceptableRemoteVersions = "*")
public final class KImagineClientMarker {
    public static final String MOD_ID = "kimagine";
    public static final String VERSION = "0.2";
}
