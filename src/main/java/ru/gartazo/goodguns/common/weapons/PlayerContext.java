/*
 * Declares a getter and setter pair for the living entity an object acts for.
 */
package ru.gartazo.goodguns.common.weapons;

import net.minecraft.entity.EntityLivingBase;

public interface PlayerContext {

    EntityLivingBase getPlayer();

    void setPlayer(EntityLivingBase entityPlayer);

}
