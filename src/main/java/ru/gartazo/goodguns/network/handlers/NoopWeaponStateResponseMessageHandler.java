/*
 * Binds the do-nothing handler to weapon state responses, ignoring them on receipt.
 */
package ru.gartazo.goodguns.network.handlers;

import ru.gartazo.goodguns.network.NoopMessageHandler;
import ru.gartazo.goodguns.network.packets.WeaponStateResponseMessage;

public final class NoopWeaponStateResponseMessageHandler extends NoopMessageHandler<WeaponStateResponseMessage> {
}
