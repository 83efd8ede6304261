package ru.gartazo.goodguns.network.packets;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;

/**
 * Carries the client public key that starts the registry handshake. The static helpers are shared
 * with RegistryHandshakeResponseMessage: each byte array travels as an unsigned short length and
 * then the bytes, so no array can be longer than 65535 bytes.
 */
public final class RegistryHandshakeRequestMessage implements IMessage {
    private static final int MAX_PUBLIC_KEY_BYTES = 4096;
    private static final int MAX_ARRAY_BYTES = 65535;

    private byte[] clientPublicKey;

    public RegistryHandshakeRequestMessage() {
    }

    public RegistryHandshakeRequestMessage(byte[] clientPublicKey) {
        this.clientPublicKey = copy(clientPublicKey);
    }

    public byte[] getClientPublicKey() {
        return copy(clientPublicKey);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        clientPublicKey = readBytes(buf, MAX_PUBLIC_KEY_BYTES);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        writeBytes(buf, clientPublicKey);
    }

    /**
     * A null array stays null, so an unset field reads back as null rather than empty.
     */
    static byte[] copy(byte[] bytes) {
        return bytes == null ? null : Arrays.copyOf(bytes, bytes.length);
    }

    /**
     * The length is checked against the caller's limit before allocating. A length beyond the
     * readable bytes makes ByteBuf.readBytes throw IndexOutOfBoundsException.
     */
    static byte[] readBytes(ByteBuf buf, int maxLength) {
        int length = buf.readUnsignedShort();
        if (length > maxLength) {
            throw new IllegalArgumentException("Byte array is too large: " + length + " > " + maxLength);
        }
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return bytes;
    }

    /**
     * Null is written as length 0, so it reads back as an empty array.
     */
    static void writeBytes(ByteBuf buf, byte[] bytes) {
        int length = bytes == null ? 0 : bytes.length;
        // Checked before any byte is written, since the length field holds at most 65535.
        if (length > MAX_ARRAY_BYTES) {
            throw new IllegalArgumentException("Byte array is too large: " + length);
        }
        buf.writeShort(length);
        if (bytes != null) {
            buf.writeBytes(bytes);
        }
    }
}
