/*
 * Binds the do-nothing handler to reload requests; no action or reply follows.
 */
package ru.gartazo.goodguns.network.handlers;

import ru.gartazo.goodguns.network.NoopMessageHandler;
import ru.gartazo.goodguns.network.packets.ReloadRequestMessage;

public final class NoopReloadRequestMessageHandler extends NoopMessageHandler<ReloadRequestMessage> {
}
