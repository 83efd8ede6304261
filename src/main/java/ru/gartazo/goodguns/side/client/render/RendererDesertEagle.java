/*
 * Client-only renderer that reuses RendererPM's first-person animation and drawing unchanged,
 * passing its title upward.
 */
package ru.gartazo.goodguns.side.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RendererDesertEagle extends RendererPM {
    public RendererDesertEagle(String title) {
        super(title);
    }
}
