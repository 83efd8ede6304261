package ru.gartazo.goodguns.network.packets;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public final class TryFireMessage implements IMessage {

    private boolean on;
    private int inventorySlot;
    private long clientTimestamp;

    public TryFireMessage() {
    }

    /**
     * The timestamp is the sender's clock at construction.
     */
    public TryFireMessage(final boolean on, final int inventorySlot) {
        this.on = on;
        this.inventorySlot = inventorySlot;
        clientTimestamp = System.currentTimeMillis();
    }

    public boolean isOn() {
        return on;
    }

    public int getInventorySlot() {
        return inventorySlot;
    }

    public long getClientTimestamp() {
        return clientTimestamp;
    }

    @Override
    public void fromBytes(final ByteBuf buf) {
        on = buf.readBoolean();
        // The slot travels as one signed byte, so only -128..127 survive. For example, 200 would
        // read back as -56.
        inventorySlot = buf.readByte();
        clientTimestamp = buf.readLong();
    }

    @Override
    public void toBytes(final ByteBuf buf) {
        buf.writeBoolean(on);
        buf.writeByte(inventorySlot);
        buf.writeLong(clientTimestamp);
    }
}
