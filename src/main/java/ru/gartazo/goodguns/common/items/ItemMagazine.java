/*
 * Turns a Magazine definition into a single-stack attachment item whose stack data holds an ammo
 * count and a current bullet. applySettings must run first, because it resolves the compatible
 * bullet list that the other methods take their default bullet from. The two overrides and
 * createItemStack all go through ensureItemStack. That method writes a fresh compound only when a
 * stack has none, so ammo and bullet already stored on a stack are never reset. The tooltip reads
 * both values back through Tags.
 */
package ru.gartazo.goodguns.common.items;

import com.google.common.collect.ImmutableList;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.Bullet;
import ru.gartazo.goodguns.common.Magazine;
import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.utils.Tags;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;
import ru.gartazo.goodguns.utils.compatibility.CompatibleItem;

public final class ItemMagazine extends ItemAttachment<ItemWeapon> {

    private final Magazine magazine;

    /**
     * Stays null until applySettings runs.
     */
    private List<ItemBullet> compatibleBullets;

    public ItemMagazine(Magazine magazine) {
        super(magazine.getName(), magazine.getName(), AttachmentCategory.MAGAZINE, null, null, null, null);
        CompatibleItem.setCompatibleMaxStackSize(this, DEFAULT_MAX_STACK_SIZE);
        this.magazine = magazine;
        // For example, 12 rounds in a 30-round magazine give an ammo line with 12 and 30; with no
        // current bullet the second line shows the literal "none".
        informationProvider = itemStack -> {
            ItemBullet currentBullet = Tags.getCurrentBullet(itemStack);
            return ImmutableList.of(
                    StatCollector.func_74837_a("informationProvider.ammo", Tags.getAmmo(itemStack), this.getAmmoCapacity()),
                    StatCollector.func_74837_a("informationProvider.currentBullet", currentBullet != null ? StatCollector.func_74838_a(String.format("item.%s.name", currentBullet.getName())) : "none")
            );
        };
    }

    /**
     * Resolves the names listed in the magazine settings into bullet items; this call must come
     * before any of the methods below that use compatibleBullets.
     */
    public void applySettings() {
        compatibleBullets = Bullet.getBullets(magazine.getSettings().getCompatibleBullets());
    }

    public Magazine getMagazine() {
        return magazine;
    }

    public List<ItemBullet> getCompatibleBullets() {
        return compatibleBullets;
    }

    public int getAmmoCapacity() {
        return magazine.getSettings().getAmmoCapacity();
    }


    /**
     * Both overrides give a stack without a tag compound zero ammo and the first compatible
     * bullet, then defer to the parent.
     */
    @Override
    public void func_77622_d(ItemStack stack, World world, EntityPlayer player) {
        this.ensureItemStack(stack, 0);
        super.func_77622_d(stack, world, player);
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean isSelected) {
        this.ensureItemStack(stack, 0);
        super.func_77663_a(stack, world, entity, slot, isSelected);
    }

    /**
     * Needs compatibleBullets set and non-empty, or get(0) fails.
     */
    private void ensureItemStack(ItemStack itemStack, int ammo) {
        ensureItemStack(itemStack, ammo, compatibleBullets.get(0));
    }

    /**
     * A stack that already has a compound is left untouched, so ammo and bullet are written only
     * once.
     */
    private void ensureItemStack(ItemStack itemStack, int ammo, ItemBullet bullet) {
        if (CompatibilityProvider.compatibility.getTagCompound(itemStack) == null) {
            CompatibilityProvider.compatibility.setTagCompound(itemStack, new NBTTagCompound());
            Tags.setCurrentBullet(itemStack, bullet);
            Tags.setAmmo(itemStack, ammo);
        }
    }

    /**
     * A null bullet falls back to the first compatible bullet after a log line; because the new
     * stack has no compound yet, the given ammo and bullet are always written.
     */
    public ItemStack createItemStack(int ammo, ItemBullet bullet) {
        ItemStack itemStack = new ItemStack(this);
        if (bullet == null) {
            GoodGuns.logger.info("bullet null");
            bullet = getCompatibleBullets().get(0);
        }
        ensureItemStack(itemStack, ammo, bullet);
        return itemStack;
    }

}
