/*
 * Binds the do-nothing handler to registry handshake requests, which are received and ignored.
 */
package ru.gartazo.goodguns.network.handlers;

import ru.gartazo.goodguns.network.NoopMessageHandler;
import ru.gartazo.goodguns.network.packets.RegistryHandshakeRequestMessage;

public final class NoopRegistryHandshakeRequestHandler extends NoopMessageHandler<RegistryHandshakeRequestMessage> {
}
