package ru.gartazo.goodguns.shared.registry;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.gartazo.goodguns.shared.pack.GoodGunsPackCodec;
import ru.gartazo.goodguns.shared.pack.PackIO;

/**
 * Decodes the registry the server sends in its handshake response. The server packs it with
 * GoodGunsPackCodec.packAuthenticated under PACK_KIND and the handshake's pack key, compressed or
 * not. Payload, with varints and strings as in PackIO and floats as DataOutput.writeFloat:
 * varint weapon count, then per weapon varint id, string name, varint ammoCapacity, varint
 * maxBulletsPerReload, float damage, float recoil, float fireRate, varint fire mode count and one
 * varint per fire mode. Weapons and fire modes keep their order.
 */
public final class WeaponRegistryCodec {
    public static final int PACK_KIND = 0x57524731; // WRG1

    private static final int MAX_WEAPONS = 256;
    private static final int MAX_FIRE_MODES = 16;

    private WeaponRegistryCodec() {
    }

    /**
     * A wrong key, a changed byte or a payload that does not follow the layout throws IOException.
     */
    public static WeaponRegistry decodeAuthenticated(byte[] packedRegistry, byte[] packKey) throws IOException {
        byte[] payload = GoodGunsPackCodec.unpackAuthenticated(packedRegistry, PACK_KIND, packKey);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
        int count = PackIO.readVarInt(in);
        // Counts are bounded before the lists are sized by them.
        if (count < 0 || count > MAX_WEAPONS) {
            throw new IOException("Invalid weapon count " + count);
        }
        List<WeaponSpec> weapons = new ArrayList<WeaponSpec>(count);
        for (int i = 0; i < count; i++) {
            int id = PackIO.readVarInt(in);
            String name = PackIO.readString(in);
            int ammoCapacity = PackIO.readVarInt(in);
            int maxBulletsPerReload = PackIO.readVarInt(in);
            float damage = in.readFloat();
            float recoil = in.readFloat();
            float fireRate = in.readFloat();
            int fireModeCount = PackIO.readVarInt(in);
            if (fireModeCount < 0 || fireModeCount > MAX_FIRE_MODES) {
                throw new IOException("Invalid fire mode count " + fireModeCount + " for weapon " + name);
            }
            List<Integer> fireModes = new ArrayList<Integer>(fireModeCount);
            for (int j = 0; j < fireModeCount; j++) {
                // Integer.MAX_VALUE ("no limit") fits the 5-byte varint.
                fireModes.add(PackIO.readVarInt(in));
            }
            weapons.add(new WeaponSpec(id, name, ammoCapacity, maxBulletsPerReload, damage, recoil, fireRate, fireModes));
        }
        return new WeaponRegistry(weapons);
    }
}
