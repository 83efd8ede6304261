/*
 * Pulls three values (the active attachment ids, the ammo count and the current bullet id) out of
 * a binary weapon-instance blob stored as a byte array under the "Instance" key of an NBT
 * compound. read walks the blob in a fixed order and skips the fields it does not need. It checks
 * the remaining length before each read, and returns null on any shortfall, on a version other
 * than 9, or on a RuntimeException, so callers never get a partial result. readIntArray and
 * skipByteArray share one framing: an unsigned one-byte length prefix capped at 64.
 */
package ru.gartazo.goodguns.shared.content;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.nbt.NBTTagCompound;

public final class LegacyWeaponInstanceNbt {
    private static final String TAG_INSTANCE = "Instance";
    private static final int PLAYER_WEAPON_INSTANCE_VERSION = 9;
    /**
     * Caps both array length prefixes, which as unsigned bytes could otherwise reach 255.
     */
    private static final int MAX_SERIALIZED_ARRAY_LENGTH = 64;

    private LegacyWeaponInstanceNbt() {
    }

    public static Snapshot read(NBTTagCompound tag) {
        byte[] data = tag.func_74770_j(TAG_INSTANCE);
        if (data == null || data.length == 0) {
            return null;
        }

        ByteBuf buf = Unpooled.wrappedBuffer(data);
        try {
            // The layout opens with a 16-byte uuid, and the int version must follow it.
            skipUuid(buf);
            // Short-circuiting means readInt runs only when four bytes remain.
            if (!has(buf, Integer.BYTES) || buf.readInt() != PLAYER_WEAPON_INSTANCE_VERSION) {
                return null;
            }
            // The next fields, another uuid, two longs, a third uuid and an int, are fixed-width
            // and not kept.
            skipUuid(buf);

            if (!has(buf, Long.BYTES * 2)) {
                return null;
            }
            buf.skipBytes(Long.BYTES * 2);
            skipUuid(buf);

            if (!has(buf, Integer.BYTES)) {
                return null;
            }
            buf.skipBytes(Integer.BYTES);

            // Null here means the prefix was over 64 or the blob ended inside the array.
            int[] activeAttachmentIds = readIntArray(buf);
            if (activeAttachmentIds == null) {
                return null;
            }
            if (!skipByteArray(buf)) {
                return null;
            }

            if (!has(buf, Integer.BYTES)) {
                return null;
            }
            int ammo = buf.readInt();

            if (!has(buf, 18)) {
                return null;
            }
            // This 18-byte block sits between ammo and the bullet id and is not kept.
            buf.skipBytes(18);

            // The bullet id is optional, so a blob that ends right after the 18-byte block yields
            // 0 rather than null.
            int currentBulletId = has(buf, Integer.BYTES) ? buf.readInt() : 0;
            return new Snapshot(activeAttachmentIds, ammo, currentBulletId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The result always has one slot per SharedAttachmentCategory, whatever the stored length.
     * Extra entries are read and dropped, and missing slots stay 0; for example, a prefix of 5
     * with 3 categories consumes 20 bytes and keeps the first 3 ids.
     */
    private static int[] readIntArray(ByteBuf buf) {
        if (!has(buf, Byte.BYTES)) {
            return null;
        }
        int length = buf.readUnsignedByte();
        // length is at most 64, so length * 4 cannot overflow.
        if (length > MAX_SERIALIZED_ARRAY_LENGTH || !has(buf, length * Integer.BYTES)) {
            return null;
        }

        int[] ids = new int[SharedAttachmentCategory.VALUES.length];
        for (int i = 0; i < length; i++) {
            int id = buf.readInt();
            if (i < ids.length) {
                ids[i] = id;
            }
        }
        return ids;
    }

    private static boolean skipByteArray(ByteBuf buf) {
        if (!has(buf, Byte.BYTES)) {
            return false;
        }
        int length = buf.readUnsignedByte();
        if (length > MAX_SERIALIZED_ARRAY_LENGTH || !has(buf, length)) {
            return false;
        }
        buf.skipBytes(length);
        return true;
    }

    /**
     * This throws instead of returning false, and read's catch turns that into null.
     */
    private static void skipUuid(ByteBuf buf) {
        if (!has(buf, Long.BYTES * 2)) {
            throw new IndexOutOfBoundsException("Missing legacy uuid");
        }
        buf.skipBytes(Long.BYTES * 2);
    }

    private static boolean has(ByteBuf buf, int bytes) {
        return buf.readableBytes() >= bytes;
    }

    /**
     * Holds the array reference as given, and the getter returns that same array.
     */
    public static final class Snapshot {
        private final int[] activeAttachmentIds;
        private final int ammo;
        private final int currentBulletId;

        private Snapshot(int[] activeAttachmentIds, int ammo, int currentBulletId) {
            this.activeAttachmentIds = activeAttachmentIds;
            this.ammo = ammo;
            this.currentBulletId = currentBulletId;
        }

        public int[] getActiveAttachmentIds() {
            return activeAttachmentIds;
        }

        public int getAmmo() {
            return ammo;
        }

        public int getCurrentBulletId() {
            return currentBulletId;
        }
    }
}
