package ru.gartazo.goodguns.network.packets;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

/**
 * Server-to-client message for a bullet hole at a hit position. The wire layout is 25 bytes: the
 * three coordinates as doubles, then the side hit as one signed byte.
 */
public final class BulletHoleMessage implements IMessage {
    private double posX;
    private double posY;
    private double posZ;
    private int sideHit;

    public BulletHoleMessage() {
    }

    public BulletHoleMessage(double posX, double posY, double posZ, int sideHit) {
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
        this.sideHit = sideHit;
    }

    public double getPosX() {
        return posX;
    }

    public double getPosY() {
        return posY;
    }

    public double getPosZ() {
        return posZ;
    }

    public int getSideHit() {
        return sideHit;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        posX = buf.readDouble();
        posY = buf.readDouble();
        posZ = buf.readDouble();
        // The side is one of the six block faces, 0..5, so one byte carries it.
        sideHit = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(posX);
        buf.writeDouble(posY);
        buf.writeDouble(posZ);
        buf.writeByte(sideHit);
    }
}
