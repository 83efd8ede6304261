/*
 * Callback that receives an attachment item, its settings of type T and the shooting living
 * entity, so it can apply those settings.
 */
package ru.gartazo.goodguns.utils;

import net.minecraft.entity.EntityLivingBase;

import ru.gartazo.goodguns.common.items.ItemAttachment;

@FunctionalInterface
public interface ApplyHandler<T>
{
    void apply(ItemAttachment<T> itemAttachment, T settings, EntityLivingBase shooter);
}
