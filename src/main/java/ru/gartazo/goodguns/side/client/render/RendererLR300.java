/*
 * Client-only WeaponRenderer subclass that only forwards its title to the base constructor.
 */
package ru.gartazo.goodguns.side.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RendererLR300 extends WeaponRenderer {
    public RendererLR300(String title) {
        super(title);
    }
}
