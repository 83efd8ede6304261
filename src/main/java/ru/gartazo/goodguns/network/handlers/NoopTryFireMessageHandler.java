/*
 * Binds the do-nothing handler to try-fire messages, which are then ignored.
 */
package ru.gartazo.goodguns.network.handlers;

import ru.gartazo.goodguns.network.NoopMessageHandler;
import ru.gartazo.goodguns.network.packets.TryFireMessage;

public final class NoopTryFireMessageHandler extends NoopMessageHandler<TryFireMessage> {
}
