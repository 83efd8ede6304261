package ru.gartazo.goodguns.network.packets;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;

/** Server-authoritative result for weapon actions that affect NBT-backed state. */
public final class WeaponStateResponseMessage implements IMessage {
    /**
     * Action and status codes are each sent as a single signed byte, so new codes must stay below
     * 128.
     */
    public static final int ACTION_FIRE = 1;
    public static final int ACTION_RELOAD = 2;

    public static final int OK = 0;
    public static final int INVALID_SLOT = 1;
    public static final int COOLDOWN = 2;
    public static final int NO_MAGAZINE = 3;
    public static final int NO_BULLET = 4;
    public static final int NO_AMMO = 5;
    public static final int FULL = 6;
    public static final int MISSING_RELOAD_ITEM = 7;

    private int action;
    private int inventorySlot;
    private boolean accepted;
    /**
     * An empty default lets toBytes run on an instance built with the no-arg constructor.
     */
    private int[] activeAttachmentIds = new int[0];
    private int ammo;
    private int currentBulletItemId;
    private int statusCode;

    public WeaponStateResponseMessage() {
    }

    public WeaponStateResponseMessage(final int action, final int inventorySlot, final boolean accepted,
                                      final int[] activeAttachmentIds, final int ammo, final int currentBulletItemId,
                                      final int statusCode) {
        this.action = action;
        this.inventorySlot = inventorySlot;
        this.accepted = accepted;
        // This copies the array so later changes by the caller do not alter the message.
        this.activeAttachmentIds = Arrays.copyOf(activeAttachmentIds, activeAttachmentIds.length);
        this.ammo = ammo;
        this.currentBulletItemId = currentBulletItemId;
        this.statusCode = statusCode;
    }

    public int getAction() {
        return action;
    }

    public int getInventorySlot() {
        return inventorySlot;
    }

    public boolean isAccepted() {
        return accepted;
    }

    /**
     * This returns a copy, so callers cannot change the stored ids.
     */
    public int[] getActiveAttachmentIds() {
        return Arrays.copyOf(activeAttachmentIds, activeAttachmentIds.length);
    }

    public int getAmmo() {
        return ammo;
    }

    public int getCurrentBulletItemId() {
        return currentBulletItemId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public void fromBytes(final ByteBuf buf) {
        action = buf.readByte();
        inventorySlot = buf.readByte();
        accepted = buf.readBoolean();
        // The read order must match toBytes exactly. The count is capped at 16, the same limit
        // toBytes enforces, so the array size is bounded before it is allocated.
        final int length = buf.readUnsignedByte();
        if (length > 16) {
            throw new IllegalArgumentException("Attachment id array is too large: " + length);
        }
        activeAttachmentIds = new int[length];
        for (int i = 0; i < length; i++) {
            activeAttachmentIds[i] = buf.readInt();
        }
        ammo = buf.readInt();
        currentBulletItemId = buf.readInt();
        statusCode = buf.readByte();
    }

    @Override
    public void toBytes(final ByteBuf buf) {
        // The size is checked before any byte is written, so an oversized array leaves the buffer
        // untouched.
        if (activeAttachmentIds.length > 16) {
            throw new IllegalArgumentException("Attachment id array is too large: " + activeAttachmentIds.length);
        }
        buf.writeByte(action);
        buf.writeByte(inventorySlot);
        buf.writeBoolean(accepted);
        // The count is written as one byte and read back as unsigned, which is enough for the
        // 16-entry cap.
        buf.writeByte(activeAttachmentIds.length);
        for (final int id : activeAttachmentIds) {
            buf.writeInt(id);
        }
        buf.writeInt(ammo);
        buf.writeInt(currentBulletItemId);
        buf.writeByte(statusCode);
    }
}
