package launcher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.item.Item;

import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.common.items.ItemAttachment;

/** The launcher session all tests share, and the bytes of a stack an older version saved. */
public final class TestSession {
    private TestSession() {
    }

    public static Launcher start() {
        return Launcher.start(new File("target", "test-run"));
    }

    /**
     * The hex of "instance=" for the give command: the Instance bytes in the layout
     * LegacyWeaponInstanceNbt reads, with the attachments by category, the ammo and the bullet.
     */
    public static String oldInstance(int version, int ammo, Item bullet, Item... attachments) {
        int[] ids = new int[AttachmentCategory.values.length];
        for (Item attachment : attachments) {
            ids[((ItemAttachment<?>) attachment).getCategory().ordinal()] = Item.func_150891_b(attachment);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[16]); // the type id
            out.writeInt(version);
            // Instance uuid, two timestamps, player uuid and slot, all skipped by the reader.
            out.write(new byte[16 + 16 + 16 + 4]);
            out.writeByte(ids.length);
            for (int id : ids) {
                out.writeInt(id);
            }
            out.writeByte(0);
            out.writeInt(ammo);
            out.write(new byte[18]);
            out.writeInt(Item.func_150891_b(bullet));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes.toByteArray()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
