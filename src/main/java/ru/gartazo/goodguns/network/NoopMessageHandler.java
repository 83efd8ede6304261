/*
 * Base for handlers that accept a message of type T and do nothing; returning null from onMessage
 * sends no reply.
 */
package ru.gartazo.goodguns.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

public abstract class NoopMessageHandler<T extends IMessage> implements IMessageHandler<T, IMessage> {
    @Override
    public IMessage onMessage(T message, MessageContext ctx) {
        return null;
    }
}
