package ru.gartazo.goodguns.shared.pack;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Varints are unsigned LEB128 of the 32-bit value: 7 bits per byte, low bits first, the high bit
 * set on every byte but the last. So 300 is written as 0xAC 0x02, and a negative int always takes
 * 5 bytes. Strings are a varint byte length followed by the UTF-8 bytes.
 */
public final class PackIO {
    private static final int MAX_VARINT_BYTES = 5;
    private static final int MAX_STRING_BYTES = 32767;

    private PackIO() {
    }

    public static void writeVarInt(DataOutput out, int value) throws IOException {
        // The shift is unsigned, so a negative value ends after 5 bytes instead of looping.
        while ((value & ~0x7F) != 0) {
            out.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.writeByte(value);
    }

    public static int readVarInt(DataInput in) throws IOException {
        int value = 0;
        for (int i = 0; i < MAX_VARINT_BYTES; i++) {
            int b = in.readUnsignedByte();
            // The fifth byte holds the top 4 bits; anything above them is shifted out.
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("Varint is longer than " + MAX_VARINT_BYTES + " bytes");
    }

    public static void writeString(DataOutput out, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Checked here as well, so nothing is written that readString would refuse.
        if (bytes.length > MAX_STRING_BYTES) {
            throw new IOException("String is too long: " + bytes.length + " bytes");
        }
        writeVarInt(out, bytes.length);
        out.write(bytes);
    }

    public static String readString(DataInput in) throws IOException {
        int length = readVarInt(in);
        // A length of 2^31 or more reads back negative and is refused with the oversized ones,
        // before anything is allocated.
        if (length < 0 || length > MAX_STRING_BYTES) {
            throw new IOException("Invalid string length " + length);
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
