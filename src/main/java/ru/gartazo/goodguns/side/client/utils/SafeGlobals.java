package ru.gartazo.goodguns.side.client.utils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Client state read by handlers and the weapon ticker. The fields are atomic because the ticker
 * runs on its own thread.
 */
@SideOnly(Side.CLIENT)
public final class SafeGlobals {
    /**
     * True while any screen is open, false once it closes.
     */
    public final AtomicBoolean guiOpen = new AtomicBoolean();
}
