/*
 * Registry of melee weapons, each bound to a Forge tool material. initialize creates an
 * ItemMeleeWeapon for each weapon, sets its texture, unlocalized name and creative tab, and
 * registers it through the proxy. A renderer is passed only on the client. Unlike the attachment
 * registries, there is no settings step. Failures are rethrown as ReportedExceptions naming the
 * weapon.
 */
package ru.gartazo.goodguns.common;

import com.google.common.collect.Lists;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.List;
import java.util.Locale;

import net.minecraft.crash.CrashReport;
import net.minecraft.item.Item;
import net.minecraft.util.ReportedException;
import net.minecraftforge.common.util.EnumHelper;

import ru.gartazo.goodguns.Reference;
import ru.gartazo.goodguns.common.items.ItemMeleeWeapon;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.side.client.render.MeleeWeaponRenderer;
import ru.gartazo.goodguns.utils.CreativeTabs;
import ru.gartazo.goodguns.utils.compatibility.CompatibleItem;

public final class MeleeWeapon {
    /**
     * The addToolMaterial arguments are name, harvest level, durability, mining efficiency, damage
     * bonus and enchantability. For example, the axe lasts 1561 uses and the knife 131. These
     * fields come before the list and the constants, so they are set when the constructors run.
     */
    public static Item.ToolMaterial KNIFE_MATERIAL = EnumHelper.addToolMaterial("KNIFE_MATERIAL", 3, 131, 4.0F, 1.0F, 10);
    public static Item.ToolMaterial MACHETE_MATERIAL = EnumHelper.addToolMaterial("MACHETE_MATERIAL", 3, 250, 6.0F, 2.0F, 10);
    public static Item.ToolMaterial AXE_MATERIAL = EnumHelper.addToolMaterial("AXE_MATERIAL", 3, 1561, 8.0F, 3.0F, 10);

    private static final List<MeleeWeapon> meleeWeapons = Lists.newArrayList();

    public static final MeleeWeapon knife = new MeleeWeapon("knife", KNIFE_MATERIAL);
    public static final MeleeWeapon machete = new MeleeWeapon("machete", MACHETE_MATERIAL);
    public static final MeleeWeapon axe = new MeleeWeapon("axe", AXE_MATERIAL);

    private final String name;

    private final Item.ToolMaterial material;
    private ItemMeleeWeapon itemMeleeWeapon;

    private MeleeWeapon(String name, Item.ToolMaterial material) {
        this.name = name;
        this.material = material;
        meleeWeapons.add(this);
    }

    public static void initialize(Proxy proxy) {
        for (MeleeWeapon meleeWeapon : meleeWeapons) { meleeWeapon.init(proxy); }
    }

    private void init(Proxy proxy) {
        try {
            this.itemMeleeWeapon = new ItemMeleeWeapon(this);

            // Builds the texture path from the resource domain, so "knife" becomes
            // "goodguns:meleeweapons/knife".
            CompatibleItem.setCompatibleTextureName(this.itemMeleeWeapon, Reference.RESOURCE_DOMAIN + ":meleeweapons/" + getName());
            CompatibleItem.setCompatibleUnlocalizedName(this.itemMeleeWeapon, getName());
            CompatibleItem.setCompatibleCreativeTab(this.itemMeleeWeapon, CreativeTabs.theGunsTab);

            // The registration name is the weapon name uppercased with Locale.ENGLISH, so "knife"
            // becomes MELEE_WEAPON_ITEM_KNIFE on any default locale. On the server the renderer
            // argument is null, so no MeleeWeaponRenderer is built there.
            proxy.registerMeleeWeapon(
                    "MELEE_WEAPON_ITEM_" + getName().toUpperCase(Locale.ENGLISH),
                    this.itemMeleeWeapon,
                    FMLCommonHandler.instance().getSide().isClient() ? new MeleeWeaponRenderer(name) : null
            );
        } catch (Exception e) {
            throw new ReportedException(new CrashReport("Initializing MeleeWeapon <" + getName() + ">", e));
        }
    }

    public String getName() {
        return name;
    }

    public Item.ToolMaterial getMaterial() {
        return material;
    }

    /**
     * Null until initialize has run.
     */
    public ItemMeleeWeapon getItemMeleeWeapon() {
        return itemMeleeWeapon;
    }
}
