/*
 * Base attachment item that stores a name, texture and category and configures the item from them
 * once, in the constructor. Four handlers hold the apply and remove logic for a generic target and
 * for weapons. They can be swapped after construction, so subclasses build with nulls and install
 * weapon handlers later. A replaceable provider turns a stack into tooltip lines, and a list
 * records the weapons this attachment was registered with.
 */
package ru.gartazo.goodguns.common.items;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.function.Function;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;

import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.shared.content.GoodGunsContent;
import ru.gartazo.goodguns.shared.content.SharedAttachmentCategory;
import ru.gartazo.goodguns.utils.ApplyHandler;
import ru.gartazo.goodguns.utils.CreativeTabs;
import ru.gartazo.goodguns.utils.WeaponApplyHandler;
import ru.gartazo.goodguns.utils.compatibility.CompatibleItem;

/**
 * Base item for every attachment. T is the type the apply and remove handlers act on. Any handler
 * may be null: the subclasses pass null and set weapon handlers later through the setters.
 */
public class ItemAttachment<T> extends CompatibleItem {

    /**
     * Package-private so the grip, magazine and scope subclasses can pass it to
     * setCompatibleMaxStackSize; this class never applies it itself, and ItemBullet hides it with
     * its own 64.
     */
    static final byte DEFAULT_MAX_STACK_SIZE = 1;

    /**
     * A plain list, so adding the same weapon twice stores it twice; clearCompatibleWeapons
     * empties it.
     */
    private final List<ItemWeapon> compatibleItemWeapons = Lists.newArrayList();

    private final String name;
    private final String texture;
    private final AttachmentCategory category;

    /**
     * Not final, because subclasses install these through the setters after super() returns;
     * callers of the getters must expect null until then.
     */
    private ApplyHandler<T> apply;
    private ApplyHandler<T> remove;
    private WeaponApplyHandler<T> weaponApply;
    private WeaponApplyHandler<T> weaponRemove;

    /**
     * Placeholder tooltip that the subclasses replace in their constructors.
     */
    protected Function<ItemStack, List<String>> informationProvider = itemStack ->
            ImmutableList.of(EnumChatFormatting.GOLD + "//TODO Item#addInformation");

    public ItemAttachment(String name, String texture, AttachmentCategory category, ApplyHandler<T> apply, ApplyHandler<T> remove, WeaponApplyHandler<T> weaponApply, WeaponApplyHandler<T> weaponRemove) {
        this.name = name;
        this.texture = texture;
        this.category = category;
        this.apply = apply;
        this.remove = remove;
        this.weaponApply = weaponApply;
        this.weaponRemove = weaponRemove;
        // Unlocalized name and creative tab are set from the constructor arguments, so a subclass
        // must pass its final name and category to super().
        CompatibleItem.setCompatibleUnlocalizedName(this, name);
        CompatibleItem.setCompatibleCreativeTab(this, CreativeTabs.getCreativeTab(category));

        // With a null texture no texture name is set at all.
        if (this.texture != null) {
            String prefix = "";
            // Only these five categories get a folder; any other category keeps the empty prefix
            // and yields a path such as goodguns:/acog.
            switch (category) {
                case BULLET:
                    prefix = "bullets";
                    break;
                case SILENCER:
                    prefix = "silencers";
                    break;
                case GRIP:
                    prefix = "grips";
                    break;
                case SCOPE:
                    prefix = "scopes";
                    break;
                case MAGAZINE:
                    prefix = "magazines";
                    break;
            }
            // For category SCOPE and texture "acog" this sets "goodguns:scopes/acog".
            CompatibleItem.setCompatibleTextureName(this, String.format("%s:%s/%s", "goodguns", prefix, this.texture));
        }
    }

    public String getName() {
        return name;
    }

    public String getTexture() {
        return texture;
    }

    public AttachmentCategory getCategory() {
        return category;
    }

    /**
     * Maps the category to the shared enum by constant name, so valueOf throws
     * IllegalArgumentException if SharedAttachmentCategory has no constant of the same name.
     */
    public String getRegistryName() {
        return GoodGunsContent.attachmentRegistryName(
                SharedAttachmentCategory.valueOf(category.name()), name);
    }

    public ApplyHandler<T> getApply() {
        return apply;
    }

    public ApplyHandler<T> getRemove() {
        return remove;
    }

    public WeaponApplyHandler<T> getWeaponApply() {
        return weaponApply;
    }

    public WeaponApplyHandler<T> getWeaponRemove() {
        return weaponRemove;
    }

    public void setApply(ApplyHandler<T> apply) {
        this.apply = apply;
    }

    public void setRemove(ApplyHandler<T> remove) {
        this.remove = remove;
    }

    public void setWeaponApply(WeaponApplyHandler<T> weaponApply) {
        this.weaponApply = weaponApply;
    }

    public void setWeaponRemove(WeaponApplyHandler<T> weaponRemove) {
        this.weaponRemove = weaponRemove;
    }

    /**
     * Callers may add the same weapon more than once; nothing here checks for duplicates.
     */
    public void addCompatibleWeapon(ItemWeapon itemWeapon) {
        compatibleItemWeapons.add(itemWeapon);
    }

    public void clearCompatibleWeapons() {
        compatibleItemWeapons.clear();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack itemStack, EntityPlayer player, List tooltip, boolean advanced) {
        // The provider's lines are appended to the tooltip list that is passed in; if either the
        // list or the provider is null, nothing is added.
        if (tooltip != null && informationProvider != null)
            tooltip.addAll(informationProvider.apply(itemStack));
    }

    @Override
    public String toString() {
        return String.format("[Category:Attachment] [%s:%s]", category, name);
    }

}
