/*
 * Subclass of WeaponRenderer that only forwards its title to the base constructor.
 */
package ru.gartazo.goodguns.side.client.render;

public class RendererACVAL extends WeaponRenderer {
    public RendererACVAL(String title) {
        super(title);
    }
}
