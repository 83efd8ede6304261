/*
 * Client-only renderer with no behavior of its own; the constructor just passes the title to
 * WeaponRenderer.
 */
package ru.gartazo.goodguns.side.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RendererGroza14 extends WeaponRenderer {
    public RendererGroza14(String title) {
        super(title);
    }
}
