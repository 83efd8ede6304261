package ru.gartazo.goodguns.utils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import ru.gartazo.goodguns.common.items.ItemBullet;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.network.TypeRegistry;

/**
 * Values kept in a stack's tag: a magazine's ammo and current bullet, and a weapon's serialized
 * instance. These keys are separate from the SharedWeaponNbt ones.
 */
public final class Tags {

    private static final String AMMO_TAG = "Ammo";
    private static final String CURRENT_BULLET_TAG = "CurrentBullet";
    /**
     * LegacyWeaponInstanceNbt reads the same key.
     */
    private static final String INSTANCE_TAG = "Instance";

    private Tags() {
    }

    /**
     * 0 when the stack has no tag.
     */
    public static int getAmmo(ItemStack stack) {
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e(AMMO_TAG) : 0;
    }

    public static void setAmmo(ItemStack stack, int ammo) {
        tag(stack).func_74768_a(AMMO_TAG, ammo);
    }

    /**
     * Null when the stack has no bullet, or its id is not a bullet item.
     */
    public static ItemBullet getCurrentBullet(ItemStack stack) {
        if (!stack.func_77942_o()) {
            return null;
        }
        int id = stack.func_77978_p().func_74762_e(CURRENT_BULLET_TAG);
        Item bullet = id == 0 ? null : Item.func_150899_d(id);
        return bullet instanceof ItemBullet ? (ItemBullet) bullet : null;
    }

    /**
     * A null bullet is stored as id 0.
     */
    public static void setCurrentBullet(ItemStack stack, ItemBullet bullet) {
        tag(stack).func_74768_a(CURRENT_BULLET_TAG, bullet != null ? Item.func_150891_b(bullet) : 0);
    }

    /**
     * Stores the instance as a byte array: its type id, then its serialized fields.
     */
    public static void setInstance(ItemStack stack, PlayerWeaponInstance instance) {
        ByteBuf buf = Unpooled.buffer();
        TypeRegistry.getInstance().toByteBuf(instance, buf);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        tag(stack).func_74773_a(INSTANCE_TAG, bytes);
    }

    /**
     * Attaches an empty compound first when the stack has none.
     */
    private static NBTTagCompound tag(ItemStack stack) {
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }
        return stack.func_77978_p();
    }
}
