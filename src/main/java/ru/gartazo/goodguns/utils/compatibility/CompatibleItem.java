package ru.gartazo.goodguns.utils.compatibility;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

import ru.gartazo.goodguns.shared.item.ItemCompatibility;

/**
 * Base of the mod's items. The setters take any Item, not only a CompatibleItem, because melee
 * weapons extend ItemSword; each hands on to ItemCompatibility.
 */
public class CompatibleItem extends Item {

    public static void setCompatibleUnlocalizedName(Item item, String name) {
        ItemCompatibility.setUnlocalizedName(item, name);
    }

    public static void setCompatibleCreativeTab(Item item, CreativeTabs creativeTab) {
        ItemCompatibility.setCreativeTab(item, creativeTab);
    }

    public static void setCompatibleTextureName(Item item, String textureName) {
        ItemCompatibility.setTextureName(item, textureName);
    }

    public static void setCompatibleMaxStackSize(Item item, int maxStackSize) {
        ItemCompatibility.setMaxStackSize(item, maxStackSize);
    }

    public static void setCompatibleFull3D(Item item) {
        ItemCompatibility.setFull3D(item);
    }
}
