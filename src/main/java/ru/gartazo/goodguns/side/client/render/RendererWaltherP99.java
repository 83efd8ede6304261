/*
 * Client-only renderer that reuses RendererPM's animation and drawing as they are, forwarding only
 * the title.
 */
package ru.gartazo.goodguns.side.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RendererWaltherP99 extends RendererPM {
    public RendererWaltherP99(String title) {
        super(title);
    }
}
