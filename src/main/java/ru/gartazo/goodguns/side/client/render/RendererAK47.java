/*
 * Final client-only WeaponRenderer subclass that only forwards the title to the base constructor.
 */
package ru.gartazo.goodguns.side.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class RendererAK47 extends WeaponRenderer {
    public RendererAK47(String title) {
        super(title);
    }
}
