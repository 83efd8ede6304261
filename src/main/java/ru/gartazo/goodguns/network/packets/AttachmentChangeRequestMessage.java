/*
 * Client-to-server request naming an inventory slot and a category ordinal, stamped with the
 * sender's clock when built; the no-argument constructor is for the network layer, which then
 * fills the fields through fromBytes.
 */
package ru.gartazo.goodguns.network.packets;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public final class AttachmentChangeRequestMessage implements IMessage {
    private int inventorySlot;
    private int categoryOrdinal;
    private long clientTimestamp;

    public AttachmentChangeRequestMessage() {
    }

    public AttachmentChangeRequestMessage(int inventorySlot, int categoryOrdinal) {
        this.inventorySlot = inventorySlot;
        this.categoryOrdinal = categoryOrdinal;
        this.clientTimestamp = System.currentTimeMillis();
    }

    public int getInventorySlot() {
        return inventorySlot;
    }

    public int getCategoryOrdinal() {
        return categoryOrdinal;
    }

    public long getClientTimestamp() {
        return clientTimestamp;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads in the same order toBytes writes, 10 bytes in all; both ints travel as single
        // signed bytes, so only -128..127 survive the round trip, e.g. 200 comes back as -56.
        inventorySlot = buf.readByte();
        categoryOrdinal = buf.readByte();
        clientTimestamp = buf.readLong();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(inventorySlot);
        buf.writeByte(categoryOrdinal);
        buf.writeLong(clientTimestamp);
    }
}
