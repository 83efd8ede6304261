/*
 * Wraps a payload in a binary envelope: magic, version, kind, flags, nonce, stored length, CRC32,
 * MAC length, MAC, then the stored bytes. Packing optionally deflates the payload. With a key, it
 * also XORs the payload with a keystream derived from key, kind and nonce, and adds a truncated
 * HMAC-SHA256 over the header fields and the masked bytes. Unpacking checks the fields in order,
 * verifies the CRC and then the MAC, unmasks and finally inflates, enforcing limits on both stored
 * and inflated sizes. Because masking is an XOR with the same keystream, the one mask method both
 * applies and removes it.
 */
package ru.gartazo.goodguns.shared.pack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class GoodGunsPackCodec {
    public static final int MAGIC = 0x4747504B; // GGPK
    public static final int VERSION = 1;

    private static final int FLAG_COMPRESSED = 0x01;
    private static final int FLAG_MASKED = 0x02;
    private static final int FLAG_AUTHENTICATED = 0x04;
    /**
     * Any flag bit outside this set makes unpack reject the pack.
     */
    private static final int KNOWN_FLAGS = FLAG_COMPRESSED | FLAG_MASKED | FLAG_AUTHENTICATED;
    /**
     * HMAC-SHA256 yields 32 bytes; only the first 16 are stored and compared.
     */
    private static final int MAC_LENGTH = 16;
    /**
     * This stored-size cap is fixed, while the unpacked cap below is only a default that callers
     * may override.
     */
    private static final int DEFAULT_MAX_STORED_PAYLOAD_BYTES = 1024 * 1024;
    private static final int DEFAULT_MAX_UNPACKED_PAYLOAD_BYTES = 1024 * 1024;
    private static final long MASK_GAMMA = 0x9E3779B97F4A7C15L;
    private static final SecureRandom NONCE_SOURCE = new SecureRandom();

    private GoodGunsPackCodec() {
    }

    public static byte[] pack(int kind, byte[] payload, boolean compress) throws IOException {
        // Unauthenticated packs carry nonce 0, no MAC, and an unmasked payload.
        return packInternal(kind, payload, compress, null, 0L);
    }

    public static byte[] packAuthenticated(int kind, byte[] payload, boolean compress, byte[] key) throws IOException {
        // A fresh random nonce per call gives a different keystream and MAC each time, even for
        // the same payload and key.
        return packAuthenticated(kind, payload, compress, key, NONCE_SOURCE.nextLong());
    }

    public static byte[] packAuthenticated(int kind, byte[] payload, boolean compress, byte[] key, long nonce) throws IOException {
        validateKey(key);
        return packInternal(kind, payload, compress, key, nonce);
    }

    private static byte[] packInternal(int kind, byte[] payload, boolean compress, byte[] key, long nonce) throws IOException {
        // Compression comes before masking; unpackInternal undoes them in reverse order.
        byte[] storedPayload = compress ? deflate(payload) : payload;
        int flags = compress ? FLAG_COMPRESSED : 0;
        if (key != null) {
            flags |= FLAG_MASKED | FLAG_AUTHENTICATED;
            storedPayload = mask(storedPayload, key, kind, nonce);
        }
        CRC32 crc = new CRC32();
        crc.update(storedPayload);
        // The CRC covers the stored bytes, after compression and masking, not the caller's
        // payload.
        int checksum = (int) crc.getValue();
        byte[] mac = key == null ? new byte[0]
            : mac(key, kind, flags, nonce, storedPayload.length, checksum, storedPayload);

        // The fixed header is 27 bytes (4+1+4+1+8+4+4+1); 32 is only an initial capacity.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(32 + storedPayload.length + mac.length);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(MAGIC);
        out.writeByte(VERSION);
        out.writeInt(kind);
        out.writeByte(flags);
        out.writeLong(nonce);
        out.writeInt(storedPayload.length);
        out.writeInt(checksum);
        // The MAC length is 0 for plain packs and 16 for authenticated ones, which is what unpack
        // accepts.
        out.writeByte(mac.length);
        out.write(mac);
        out.write(storedPayload);
        out.flush();
        return bytes.toByteArray();
    }

    public static byte[] unpack(byte[] packed, int expectedKind) throws IOException {
        return unpack(packed, expectedKind, DEFAULT_MAX_UNPACKED_PAYLOAD_BYTES);
    }

    public static byte[] unpack(byte[] packed, int expectedKind, int maxUnpackedPayloadBytes) throws IOException {
        return unpackInternal(packed, expectedKind, null, maxUnpackedPayloadBytes);
    }

    public static byte[] unpackAuthenticated(byte[] packed, int expectedKind, byte[] key) throws IOException {
        return unpackAuthenticated(packed, expectedKind, key, DEFAULT_MAX_UNPACKED_PAYLOAD_BYTES);
    }

    public static byte[] unpackAuthenticated(
        byte[] packed,
        int expectedKind,
        byte[] key,
        int maxUnpackedPayloadBytes
    ) throws IOException {
        validateKey(key);
        return unpackInternal(packed, expectedKind, key, maxUnpackedPayloadBytes);
    }

    private static byte[] unpackInternal(
        byte[] packed,
        int expectedKind,
        byte[] key,
        int maxUnpackedPayloadBytes
    ) throws IOException {
        if (packed == null) {
            throw new IOException("Missing GoodGuns pack");
        }
        if (maxUnpackedPayloadBytes <= 0) {
            throw new IllegalArgumentException("Maximum unpacked payload size must be positive");
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(packed));
        // A truncated header makes these DataInputStream reads throw EOFException.
        int magic = in.readInt();
        if (magic != MAGIC) {
            throw new IOException("Invalid GoodGuns pack magic");
        }
        int version = in.readUnsignedByte();
        if (version != VERSION) {
            throw new IOException("Unsupported GoodGuns pack version " + version);
        }
        int kind = in.readInt();
        if (kind != expectedKind) {
            throw new IOException("Unexpected GoodGuns pack kind " + kind);
        }
        int flags = in.readUnsignedByte();
        if ((flags & ~KNOWN_FLAGS) != 0) {
            throw new IOException("Unsupported GoodGuns pack flags " + flags);
        }
        // A caller holding a key refuses packs without a MAC, so a plain pack cannot stand in for
        // an authenticated one.
        if (key != null && (flags & FLAG_AUTHENTICATED) == 0) {
            throw new IOException("GoodGuns pack is not authenticated");
        }
        long nonce = in.readLong();
        int length = in.readInt();
        int expectedCrc = in.readInt();
        int macLength = in.readUnsignedByte();
        if (macLength != 0 && macLength != MAC_LENGTH) {
            throw new IOException("Invalid GoodGuns pack MAC length " + macLength);
        }
        byte[] expectedMac = new byte[macLength];
        in.readFully(expectedMac);
        // Rejecting lengths above packed.length avoids a large allocation from a bogus header;
        // readFully then throws EOFException if fewer bytes remain.
        if (length < 0 || length > packed.length || length > DEFAULT_MAX_STORED_PAYLOAD_BYTES) {
            throw new IOException("Invalid GoodGuns pack payload length " + length);
        }
        byte[] storedPayload = new byte[length];
        in.readFully(storedPayload);

        CRC32 crc = new CRC32();
        crc.update(storedPayload);
        // The CRC is checked first, so corrupted data fails before the HMAC is computed.
        if ((int) crc.getValue() != expectedCrc) {
            throw new IOException("GoodGuns pack checksum mismatch");
        }
        if ((flags & FLAG_AUTHENTICATED) != 0) {
            if (key == null) {
                throw new IOException("GoodGuns pack requires authentication key");
            }
            // The MAC is recomputed from the header values as read, so a change to kind, flags,
            // nonce, length or CRC also fails the comparison.
            byte[] actualMac = mac(key, kind, flags, nonce, length, expectedCrc, storedPayload);
            if (!MessageDigest.isEqual(expectedMac, actualMac)) {
                throw new IOException("GoodGuns pack authentication failed");
            }
        } else if (macLength != 0) {
            throw new IOException("Unexpected GoodGuns pack MAC without authentication flag");
        }
        // Unmasking happens after MAC verification, because the MAC covers the masked bytes. A
        // masked pack without a key fails here.
        if ((flags & FLAG_MASKED) != 0) {
            if (key == null) {
                throw new IOException("GoodGuns pack requires mask key");
            }
            storedPayload = mask(storedPayload, key, kind, nonce);
        }
        if ((flags & FLAG_COMPRESSED) != 0) {
            return inflate(storedPayload, maxUnpackedPayloadBytes);
        }
        // An uncompressed payload is checked against the caller's limit here; a compressed one is
        // limited while it inflates.
        if (storedPayload.length > maxUnpackedPayloadBytes) {
            throw new IOException("GoodGuns pack payload is too large: " + storedPayload.length);
        }
        return storedPayload;
    }

    private static byte[] deflate(byte[] payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(payload.length);
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(bytes)) {
            deflater.write(payload);
        }
        return bytes.toByteArray();
    }

    private static byte[] inflate(byte[] payload, int maxOutputBytes) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(payload.length * 2);
        try (InflaterInputStream inflater = new InflaterInputStream(new ByteArrayInputStream(payload))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inflater.read(buffer)) >= 0) {
                // The test is written as size > max - read to avoid overflowing size + read. For
                // example, with max 1048576, size 1048000 and read 8192, 1048000 > 1040384, so it
                // throws before writing.
                if (bytes.size() > maxOutputBytes - read) {
                    throw new IOException("GoodGuns pack inflated payload is too large");
                }
                bytes.write(buffer, 0, read);
            }
        }
        return bytes.toByteArray();
    }

    private static byte[] mac(
        byte[] key,
        int kind,
        int flags,
        long nonce,
        int storedPayloadLength,
        int storedPayloadCrc,
        byte[] storedPayload
    ) throws IOException {
        try {
            // The fields are fed in header order and width, big-endian, so the MAC binds every
            // header field to the payload. maskSeed reuses this method with fixed inputs.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            updateInt(mac, MAGIC);
            mac.update((byte) VERSION);
            updateInt(mac, kind);
            mac.update((byte) flags);
            updateLong(mac, nonce);
            updateInt(mac, storedPayloadLength);
            updateInt(mac, storedPayloadCrc);
            mac.update(storedPayload);
            return Arrays.copyOf(mac.doFinal(), MAC_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot authenticate GoodGuns pack", e);
        }
    }

    /**
     * Each 8-byte block comes from mix64 of a state advanced by MASK_GAMMA, and its bytes are
     * XORed in low-order first. The input array is copied, so the caller's bytes are untouched. A
     * final partial block uses only as many bytes as remain.
     */
    private static byte[] mask(byte[] payload, byte[] key, int kind, long nonce) throws IOException {
        byte[] masked = Arrays.copyOf(payload, payload.length);
        long state = maskSeed(key, kind, nonce);
        int offset = 0;
        while (offset < masked.length) {
            state += MASK_GAMMA;
            long block = mix64(state);
            for (int i = 0; i < Long.BYTES && offset < masked.length; i++) {
                masked[offset++] ^= (byte) (block >>> (i * Byte.SIZE));
            }
        }
        return masked;
    }

    /**
     * The seed is the first 8 bytes of an HMAC over the fixed bytes "mask", with flags FLAG_MASKED
     * and zero length and CRC, read big-endian into a long. It therefore changes with the key,
     * kind and nonce.
     */
    private static long maskSeed(byte[] key, int kind, long nonce) throws IOException {
        byte[] seed = mac(key, kind, FLAG_MASKED, nonce, 0, 0, new byte[] { 'm', 'a', 's', 'k' });
        long result = 0L;
        for (int i = 0; i < Long.BYTES; i++) {
            result = (result << Byte.SIZE) | (seed[i] & 0xFFL);
        }
        return result;
    }

    /**
     * Scrambles the state with two xor-shift-multiply rounds and a final xor-shift.
     */
    private static long mix64(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    /**
     * Big-endian, matching how DataOutputStream writes the same fields into the header.
     */
    private static void updateInt(Mac mac, int value) {
        mac.update((byte) (value >>> 24));
        mac.update((byte) (value >>> 16));
        mac.update((byte) (value >>> 8));
        mac.update((byte) value);
    }

    private static void updateLong(Mac mac, long value) {
        for (int shift = 56; shift >= 0; shift -= 8) {
            mac.update((byte) (value >>> shift));
        }
    }

    /**
     * Both authenticated entry points call this, so a null or short key fails with
     * IllegalArgumentException before any bytes are read or written.
     */
    private static void validateKey(byte[] key) {
        if (key == null || key.length < 16) {
            throw new IllegalArgumentException("GoodGuns pack key must contain at least 16 bytes");
        }
    }
}
