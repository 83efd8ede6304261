/*
 * Binds the do-nothing handler to attachment change request messages, so they are accepted and
 * dropped.
 */
package ru.gartazo.goodguns.network.handlers;

import ru.gartazo.goodguns.network.NoopMessageHandler;
import ru.gartazo.goodguns.network.packets.AttachmentChangeRequestMessage;

public final class NoopAttachmentChangeRequestMessageHandler extends NoopMessageHandler<AttachmentChangeRequestMessage> {
}
