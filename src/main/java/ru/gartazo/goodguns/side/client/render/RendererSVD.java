/*
 * Client-only WeaponRenderer subclass with no own behavior; it only forwards the title upward.
 */
package ru.gartazo.goodguns.side.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RendererSVD extends WeaponRenderer {
    public RendererSVD(String title) {
        super(title);
    }
}
