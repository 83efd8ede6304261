/*
 * Declares a hook that reloads the item a player holds in the main hand.
 */
package ru.gartazo.goodguns.common.weapons;

import net.minecraft.entity.player.EntityPlayer;

public interface Reloadable {

    void reloadMainHeldItemForPlayer(EntityPlayer player);

}
