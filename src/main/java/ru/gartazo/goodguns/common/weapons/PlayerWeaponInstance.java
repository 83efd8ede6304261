package ru.gartazo.goodguns.common.weapons;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.common.items.ItemAttachment;
import ru.gartazo.goodguns.common.items.ItemBullet;
import ru.gartazo.goodguns.common.items.ItemGrip;
import ru.gartazo.goodguns.common.items.ItemMagazine;
import ru.gartazo.goodguns.common.items.ItemScope;
import ru.gartazo.goodguns.common.items.ItemSilencer;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

/**
 * A weapon held in one slot: its attachments, ammo, aim, zoom, recoil, fire mode and the timing of
 * its shots. Equality stays identity, so ModifyGuiController keeps one ModifyGui per instance.
 */
public class PlayerWeaponInstance extends PlayerItemInstance<WeaponState> {

    /**
     * The layout version LegacyWeaponInstanceNbt accepts.
     */
    private static final int SERIAL_VERSION = 9;

    /**
     * Item ids indexed by AttachmentCategory ordinal; 0 marks an empty slot.
     */
    private int[] activeAttachmentIds = new int[AttachmentCategory.values.length];
    private int ammo;
    private ItemBullet currentBullet;
    private boolean aimed;
    private float zoom;
    private float recoil;
    /**
     * The current fire mode: shots per series, Integer.MAX_VALUE for automatic fire.
     */
    private int maxShots;
    private int seriesShotCount;
    private long lastFireTimestamp;
    private int loadIterationCount;

    public PlayerWeaponInstance(int itemInventoryIndex, EntityLivingBase player, ItemStack itemStack) {
        super(itemInventoryIndex, player, itemStack);
    }

    public ItemWeapon getWeapon() {
        return (ItemWeapon) item;
    }

    public WeaponSettings getWeaponSettings() {
        return getWeapon().getSettings();
    }

    /**
     * The returned array is the instance's own; callers change it and pass it back.
     */
    public int[] getActiveAttachmentIds() {
        return activeAttachmentIds;
    }

    public void setActiveAttachmentIds(int[] activeAttachmentIds) {
        this.activeAttachmentIds = activeAttachmentIds;
    }

    /**
     * Null when the slot is empty or its id is not an attachment item.
     */
    @SuppressWarnings("unchecked")
    public ItemAttachment<ItemWeapon> getAttachmentItemWithCategory(AttachmentCategory category) {
        int id = activeAttachmentIds[category.ordinal()];
        Item attachment = id == 0 ? null : Item.func_150899_d(id);
        return attachment instanceof ItemAttachment ? (ItemAttachment<ItemWeapon>) attachment : null;
    }

    public ItemMagazine getMagazine() {
        Item attachment = getAttachmentItemWithCategory(AttachmentCategory.MAGAZINE);
        return attachment instanceof ItemMagazine ? (ItemMagazine) attachment : null;
    }

    public ItemSilencer getSilencer() {
        Item attachment = getAttachmentItemWithCategory(AttachmentCategory.SILENCER);
        return attachment instanceof ItemSilencer ? (ItemSilencer) attachment : null;
    }

    public ItemGrip getGrip() {
        Item attachment = getAttachmentItemWithCategory(AttachmentCategory.GRIP);
        return attachment instanceof ItemGrip ? (ItemGrip) attachment : null;
    }

    public ItemScope getScope() {
        Item attachment = getAttachmentItemWithCategory(AttachmentCategory.SCOPE);
        return attachment instanceof ItemScope ? (ItemScope) attachment : null;
    }

    public int getAmmo() {
        return ammo;
    }

    public void setAmmo(int ammo) {
        this.ammo = ammo;
    }

    public ItemBullet getCurrentBullet() {
        return currentBullet;
    }

    public void setCurrentBullet(ItemBullet currentBullet) {
        this.currentBullet = currentBullet;
    }

    public boolean isAimed() {
        return aimed;
    }

    public void setAimed(boolean aimed) {
        this.aimed = aimed;
    }

    public boolean isOpticalAimed() {
        ItemScope scope = getScope();
        return aimed && scope != null && scope.isOpticalZoom();
    }

    /**
     * The field-of-view multiplier while aimed; smaller values magnify more.
     */
    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getRecoil() {
        return recoil;
    }

    public void setRecoil(float recoil) {
        this.recoil = recoil;
    }

    public float getFireRate() {
        return getWeaponSettings().getFireRate();
    }

    public int getMaxShots() {
        return maxShots;
    }

    public void setMaxShots(int maxShots) {
        this.maxShots = maxShots;
    }

    public int getSeriesShotCount() {
        return seriesShotCount;
    }

    public void setSeriesShotCount(int seriesShotCount) {
        this.seriesShotCount = seriesShotCount;
    }

    public long getLastFireTimestamp() {
        return lastFireTimestamp;
    }

    public void setLastFireTimestamp(long lastFireTimestamp) {
        this.lastFireTimestamp = lastFireTimestamp;
    }

    public int getLoadIterationCount() {
        return loadIterationCount;
    }

    public void setLoadIterationCount(int loadIterationCount) {
        this.loadIterationCount = loadIterationCount;
    }

    /**
     * Starts from the weapon's recoil, then lets the attached grip and silencer adjust it.
     */
    public void refreshRecoil() {
        recoil = getWeaponSettings().getRecoil();
        applyWeaponHook(getGrip());
        applyWeaponHook(getSilencer());
    }

    /**
     * Starts from the weapon's zoom, then lets the attached scope set its own.
     */
    public void refreshZoom() {
        zoom = getWeaponSettings().getZoom();
        applyWeaponHook(getScope());
    }

    private void applyWeaponHook(ItemAttachment<ItemWeapon> attachment) {
        if (attachment != null && attachment.getWeaponApply() != null) {
            attachment.getWeaponApply().apply(attachment, this);
        }
    }

    /**
     * Writes the layout LegacyWeaponInstanceNbt reads (after the type id TypeRegistry writes):
     * version, instance uuid, state and last fire timestamps, player uuid, slot, attachment ids,
     * an empty byte array, ammo, then 18 bytes (recoil, zoom, fire mode, state ordinal, aimed and
     * one spare byte) and the current bullet id. Counts are single unsigned bytes.
     */
    @Override
    public void serialize(ByteBuf buf) {
        buf.writeInt(SERIAL_VERSION);
        writeUuid(buf, uuid);
        buf.writeLong(stateUpdateTimestamp);
        buf.writeLong(lastFireTimestamp);
        writeUuid(buf, player != null ? player.func_110124_au() : new UUID(0L, 0L));
        buf.writeInt(itemInventoryIndex);
        buf.writeByte(activeAttachmentIds.length);
        for (int id : activeAttachmentIds) {
            buf.writeInt(id);
        }
        buf.writeByte(0);
        buf.writeInt(ammo);
        buf.writeFloat(recoil);
        buf.writeFloat(zoom);
        buf.writeInt(maxShots);
        buf.writeInt(state.ordinal());
        buf.writeBoolean(aimed);
        buf.writeByte(0);
        buf.writeInt(currentBullet != null ? Item.func_150891_b(currentBullet) : 0);
    }

    /**
     * Reads what serialize writes. The player is not looked up by its uuid; the instance keeps its
     * own.
     */
    @Override
    public void deserialize(ByteBuf buf) {
        buf.readInt();
        uuid = readUuid(buf);
        stateUpdateTimestamp = buf.readLong();
        lastFireTimestamp = buf.readLong();
        readUuid(buf);
        itemInventoryIndex = buf.readInt();
        activeAttachmentIds = new int[buf.readUnsignedByte()];
        for (int i = 0; i < activeAttachmentIds.length; i++) {
            activeAttachmentIds[i] = buf.readInt();
        }
        buf.skipBytes(buf.readUnsignedByte());
        ammo = buf.readInt();
        recoil = buf.readFloat();
        zoom = buf.readFloat();
        maxShots = buf.readInt();
        state = WeaponState.values()[buf.readInt()];
        aimed = buf.readBoolean();
        buf.readByte();
        Item bullet = Item.func_150899_d(buf.readInt());
        currentBullet = bullet instanceof ItemBullet ? (ItemBullet) bullet : null;
    }

    private static void writeUuid(ByteBuf buf, UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }

    private static UUID readUuid(ByteBuf buf) {
        return new UUID(buf.readLong(), buf.readLong());
    }
}
