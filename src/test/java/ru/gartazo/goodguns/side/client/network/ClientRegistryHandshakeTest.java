/*
 * Drives the client side of the registry handshake without a network. A private field is set to a
 * fresh key pair in place of sending a request. A server reply is built by deriving a pack key
 * from a new server pair and the client's public key, packing the registry payload with it, and
 * round-tripping the message through its byte form. Each test then feeds replies to accept and
 * reads getRegistry to see whether the registry changed.
 */
package ru.gartazo.goodguns.side.client.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;

import launcher.GameServerStandIn;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.network.packets.RegistryHandshakeResponseMessage;
import ru.gartazo.goodguns.shared.content.GoodGunsContent;
import ru.gartazo.goodguns.shared.pack.GoodGunsPackCodec;
import ru.gartazo.goodguns.shared.registry.RegistryHandshakeCrypto;
import ru.gartazo.goodguns.shared.registry.WeaponRegistry;
import ru.gartazo.goodguns.shared.registry.WeaponRegistryCodec;
import ru.gartazo.goodguns.shared.registry.WeaponSpec;

class ClientRegistryHandshakeTest {

    @BeforeAll
    static void logger() {
        // Runs once before the tests, bootstrapping GoodGuns with the "goodguns" logger and the
        // current proxy before any handshake is built.
        GoodGuns.bootstrap(LogManager.getLogger("goodguns"), GoodGuns.getProxy());
    }

    @Test
    void acceptsTheServerRegistryAndRefusesAlteredOrStaleOnes() throws Exception {
        ClientRegistryHandshake handshake = new ClientRegistryHandshake();
        // A reply matching the pending pair must decode to the full registry: 15 weapons whose
        // described fields equal the built-in registry's, in the same order.
        WeaponRegistry accepted = accept(handshake, serverResponse(pendRequest(handshake), false));
        assertEquals(15, accepted.getWeapons().size());
        assertEquals(describe(GoodGunsContent.createWeaponRegistry()), describe(accepted));

        // One flipped bit in the packed bytes must leave the earlier registry in place as the very
        // same object, neither replaced nor cleared.
        accept(handshake, serverResponse(pendRequest(handshake), true));
        assertSame(accepted, handshake.getRegistry());

        // A reply to an earlier request is packed with a key the newest pair does not derive.
        byte[] earlierKey = pendRequest(handshake);
        // This second call overwrites the pending pair, so the earlier key's pair is no longer
        // held when its reply arrives.
        pendRequest(handshake);
        accept(handshake, serverResponse(earlierKey, false));
        assertSame(accepted, handshake.getRegistry());
    }

    @Test
    void ignoresAResponseWithoutAPendingRequest() throws Exception {
        ClientRegistryHandshake handshake = new ClientRegistryHandshake();
        RegistryHandshakeResponseMessage response = serverResponse(pendRequest(handshake), false);
        WeaponRegistry accepted = accept(handshake, response);
        assertNotNull(accepted);
        // The pair served one response, so the duplicate is not decoded again.
        assertSame(accepted, accept(handshake, response));

        ClientRegistryHandshake fresh = new ClientRegistryHandshake();
        // A handshake that never pended a request keeps a null registry, even for a reply that
        // another handshake accepted.
        assertNull(accept(fresh, response));
    }

    /**
     * Returns whatever registry the handshake holds after the reply, so a refused reply shows up
     * as the previous value, or null before any acceptance.
     */
    private static WeaponRegistry accept(ClientRegistryHandshake handshake, RegistryHandshakeResponseMessage response) {
        handshake.accept(response);
        return handshake.getRegistry();
    }

    /**
     * Does what request does short of sending: a fresh pair becomes the pending one. Returns the
     * public key the request would carry.
     */
    private static byte[] pendRequest(ClientRegistryHandshake handshake) throws Exception {
        KeyPair pair = RegistryHandshakeCrypto.createKeyPair();
        Field pending = ClientRegistryHandshake.class.getDeclaredField("pendingKeyPair");
        pending.setAccessible(true);
        pending.set(handshake, pair);
        return pair.getPublic().getEncoded();
    }

    /**
     * The server side: the game-server stand-in's payload, packed with the agreed key and sent
     * through the wire format.
     */
    private static RegistryHandshakeResponseMessage serverResponse(byte[] clientPublicKey, boolean alter) throws Exception {
        KeyPair serverPair = RegistryHandshakeCrypto.createKeyPair();
        byte[] packKey = RegistryHandshakeCrypto.derivePackKey(serverPair, clientPublicKey);
        byte[] packed = GoodGunsPackCodec.packAuthenticated(WeaponRegistryCodec.PACK_KIND, GameServerStandIn.registryPayload(), true, packKey);
        if (alter) {
            // XOR with 0x01 flips the lowest bit of the last packed byte, a change the
            // authenticated pack is expected to reject.
            packed[packed.length - 1] ^= 0x01;
        }
        ByteBuf wire = Unpooled.buffer();
        // Writing and then reading the message means the handshake sees what fromBytes yields, not
        // the object built here.
        new RegistryHandshakeResponseMessage(serverPair.getPublic().getEncoded(), packed).toBytes(wire);
        RegistryHandshakeResponseMessage received = new RegistryHandshakeResponseMessage();
        received.fromBytes(wire);
        return received;
    }

    /**
     * One line per weapon with id, name, capacity, reload size, damage, recoil, fire rate and
     * modes, kept in getWeapons order so that comparing two lists also compares order.
     */
    private static List<String> describe(WeaponRegistry registry) {
        List<String> lines = new ArrayList<String>();
        for (WeaponSpec w : registry.getWeapons()) {
            lines.add(w.getId() + " " + w.getName() + " " + w.getAmmoCapacity() + " " + w.getMaxBulletsPerReload() + " "
                    + w.getDamage() + " " + w.getRecoil() + " " + w.getFireRate() + " " + w.getFireModes());
        }
        return lines;
    }
}
