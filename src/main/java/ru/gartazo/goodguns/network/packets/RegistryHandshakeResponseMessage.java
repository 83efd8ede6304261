/*
 * Server's answer in a registry handshake, carrying a public key and a packed registry as byte
 * arrays; it reuses the copy, read and write helpers of RegistryHandshakeRequestMessage, so both
 * messages share one framing.
 */
package ru.gartazo.goodguns.network.packets;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public final class RegistryHandshakeResponseMessage implements IMessage {
    private byte[] serverPublicKey;
    private byte[] packedRegistry;

    public RegistryHandshakeResponseMessage() {
    }

    public RegistryHandshakeResponseMessage(byte[] serverPublicKey, byte[] packedRegistry) {
        this.serverPublicKey = RegistryHandshakeRequestMessage.copy(serverPublicKey);
        this.packedRegistry = RegistryHandshakeRequestMessage.copy(packedRegistry);
    }

    public byte[] getServerPublicKey() {
        return RegistryHandshakeRequestMessage.copy(serverPublicKey);
    }

    public byte[] getPackedRegistry() {
        return RegistryHandshakeRequestMessage.copy(packedRegistry);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The key is read before the registry, matching toBytes; the second argument is the size
        // cap handed to the shared reader, 4096 for the key and 65535 for the registry.
        serverPublicKey = RegistryHandshakeRequestMessage.readBytes(buf, 4096);
        packedRegistry = RegistryHandshakeRequestMessage.readBytes(buf, 65535);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        RegistryHandshakeRequestMessage.writeBytes(buf, serverPublicKey);
        RegistryHandshakeRequestMessage.writeBytes(buf, packedRegistry);
    }
}
