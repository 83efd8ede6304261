package ru.gartazo.goodguns.network.packets;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

/**
 * Carries no payload. The arrival of the message is itself the whole signal.
 */
public class HitMarkerMessage implements IMessage {
    public HitMarkerMessage() {
    } // <-- Обязательный пустой конструктор

    @Override
    public void fromBytes(ByteBuf buf) {
    } // Нам не нужно ничего читать

    @Override
    public void toBytes(ByteBuf buf) {
    } // Нам не нужно ничего писать
}
