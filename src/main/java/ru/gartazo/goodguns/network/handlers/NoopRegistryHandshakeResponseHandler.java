/*
 * Binds the do-nothing handler to registry handshake responses, which are then received and
 * ignored.
 */
package ru.gartazo.goodguns.network.handlers;

import ru.gartazo.goodguns.network.NoopMessageHandler;
import ru.gartazo.goodguns.network.packets.RegistryHandshakeResponseMessage;

public final class NoopRegistryHandshakeResponseHandler extends NoopMessageHandler<RegistryHandshakeResponseMessage> {
}
