/*
 * Declares an update hook that takes the player to update for.
 */
package ru.gartazo.goodguns.common.weapons;

import net.minecraft.entity.player.EntityPlayer;

public interface Updatable {

    void update(EntityPlayer player);

}
