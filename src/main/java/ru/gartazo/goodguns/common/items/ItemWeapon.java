package ru.gartazo.goodguns.common.items;

import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import ru.gartazo.goodguns.common.Weapon;
import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.common.attachments.CompatibleAttachment;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.common.weapons.Modifiable;
import ru.gartazo.goodguns.common.weapons.PlayerItemInstanceFactory;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.Reloadable;
import ru.gartazo.goodguns.common.weapons.Updatable;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.shared.content.GoodGunsContent;
import ru.gartazo.goodguns.shared.content.LegacyWeaponInstanceNbt;
import ru.gartazo.goodguns.shared.content.SharedAttachmentCategory;
import ru.gartazo.goodguns.shared.content.SharedAttachmentChoice;
import ru.gartazo.goodguns.shared.content.SharedWeaponNbt;
import ru.gartazo.goodguns.utils.Crosshair;
import ru.gartazo.goodguns.utils.compatibility.CompatibleItem;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

/**
 * The item of one weapon. Player input reaches the proxy's aspects through it, and it builds the
 * instance for each weapon stack.
 */
public class ItemWeapon extends CompatibleItem
        implements Modifiable, Reloadable, Updatable, PlayerItemInstanceFactory<PlayerWeaponInstance, WeaponState> {

    /**
     * One zoom step is this share of the scope's zoom range.
     */
    private static final float ZOOM_STEPS = 10f;

    private final Proxy proxy;
    private final Weapon weapon;

    public ItemWeapon(Proxy proxy, Weapon weapon) {
        this.proxy = proxy;
        this.weapon = weapon;
        // Each stack holds one weapon, whose instance state lives in that stack's tag.
        CompatibleItem.setCompatibleMaxStackSize(this, 1);
    }

    public Weapon getWeapon() {
        return weapon;
    }

    public WeaponSettings getSettings() {
        return weapon.getSettings();
    }

    public int getAmmoCapacity() {
        return getSettings().getAmmoCapacity();
    }

    public Map<ItemAttachment<ItemWeapon>, CompatibleAttachment<ItemWeapon>> getCompatibleAttachments() {
        return getSettings().getCompatibleAttachments();
    }

    /**
     * Aimed with a scope: the scope's crosshair. Otherwise the weapon's zoomed crosshair while
     * aimed, its running one while sprinting, else its normal one. Null when that path is not set.
     */
    public Crosshair getCrosshair(PlayerWeaponInstance instance) {
        ItemScope scope = instance.getScope();
        if (scope != null && instance.isAimed()) {
            return scope.getCrosshair() != null ? new Crosshair(scope.getCrosshair(), scope.isOpticalZoom()) : null;
        }

        String path;
        if (instance.isAimed()) {
            path = getSettings().getCrosshairZoomed();
        } else if (instance.getPlayer() != null && instance.getPlayer().func_70051_ag()) {
            path = getSettings().getCrosshairRunning();
        } else {
            path = getSettings().getCrosshair();
        }
        return path != null ? new Crosshair(path, false) : null;
    }

    public void setAiming(PlayerWeaponInstance instance, boolean aiming) {
        instance.setAimed(aiming);
    }

    /**
     * Zoom is the field-of-view multiplier, so a smaller value magnifies: incrementZoom lowers it
     * toward the low end of the scope's range, decrementZoom raises it toward the high end.
     */
    public void incrementZoom(PlayerWeaponInstance instance) {
        stepZoom(instance, -1);
    }

    public void decrementZoom(PlayerWeaponInstance instance) {
        stepZoom(instance, 1);
    }

    /**
     * Only a weapon with a scope changes zoom. The scope settings do not order minZoom and maxZoom,
     * so the range runs from the smaller to the larger.
     */
    private void stepZoom(PlayerWeaponInstance instance, int direction) {
        ItemScope scope = instance.getScope();
        if (scope == null) {
            return;
        }
        float low = Math.min(scope.getMinZoom(), scope.getMaxZoom());
        float high = Math.max(scope.getMinZoom(), scope.getMaxZoom());
        float step = (high - low) / ZOOM_STEPS;
        instance.setZoom(Math.max(low, Math.min(high, instance.getZoom() + direction * step)));
        playSound(instance, getSettings().getChangeZoomSoundCategory());
    }

    /**
     * Steps to the next entry of the settings' maxShots list, wrapping to the first.
     */
    public void changeFireMode(PlayerWeaponInstance instance) {
        List<Integer> fireModes = getSettings().getMaxShots();
        int next = (fireModes.indexOf(instance.getMaxShots()) + 1) % fireModes.size();
        instance.setMaxShots(fireModes.get(next));
        playSound(instance, getSettings().getChangeFireModeSoundCategory());
    }

    private static void playSound(PlayerWeaponInstance instance, String sound) {
        if (instance.getPlayer() != null) {
            instance.getPlayer().func_85030_a(sound, 0.8f, 1f);
        }
    }

    @Override
    public void toggleClientAttachmentSelectionMode(EntityPlayer player) {
        proxy.getWeaponAttachmentAspect().toggleClientAttachmentSelectionMode(player);
    }

    @Override
    public void reloadMainHeldItemForPlayer(EntityPlayer player) {
        proxy.getWeaponReloadAspect().reloadMainHeldItem(player);
    }

    @Override
    public void update(EntityPlayer player) {
        proxy.getWeaponFireAspect().onUpdate(player);
        proxy.getWeaponReloadAspect().updateMainHeldItem(player);
        proxy.getWeaponAttachmentAspect().updateMainHeldItem(player);
    }

    /**
     * A new instance in READY. Its values come from the stack's shared tags once they are
     * initialized, else from an older stack's "Instance" bytes, else from the weapon's defaults
     * (default attachments, the default magazine's first bullet, no ammo). Nothing is written to
     * the stack here.
     */
    @Override
    public PlayerWeaponInstance createItemInstance(EntityLivingBase player, ItemStack itemStack, int slot) {
        PlayerWeaponInstance instance = new PlayerWeaponInstance(slot, player, itemStack);
        instance.setState(WeaponState.READY);
        instance.setMaxShots(getSettings().getMaxShots().get(0));

        NBTTagCompound tag = itemStack.func_77942_o() ? itemStack.func_77978_p() : null;
        LegacyWeaponInstanceNbt.Snapshot legacy;
        if (tag != null && SharedWeaponNbt.isInitialized(tag)) {
            instance.setActiveAttachmentIds(SharedWeaponNbt.activeAttachmentIds(tag));
            instance.setAmmo(SharedWeaponNbt.ammo(tag));
            instance.setCurrentBullet(bullet(SharedWeaponNbt.currentBulletId(tag)));
        } else if (tag != null && (legacy = LegacyWeaponInstanceNbt.read(tag)) != null) {
            instance.setActiveAttachmentIds(legacy.getActiveAttachmentIds());
            instance.setAmmo(legacy.getAmmo());
            instance.setCurrentBullet(bullet(legacy.getCurrentBulletId()));
        } else {
            setDefaultAttachments(instance);
        }

        instance.refreshRecoil();
        instance.refreshZoom();
        return instance;
    }

    private static ItemBullet bullet(int itemId) {
        Item bullet = Item.func_150899_d(itemId);
        return bullet instanceof ItemBullet ? (ItemBullet) bullet : null;
    }

    /**
     * The content's default attachment of each category, found among the weapon's compatible
     * attachment items by registry name. Categories share ordinals with AttachmentCategory.
     */
    private void setDefaultAttachments(PlayerWeaponInstance instance) {
        int[] activeAttachmentIds = new int[AttachmentCategory.values.length];
        for (SharedAttachmentCategory category : SharedAttachmentCategory.VALUES) {
            SharedAttachmentChoice choice = GoodGunsContent.defaultAttachment(weapon.getName(), category);
            if (choice == null) {
                continue;
            }
            String registryName = GoodGunsContent.attachmentRegistryName(category, choice.getAttachmentName());
            for (ItemAttachment<ItemWeapon> attachment : getCompatibleAttachments().keySet()) {
                if (attachment.getRegistryName().equals(registryName)) {
                    activeAttachmentIds[category.ordinal()] = Item.func_150891_b(attachment);
                    if (attachment instanceof ItemMagazine) {
                        instance.setCurrentBullet(defaultBullet((ItemMagazine) attachment));
                    }
                    break;
                }
            }
        }
        instance.setActiveAttachmentIds(activeAttachmentIds);
    }

    private static ItemBullet defaultBullet(ItemMagazine magazine) {
        String bulletName = GoodGunsContent.defaultBulletForMagazine(magazine.getName());
        if (bulletName == null) {
            return null;
        }
        String registryName = GoodGunsContent.attachmentRegistryName(SharedAttachmentCategory.BULLET, bulletName);
        for (ItemBullet bullet : magazine.getCompatibleBullets()) {
            if (bullet.getRegistryName().equals(registryName)) {
                return bullet;
            }
        }
        return null;
    }
}
