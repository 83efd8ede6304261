package ru.gartazo.goodguns.common.weapons;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Keeps one instance per player and slot. An instance lives while the same ItemStack object stays
 * in its slot; a different stack, or an empty slot, drops it, and the next lookup builds a new one
 * from the stack.
 */
public final class PlayerItemInstanceRegistry {

    private final SyncManager<?> syncManager;
    /**
     * Weak keys, so players that are gone (for example after leaving a world) are dropped.
     */
    private final Map<EntityPlayer, Map<Integer, PlayerItemInstance<?>>> instances = new WeakHashMap<>();

    public PlayerItemInstanceRegistry(SyncManager<?> syncManager) {
        this.syncManager = syncManager;
    }

    /**
     * Null when the slot is empty or its item does not make instances.
     */
    public PlayerItemInstance<?> getItemInstance(EntityPlayer player, int slot) {
        ItemStack stack = player.field_71071_by.func_70301_a(slot);
        Map<Integer, PlayerItemInstance<?>> slots = instances.get(player);
        if (slots == null) {
            slots = new HashMap<>();
            instances.put(player, slots);
        }

        PlayerItemInstance<?> instance = slots.get(slot);
        if (instance != null && instance.getItemStack() == stack) {
            return instance;
        }

        instance = createItemInstance(player, stack, slot);
        if (instance == null) {
            slots.remove(slot);
        } else {
            slots.put(slot, instance);
        }
        return instance;
    }

    /**
     * The slot's instance when a player holds this very stack; otherwise a new instance made for
     * the stack alone, which is not kept.
     */
    public PlayerItemInstance<?> getItemInstance(EntityLivingBase entity, ItemStack stack) {
        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            int slot = player.field_71071_by.field_70461_c;
            if (player.field_71071_by.func_70301_a(slot) == stack) {
                return getItemInstance(player, slot);
            }
        }
        return createItemInstance(entity, stack, -1);
    }

    /**
     * Null for a null player.
     */
    public PlayerItemInstance<?> getMainHandItemInstance(EntityPlayer player) {
        return player != null ? getItemInstance(player, player.field_71071_by.field_70461_c) : null;
    }

    /**
     * Null unless the held item's instance is a T.
     */
    public <T> T getMainHandItemInstance(EntityPlayer player, Class<T> targetClass) {
        PlayerItemInstance<?> instance = getMainHandItemInstance(player);
        return targetClass.isInstance(instance) ? targetClass.cast(instance) : null;
    }

    private static PlayerItemInstance<?> createItemInstance(EntityLivingBase entity, ItemStack stack, int slot) {
        Item item = stack != null ? stack.func_77973_b() : null;
        if (item instanceof PlayerItemInstanceFactory) {
            return ((PlayerItemInstanceFactory<?, ?>) item).createItemInstance(entity, stack, slot);
        }
        return null;
    }
}
