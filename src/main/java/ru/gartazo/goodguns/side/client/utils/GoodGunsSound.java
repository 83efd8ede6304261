/*
 * Holds one shared volume factor of 0.8 in a class that cannot be instantiated.
 */
package ru.gartazo.goodguns.side.client.utils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class GoodGunsSound
{
    public static final float RELATIVE_VOLUME = 0.8F;
    private GoodGunsSound() {}
}
