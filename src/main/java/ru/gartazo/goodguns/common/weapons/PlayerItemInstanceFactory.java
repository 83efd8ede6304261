/*
 * Declares a factory that builds a typed item instance for an entity's item stack in a given
 * inventory slot, with the instance type tied to its ManagedState type S.
 */
package ru.gartazo.goodguns.common.weapons;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

import ru.gartazo.goodguns.common.weapons.state.ManagedState;

public interface PlayerItemInstanceFactory<T extends PlayerItemInstance<S>, S extends ManagedState<S>> {

    T createItemInstance(EntityLivingBase entityPlayer, ItemStack itemStack, int slot);

}
