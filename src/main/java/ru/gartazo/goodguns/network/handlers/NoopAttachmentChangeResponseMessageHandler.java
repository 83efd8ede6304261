/*
 * Binds the do-nothing handler to attachment change response messages; receipt produces no action
 * or reply.
 */
package ru.gartazo.goodguns.network.handlers;

import ru.gartazo.goodguns.network.NoopMessageHandler;
import ru.gartazo.goodguns.network.packets.AttachmentChangeResponseMessage;

public final class NoopAttachmentChangeResponseMessageHandler extends NoopMessageHandler<AttachmentChangeResponseMessage> {
}
