/*
 * Creates the mod's four creative-menu tabs for weapons, bullets, magazines and attachments, and
 * maps each attachment category to the tab its items belong in. The tabs are built once in the
 * static initializer, each taking the next free tab index. Each tab subclass supplies one of the
 * mod's items as that tab's icon. The icon item is looked up when the method is called, not when
 * the tab is created.
 */
package ru.gartazo.goodguns.utils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.Item;

import ru.gartazo.goodguns.common.Bullet;
import ru.gartazo.goodguns.common.Magazine;
import ru.gartazo.goodguns.common.Scope;
import ru.gartazo.goodguns.common.Weapon;
import ru.gartazo.goodguns.common.attachments.AttachmentCategory;

public final class CreativeTabs {

    public final static net.minecraft.creativetab.CreativeTabs theGunsTab;
    public final static net.minecraft.creativetab.CreativeTabs bulletsTab;
    public final static net.minecraft.creativetab.CreativeTabs magazinesTab;
    public final static net.minecraft.creativetab.CreativeTabs attachmentsTab;

    /**
     * BULLET goes to the bullets tab, SILENCER, GRIP and SCOPE share the attachments tab, and
     * MAGAZINE goes to the magazines tab. Any other category falls back to a built-in tab, never
     * to the weapons tab. A null category throws NullPointerException from the switch.
     */
    public static net.minecraft.creativetab.CreativeTabs getCreativeTab(AttachmentCategory attachmentCategory) {
        switch (attachmentCategory) {
            case BULLET:
                return CreativeTabs.bulletsTab;
            case SILENCER:
            case GRIP:
            case SCOPE:
                return CreativeTabs.attachmentsTab;
            case MAGAZINE:
                return CreativeTabs.magazinesTab;
            default:
                return net.minecraft.creativetab.CreativeTabs.field_78037_j;
        }
    }

    static {
        // Each getNextID call returns the next unused tab index, so these four tabs take
        // consecutive indices in exactly this order. The strings become the tabs' labels.
        theGunsTab = new GoodGunsTab(net.minecraft.creativetab.CreativeTabs.getNextID(), "weapons_tab");
        bulletsTab = new BulletsTab(net.minecraft.creativetab.CreativeTabs.getNextID(), "bullets_tab");
        magazinesTab = new MagazinesTab(net.minecraft.creativetab.CreativeTabs.getNextID(), "magazines_tab");
        attachmentsTab = new AttachmentsTab(net.minecraft.creativetab.CreativeTabs.getNextID(), "attachments_tab");
    }

    public final static class GoodGunsTab extends net.minecraft.creativetab.CreativeTabs {
        private GoodGunsTab(int id, String name) {
            super(id, name);
        }
        @Override
        public Item func_78016_d() {
            return Weapon.AK47.getItemWeapon();
        }
    }

    public final static class BulletsTab extends net.minecraft.creativetab.CreativeTabs {
        private BulletsTab(int id, String name) {
            super(id, name);
        }
        @SideOnly(Side.CLIENT)
        @Override
        public Item func_78016_d() {
            return Bullet.bullet5_56x45.getItemBullet();
        }
    }

    public final static class MagazinesTab extends net.minecraft.creativetab.CreativeTabs {
        private MagazinesTab(int id, String name) {
            super(id, name);
        }
        @Override
        @SideOnly(Side.CLIENT)
        public Item func_78016_d() {
            return Magazine.magazine_ak47.getItemMagazine();
        }
    }

    public final static class AttachmentsTab extends net.minecraft.creativetab.CreativeTabs {
        private AttachmentsTab(int id, String name) {
            super(id, name);
        }

        @Override
        @SideOnly(Side.CLIENT)
        public Item func_78016_d() {
            return Scope.EOTech.getItemScope();
        }
    }
}
