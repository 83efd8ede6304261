/*
 * Client message that turns firing on or off for an inventory slot, optionally carrying a shot id
 * and the look yaw and pitch; the timestamp is set at construction, and all six fields travel in
 * one fixed order.
 */
package ru.gartazo.goodguns.network.packets;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public final class TryFireMessage implements IMessage {
    private boolean on;
    private int inventorySlot;
    private int shotId;
    private long clientTimestamp;
    private float yaw;
    private float pitch;

    public TryFireMessage() {
    }

    public TryFireMessage(boolean on, int inventorySlot) {
        // Short form for toggling fire only: shot id 0 and both angles 0.
        this(on, inventorySlot, 0, 0.0f, 0.0f);
    }

    public TryFireMessage(boolean on, int inventorySlot, int shotId, float yaw, float pitch) {
        this.on = on;
        this.inventorySlot = inventorySlot;
        this.shotId = shotId;
        this.clientTimestamp = System.currentTimeMillis();
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public boolean isOn() {
        return on;
    }

    public int getInventorySlot() {
        return inventorySlot;
    }

    public int getShotId() {
        return shotId;
    }

    public long getClientTimestamp() {
        return clientTimestamp;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads 22 bytes: flag, slot as a signed byte, shot id, timestamp, then the two angles as
        // 32-bit floats; the order must match toBytes exactly.
        on = buf.readBoolean();
        inventorySlot = buf.readByte();
        shotId = buf.readInt();
        clientTimestamp = buf.readLong();
        yaw = buf.readFloat();
        pitch = buf.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(on);
        buf.writeByte(inventorySlot);
        buf.writeInt(shotId);
        buf.writeLong(clientTimestamp);
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
    }
}
