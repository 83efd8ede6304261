package ru.gartazo.goodguns.common.weapons;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import ru.gartazo.goodguns.common.weapons.network.UniversallySerializable;
import ru.gartazo.goodguns.common.weapons.state.ExtendedState;
import ru.gartazo.goodguns.common.weapons.state.ManagedState;

/**
 * The state of one item stack held by one entity in one inventory slot. Equality is identity: two
 * instances are equal only when they are the same object.
 */
public abstract class PlayerItemInstance<S extends ManagedState<S>>
        implements PlayerContext, ExtendedState<S>, UniversallySerializable {

    protected UUID uuid = UUID.randomUUID();
    protected Item item;
    protected ItemStack itemStack;
    /**
     * -1 for an instance made for a stack that is not in a tracked slot.
     */
    protected int itemInventoryIndex;
    protected EntityLivingBase player;
    protected S state;
    protected long stateUpdateTimestamp;

    protected PlayerItemInstance(int itemInventoryIndex, EntityLivingBase player, ItemStack itemStack) {
        this.itemInventoryIndex = itemInventoryIndex;
        this.player = player;
        this.itemStack = itemStack;
        this.item = itemStack != null ? itemStack.func_77973_b() : null;
    }

    public Item getItem() {
        return item;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    @Override
    public EntityLivingBase getPlayer() {
        return player;
    }

    @Override
    public void setPlayer(EntityLivingBase player) {
        this.player = player;
    }

    @Override
    public S getState() {
        return state;
    }

    /**
     * Entering a state, even the current one, stamps the time of the change.
     */
    @Override
    public boolean setState(S updatedState) {
        this.state = updatedState;
        this.stateUpdateTimestamp = System.currentTimeMillis();
        return true;
    }

    @Override
    public long getStateUpdateTimestamp() {
        return stateUpdateTimestamp;
    }

    /**
     * Nothing is prepared: the local state manager changes instances in place.
     */
    @Override
    public <E extends ExtendedState<S>> void prepareTransaction(E change) {
    }
}
