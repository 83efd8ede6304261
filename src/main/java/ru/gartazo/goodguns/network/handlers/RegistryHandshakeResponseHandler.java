/*
 * Hands a registry handshake response to the ClientRegistryHandshake supplied at construction.
 */
package ru.gartazo.goodguns.network.handlers;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import ru.gartazo.goodguns.network.packets.RegistryHandshakeResponseMessage;
import ru.gartazo.goodguns.side.client.network.ClientRegistryHandshake;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;

public final class RegistryHandshakeResponseHandler implements IMessageHandler<RegistryHandshakeResponseMessage, IMessage> {

    private final ClientRegistryHandshake handshake;

    public RegistryHandshakeResponseHandler(ClientRegistryHandshake handshake) {
        this.handshake = handshake;
    }

    @Override
    public IMessage onMessage(RegistryHandshakeResponseMessage message, MessageContext ctx) {
        // The accept call is queued onto the main client thread rather than run on the thread that
        // delivered the message, and the handler itself returns at once with no reply.
        CompatibilityProvider.compatibility.runInMainClientThread(() -> handshake.accept(message));
        return null;
    }

}
