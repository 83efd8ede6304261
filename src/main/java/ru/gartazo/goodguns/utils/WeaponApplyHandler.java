/*
 * Callback that applies an attachment item with settings of type T to a player's weapon instance.
 */
package ru.gartazo.goodguns.utils;

import ru.gartazo.goodguns.common.items.ItemAttachment;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;

@FunctionalInterface
public interface WeaponApplyHandler<T>
{
    void apply(ItemAttachment<T> itemAttachment, PlayerWeaponInstance weapon);
}
