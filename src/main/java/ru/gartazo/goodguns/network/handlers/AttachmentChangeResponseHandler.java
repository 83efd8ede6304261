/*
 * Passes a server's attachment-change response to the proxy's attachment aspect, but only when
 * that aspect is the client variant CWeaponAttachmentAspect.
 */
package ru.gartazo.goodguns.network.handlers;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.managers.aspects.WeaponAttachmentAspect;
import ru.gartazo.goodguns.network.packets.AttachmentChangeResponseMessage;
import ru.gartazo.goodguns.side.client.managers.aspects.CWeaponAttachmentAspect;

public final class AttachmentChangeResponseHandler implements IMessageHandler<AttachmentChangeResponseMessage, IMessage> {

    @Override
    public IMessage onMessage(AttachmentChangeResponseMessage message, MessageContext ctx) {
        WeaponAttachmentAspect aspect = GoodGuns.getProxy().getWeaponAttachmentAspect();
        // With any other aspect type, or a null aspect, the message is dropped, since instanceof
        // is false for null.
        if (aspect instanceof CWeaponAttachmentAspect) {
            ((CWeaponAttachmentAspect) aspect).applyServerResponse(message);
        }
        // Returning null means no reply message is sent back.
        return null;
    }
}
