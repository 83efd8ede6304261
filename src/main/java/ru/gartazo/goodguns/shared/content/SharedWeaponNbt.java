/*
 * Static accessors for weapon state kept in an item stack's NBT compound under keys prefixed with
 * gg_. tag attaches a compound to the stack if it has none; the other methods read and write a
 * compound passed in. Active attachment ids live in one int array with a slot per
 * SharedAttachmentCategory, indexed by ordinal, and readers resize it to that length. Ammo and
 * bullet id writes clamp negative values to zero.
 */
package ru.gartazo.goodguns.shared.content;

import java.util.Arrays;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class SharedWeaponNbt {
    public static final String TAG_INITIALIZED = "gg_initialized";
    public static final String TAG_ACTIVE_ATTACHMENTS = "gg_active_attachments";
    public static final String TAG_AMMO = "gg_ammo";
    public static final String TAG_CURRENT_BULLET_ID = "gg_current_bullet_id";
    public static final String TAG_LAST_FIRE_MS = "gg_last_fire_ms";
    public static final String TAG_LAST_RELOAD_MS = "gg_last_reload_ms";
    public static final String TAG_LAST_ATTACHMENT_CHANGE_MS = "gg_last_attachment_change_ms";

    private SharedWeaponNbt() {
    }

    /**
     * Attaches an empty compound first when the stack has none, then returns the stack's compound.
     */
    public static NBTTagCompound tag(ItemStack stack) {
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }
        return stack.func_77978_p();
    }

    public static boolean isInitialized(NBTTagCompound tag) {
        return tag.func_74767_n(TAG_INITIALIZED);
    }

    public static void setInitialized(NBTTagCompound tag) {
        tag.func_74757_a(TAG_INITIALIZED, true);
    }

    /**
     * When the stored length differs from the category count, the array is resized with
     * Arrays.copyOf (zero-padded or truncated) and written back, so this read can change the tag.
     * For example, a stored [7] with three categories becomes [7, 0, 0].
     */
    public static int[] activeAttachmentIds(NBTTagCompound tag) {
        int[] ids = tag.func_74759_k(TAG_ACTIVE_ATTACHMENTS);
        if (ids.length != SharedAttachmentCategory.VALUES.length) {
            ids = Arrays.copyOf(ids, SharedAttachmentCategory.VALUES.length);
            tag.func_74783_a(TAG_ACTIVE_ATTACHMENTS, ids);
        }
        return ids;
    }

    public static void setActiveAttachmentIds(NBTTagCompound tag, int[] ids) {
        // Stores a copy sized to the category count, so the caller's array is not kept and its
        // length need not match.
        tag.func_74783_a(TAG_ACTIVE_ATTACHMENTS, Arrays.copyOf(ids, SharedAttachmentCategory.VALUES.length));
    }

    public static int activeAttachmentId(NBTTagCompound tag, SharedAttachmentCategory category) {
        return activeAttachmentIds(tag)[category.ordinal()];
    }

    /**
     * Read-modify-write of the whole array, so the other categories' slots keep their values.
     */
    public static void setActiveAttachmentId(NBTTagCompound tag, SharedAttachmentCategory category, int itemId) {
        int[] ids = activeAttachmentIds(tag);
        ids[category.ordinal()] = itemId;
        tag.func_74783_a(TAG_ACTIVE_ATTACHMENTS, ids);
    }

    public static int ammo(NBTTagCompound tag) {
        return tag.func_74762_e(TAG_AMMO);
    }

    public static void setAmmo(NBTTagCompound tag, int ammo) {
        // Negative amounts are stored as 0; for example, setAmmo(tag, -3) leaves 0.
        tag.func_74768_a(TAG_AMMO, Math.max(0, ammo));
    }

    public static int currentBulletId(NBTTagCompound tag) {
        return tag.func_74762_e(TAG_CURRENT_BULLET_ID);
    }

    public static void setCurrentBulletId(NBTTagCompound tag, int itemId) {
        tag.func_74768_a(TAG_CURRENT_BULLET_ID, Math.max(0, itemId));
    }
}
