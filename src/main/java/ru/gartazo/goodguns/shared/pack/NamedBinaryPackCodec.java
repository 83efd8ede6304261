/*
 * Serializes an ordered map of names to byte arrays into a payload: a varint count, then for each
 * entry a string name, a varint length and the raw bytes. It wraps that payload in a compressed,
 * authenticated GoodGunsPackCodec envelope of kind PACK_KIND, and decoding reverses both steps
 * with the same key. Decoding allows at most 256 entries of at most 256 KiB each, rejects
 * duplicate names, and returns a LinkedHashMap, so entries keep their encoded order.
 */
package ru.gartazo.goodguns.shared.pack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NamedBinaryPackCodec {
    public static final int PACK_KIND = 0x43464731; // CFG1

    /**
     * These limits are applied when decoding.
     */
    private static final int MAX_ENTRIES = 256;
    private static final int MAX_ENTRY_PAYLOAD_BYTES = 256 * 1024;

    private NamedBinaryPackCodec() {
    }

    public static byte[] encodePacked(Map<String, byte[]> entries, byte[] key) throws IOException {
        // Each call draws a new random nonce inside packAuthenticated.
        return GoodGunsPackCodec.packAuthenticated(PACK_KIND, encodePayload(entries), true, key);
    }

    public static Map<String, byte[]> decodePacked(byte[] packed, byte[] key) throws IOException {
        // Unpacking uses the codec's default 1 MiB cap on the inflated payload.
        return decodePayload(GoodGunsPackCodec.unpackAuthenticated(packed, PACK_KIND, key));
    }

    private static byte[] encodePayload(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        PackIO.writeVarInt(out, entries.size());
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            byte[] payload = entry.getValue();
            PackIO.writeString(out, entry.getKey());
            PackIO.writeVarInt(out, payload.length);
            out.write(payload);
        }
        out.flush();
        return bytes.toByteArray();
    }

    private static Map<String, byte[]> decodePayload(byte[] payload) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
        int count = PackIO.readVarInt(in);
        if (count < 0 || count > MAX_ENTRIES) {
            throw new IOException("Invalid named pack entry count " + count);
        }
        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        for (int i = 0; i < count; i++) {
            String name = PackIO.readString(in);
            int length = PackIO.readVarInt(in);
            // Lengths above the whole payload fail early; a length that merely exceeds the bytes
            // left makes readFully throw EOFException.
            if (length < 0 || length > payload.length || length > MAX_ENTRY_PAYLOAD_BYTES) {
                throw new IOException("Invalid named pack entry length " + length);
            }
            byte[] entryPayload = new byte[length];
            in.readFully(entryPayload);
            // Every stored value is a freshly allocated array, so a non-null return from put
            // reliably means the name appeared twice.
            if (entries.put(name, entryPayload) != null) {
                throw new IOException("Duplicate named pack entry " + name);
            }
        }
        return entries;
    }
}
