/*
 * Client-only WeaponRenderer subclass whose constructor only hands the title to the base class.
 */
package ru.gartazo.goodguns.side.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RendererSaiga410 extends WeaponRenderer {
    public RendererSaiga410(String title) {
        super(title);
    }
}
