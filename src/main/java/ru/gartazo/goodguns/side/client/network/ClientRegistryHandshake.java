/*
 * Runs the client side of a key-exchange handshake that fetches the server's weapon registry.
 * request creates a fresh key pair and sends its public key. accept derives a pack key from that
 * pair and the server's public key, then decodes and authenticates the packed registry. All three
 * methods synchronize on the instance, because the pending pair and the accepted registry are
 * shared between the caller and the message handler.
 */
package ru.gartazo.goodguns.side.client.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.network.packets.RegistryHandshakeRequestMessage;
import ru.gartazo.goodguns.network.packets.RegistryHandshakeResponseMessage;
import ru.gartazo.goodguns.shared.registry.RegistryHandshakeCrypto;
import ru.gartazo.goodguns.shared.registry.WeaponRegistry;
import ru.gartazo.goodguns.shared.registry.WeaponRegistryCodec;

public final class ClientRegistryHandshake {
    private KeyPair pendingKeyPair;
    private WeaponRegistry registry;

    /**
     * A second request replaces any pending pair, so accept always uses the most recently
     * generated one.
     */
    public synchronized void request(SimpleNetworkWrapper channel) {
        try {
            pendingKeyPair = RegistryHandshakeCrypto.createKeyPair();
            channel.sendToServer(new RegistryHandshakeRequestMessage(pendingKeyPair.getPublic().getEncoded()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot start GoodGuns registry handshake", e);
        }
    }

    /**
     * The pending pair is cleared in finally, so each request allows one response whether it is
     * accepted or rejected. A rejected snapshot leaves any earlier registry in place.
     */
    public synchronized void accept(RegistryHandshakeResponseMessage message) {
        if (pendingKeyPair == null) {
            GoodGuns.logger.warn("Ignoring GoodGuns registry snapshot without a pending handshake");
            return;
        }

        try {
            byte[] packKey = RegistryHandshakeCrypto.derivePackKey(pendingKeyPair, message.getServerPublicKey());
            registry = WeaponRegistryCodec.decodeAuthenticated(message.getPackedRegistry(), packKey);
            GoodGuns.logger.info("Accepted GoodGuns server registry snapshot with {} weapons", registry.getWeapons().size());
        } catch (GeneralSecurityException | IOException e) {
            GoodGuns.logger.warn("Rejected invalid GoodGuns registry snapshot", e);
        } finally {
            pendingKeyPair = null;
        }
    }

    /**
     * Null until a snapshot has been accepted.
     */
    public synchronized WeaponRegistry getRegistry() {
        return registry;
    }
}
