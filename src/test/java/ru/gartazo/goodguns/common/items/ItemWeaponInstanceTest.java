/*
 * Checks how ItemWeapon.createItemInstance builds a PlayerWeaponInstance from an ak47 stack in
 * three cases. The first is a bare stack with no data. The second has shared NBT values written
 * and marked initialized. The third carries a whole instance stored with Tags.setInstance. Each
 * test builds its stack, makes the instance for the same player at index 0, and compares state,
 * attachments, ammo and bullet. JUnit runs the static @BeforeAll start before it creates each test
 * instance, so the player and ak47 fields are built after the launcher session exists.
 */
package ru.gartazo.goodguns.common.items;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;

import launcher.Launcher;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.gartazo.goodguns.common.Bullet;
import ru.gartazo.goodguns.common.Grip;
import ru.gartazo.goodguns.common.Magazine;
import ru.gartazo.goodguns.common.Silencer;
import ru.gartazo.goodguns.common.Weapon;
import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.shared.content.SharedWeaponNbt;
import ru.gartazo.goodguns.utils.Tags;

/**
 * The three kinds of weapon stack an instance is made from, with the mod loaded by the launcher.
 */
class ItemWeaponInstanceTest {

    /**
     * A client player on a new World, passed to every createItemInstance call as the owner.
     */
    private final EntityPlayer player = new EntityClientPlayerMP(new World(true), "player");
    private final ItemWeapon ak47 = Weapon.AK47.getItemWeapon();

    /**
     * Static, so it runs once for the class, before any test instance and its fields are created.
     */
    @BeforeAll
    static void loadMod() {
        // One session per JVM, shared with any other test that starts it first.
        Launcher.start(new File("target", "test-run"));
    }

    @Test
    void newStackGetsTheDefaultAttachmentsAndNoAmmo() {
        // A bare stack, so the instance must fall back to the weapon's defaults.
        ItemStack stack = new ItemStack(ak47);
        PlayerWeaponInstance instance = ak47.createItemInstance(player, stack, 0);

        assertSame(WeaponState.READY, instance.getState());
        assertSame(Magazine.magazine_ak47.getItemMagazine(), instance.getMagazine());
        assertSame(Grip.ak47_grip_ak9.getItemGrip(), instance.getGrip());
        // The ak47 has no default silencer, so that slot is null.
        assertNull(instance.getSilencer());
        assertSame(Bullet.bullet7_62x39.getItemBullet(), instance.getCurrentBullet());
        assertEquals(0, instance.getAmmo());
        // Making the instance from the stack must leave the stack's func_77942_o false.
        assertFalse(stack.func_77942_o());
    }

    @Test
    void initializedStackKeepsItsSharedValues() {
        ItemStack stack = new ItemStack(ak47);
        // Positions follow AttachmentCategory ordinals, as the old-stack test's GRIP index shows.
        // Zeros are empty categories, and the grip falls on one of them, which is why getGrip is
        // null below.
        int[] ids = {0, Item.func_150891_b(Silencer.silencer7_62x39.getItemSilencer()), 0, 0,
            Item.func_150891_b(Magazine.magazine_ak47_gold.getItemMagazine())};
        NBTTagCompound tag = SharedWeaponNbt.tag(stack);
        SharedWeaponNbt.setActiveAttachmentIds(tag, ids);
        SharedWeaponNbt.setAmmo(tag, 12);
        SharedWeaponNbt.setCurrentBulletId(tag, Item.func_150891_b(Bullet.bullet7_62x39_bp.getItemBullet()));
        // The initialized mark makes these values be read instead of the defaults, so the ak47's
        // default grip does not appear.
        SharedWeaponNbt.setInitialized(tag);

        PlayerWeaponInstance instance = ak47.createItemInstance(player, stack, 0);

        // assertArrayEquals compares element by element, not array identity.
        assertArrayEquals(ids, instance.getActiveAttachmentIds());
        assertEquals(12, instance.getAmmo());
        assertSame(Bullet.bullet7_62x39_bp.getItemBullet(), instance.getCurrentBullet());
        assertNull(instance.getGrip());
    }

    @Test
    void oldStackInstanceBytesGiveTheirAttachmentsAndAmmo() {
        // An instance from a fresh stack has its grip cleared and its ammo set to 7, then is
        // stored whole on a second stack, the older form of stack data.
        PlayerWeaponInstance old = ak47.createItemInstance(player, new ItemStack(ak47), 0);
        old.getActiveAttachmentIds()[AttachmentCategory.GRIP.ordinal()] = 0;
        old.setAmmo(7);
        ItemStack oldStack = new ItemStack(ak47);
        Tags.setInstance(oldStack, old);

        PlayerWeaponInstance instance = ak47.createItemInstance(player, oldStack, 0);

        assertArrayEquals(old.getActiveAttachmentIds(), instance.getActiveAttachmentIds());
        assertEquals(7, instance.getAmmo());
        // The bullet was never changed on the old instance, so it is the default one carried over.
        assertSame(old.getCurrentBullet(), instance.getCurrentBullet());
        assertNull(instance.getGrip());
    }
}
