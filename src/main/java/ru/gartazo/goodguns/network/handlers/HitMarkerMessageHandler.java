/*
 * Shows a hit marker on the client when the matching message arrives; no data is read from the
 * message.
 */
package ru.gartazo.goodguns.network.handlers;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import ru.gartazo.goodguns.network.packets.HitMarkerMessage;
import ru.gartazo.goodguns.side.client.effects.EffectManager;

public class HitMarkerMessageHandler implements IMessageHandler<HitMarkerMessage, IMessage> {

    @Override
    public IMessage onMessage(HitMarkerMessage message, MessageContext ctx) {
        // Only the client side triggers the effect; elsewhere the handler just returns null.
        if (ctx.side.isClient()) {
            EffectManager.getInstance().showHitMarker();
        }
        return null;
    }
}
