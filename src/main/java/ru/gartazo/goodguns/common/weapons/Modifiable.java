/*
 * Declares a hook that toggles a player's client-side attachment selection mode.
 */
package ru.gartazo.goodguns.common.weapons;

import net.minecraft.entity.player.EntityPlayer;

public interface Modifiable {

    void toggleClientAttachmentSelectionMode(EntityPlayer player);

}
