/*
 * Server reply to a fire or reload request, reporting whether it was accepted and why, plus the
 * weapon's attachment ids, ammo and bullet item id for the slot. The shorter constructor sends
 * clientShotId 0, while the longer one lets a fire reply echo the shot id from the request.
 * Serialization mirrors AttachmentChangeResponseMessage with the action code and shot id in front,
 * including the 16-entry cap on the id array.
 */
package ru.gartazo.goodguns.network.packets;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;

public final class WeaponStateResponseMessage implements IMessage {
    /**
     * Action codes for the first byte; a default instance holds 0 until fromBytes runs, which
     * matches neither.
     */
    public static final int ACTION_FIRE = 1;
    public static final int ACTION_RELOAD = 2;

    /**
     * Status codes for both actions, sent as one byte; the numbering is separate from
     * AttachmentChangeResponseMessage, so COOLDOWN is 2 here.
     */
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
    private int clientShotId;
    private boolean accepted;
    /**
     * Empty by default so serializing an unfilled instance writes length zero.
     */
    private int[] activeAttachmentIds = new int[0];
    private int ammo;
    private int currentBulletItemId;
    private int statusCode;

    public WeaponStateResponseMessage() {
    }

    public WeaponStateResponseMessage(int action,
                                      int inventorySlot,
                                      boolean accepted,
                                      int[] activeAttachmentIds,
                                      int ammo,
                                      int currentBulletItemId,
                                      int statusCode) {
        this(action, inventorySlot, 0, accepted, activeAttachmentIds, ammo, currentBulletItemId, statusCode);
    }

    public WeaponStateResponseMessage(int action,
                                      int inventorySlot,
                                      int clientShotId,
                                      boolean accepted,
                                      int[] activeAttachmentIds,
                                      int ammo,
                                      int currentBulletItemId,
                                      int statusCode) {
        this.action = action;
        this.inventorySlot = inventorySlot;
        this.clientShotId = clientShotId;
        this.accepted = accepted;
        // Copied so the caller can change its array afterwards without affecting the message; a
        // null array throws NullPointerException from Arrays.copyOf.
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

    public int getClientShotId() {
        return clientShotId;
    }

    public boolean isAccepted() {
        return accepted;
    }

    /**
     * Returns a copy so callers can't change the stored ids.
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
    public void fromBytes(ByteBuf buf) {
        action = buf.readByte();
        inventorySlot = buf.readByte();
        clientShotId = buf.readInt();
        accepted = buf.readBoolean();
        // The count is an unsigned byte, 0..255, and values over 16 are rejected before the array
        // is allocated; action and slot above are signed bytes, so only -128..127 round-trip.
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
        // Rejected before any write so the buffer gets nothing for an oversized array; size is 17
        // bytes plus 4 per id, e.g. 81 bytes for 16 ids.
        if (activeAttachmentIds.length > 16) {
            throw new IllegalArgumentException("Attachment id array is too large: " + activeAttachmentIds.length);
        }
        buf.writeByte(action);
        buf.writeByte(inventorySlot);
        buf.writeInt(clientShotId);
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
