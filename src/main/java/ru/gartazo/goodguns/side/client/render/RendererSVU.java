/*
 * Client-only renderer that adds nothing to WeaponRenderer beyond passing its title along.
 */
package ru.gartazo.goodguns.side.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RendererSVU extends WeaponRenderer {
    public RendererSVU(String title) {
        super(title);
    }
}
