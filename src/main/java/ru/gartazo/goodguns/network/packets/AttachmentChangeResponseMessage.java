/*
 * Server reply to an attachment change for one slot: whether it was accepted, a status code from
 * the constants below, and the weapon's resulting attachment ids, ammo and bullet item id.
 * Constructors and getters copy the id array, and toBytes and fromBytes share one layout that caps
 * the array at 16 entries on both sides.
 */
package ru.gartazo.goodguns.network.packets;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;

public final class AttachmentChangeResponseMessage implements IMessage {
    /**
     * Values for statusCode, sent as one byte; the numbering differs from
     * WeaponStateResponseMessage, e.g. COOLDOWN is 3 here and 2 there.
     */
    public static final int OK = 0;
    public static final int INVALID_SLOT = 1;
    public static final int INVALID_CATEGORY = 2;
    public static final int COOLDOWN = 3;
    public static final int NO_COMPATIBLE_ATTACHMENT = 4;
    public static final int MISSING_ATTACHMENT_ITEM = 5;
    public static final int INVENTORY_FULL = 6;

    private int inventorySlot;
    private boolean accepted;
    /**
     * Starts empty so toBytes on a default instance writes a zero-length list instead of failing.
     */
    private int[] activeAttachmentIds = new int[0];
    private int ammo;
    private int currentBulletItemId;
    private int statusCode;

    public AttachmentChangeResponseMessage() {
    }

    public AttachmentChangeResponseMessage(int inventorySlot,
                                           boolean accepted,
                                           int[] activeAttachmentIds,
                                           int ammo,
                                           int currentBulletItemId,
                                           int statusCode) {
        this.inventorySlot = inventorySlot;
        this.accepted = accepted;
        // Copied so later changes to the caller's array don't alter the message; a null array
        // throws NullPointerException here.
        this.activeAttachmentIds = Arrays.copyOf(activeAttachmentIds, activeAttachmentIds.length);
        this.ammo = ammo;
        this.currentBulletItemId = currentBulletItemId;
        this.statusCode = statusCode;
    }

    public int getInventorySlot() {
        return inventorySlot;
    }

    public boolean isAccepted() {
        return accepted;
    }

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
    public void fromBytes(ByteBuf buf) {
        inventorySlot = buf.readByte();
        accepted = buf.readBoolean();
        // The count is one unsigned byte (0..255), and anything above 16 is rejected before the
        // array is allocated or any id is read.
        int length = buf.readUnsignedByte();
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
    public void toBytes(ByteBuf buf) {
        // Checked before any byte is written, so an oversized array leaves the buffer untouched;
        // total size is 12 bytes plus 4 per id, e.g. 76 bytes for 16 ids.
        if (activeAttachmentIds.length > 16) {
            throw new IllegalArgumentException("Attachment id array is too large: " + activeAttachmentIds.length);
        }
        buf.writeByte(inventorySlot);
        buf.writeBoolean(accepted);
        buf.writeByte(activeAttachmentIds.length);
        for (int id : activeAttachmentIds) {
            buf.writeInt(id);
        }
        buf.writeInt(ammo);
        buf.writeInt(currentBulletItemId);
        buf.writeByte(statusCode);
    }
}
