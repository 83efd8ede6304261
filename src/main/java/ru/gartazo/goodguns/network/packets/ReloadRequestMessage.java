/*
 * Client request to reload the weapon in one inventory slot, stamped with the sender's clock when
 * constructed.
 */
package ru.gartazo.goodguns.network.packets;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public final class ReloadRequestMessage implements IMessage {
    private int inventorySlot;
    private long clientTimestamp;

    public ReloadRequestMessage() {
    }

    public ReloadRequestMessage(int inventorySlot) {
        this.inventorySlot = inventorySlot;
        this.clientTimestamp = System.currentTimeMillis();
    }

    public int getInventorySlot() {
        return inventorySlot;
    }

    public long getClientTimestamp() {
        return clientTimestamp;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads 9 bytes in the same order toBytes writes them; the slot travels as a signed byte,
        // so only -128..127 round-trip.
        inventorySlot = buf.readByte();
        clientTimestamp = buf.readLong();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(inventorySlot);
        buf.writeLong(clientTimestamp);
    }
}
