/*
 * Stand-in for the host's named tag compound (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Values kept by name: ints, floats, booleans (as bytes), strings, int and byte arrays and nested
 * compounds. A getter returns its type's default when the key is absent or holds another type.
 */
public class NBTTagCompound {
    private final Map<String, Object> tags = new LinkedHashMap<String, Object>();

    public void func_74768_a(String key, int value) {
        tags.put(key, value);
    }

    public int func_74762_e(String key) {
        Object value = tags.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void func_74776_a(String key, float value) {
        tags.put(key, value);
    }

    public float func_74760_g(String key) {
        Object value = tags.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0.0F;
    }

    public void func_74757_a(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public boolean func_74767_n(String key) {
        Object value = tags.get(key);
        return value instanceof Number && ((Number) value).byteValue() != 0;
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, value);
    }

    public String func_74779_i(String key) {
        Object value = tags.get(key);
        return value instanceof String ? (String) value : "";
    }

    public void func_74783_a(String key, int[] value) {
        tags.put(key, value);
    }

    /** Never null: an empty array when absent. */
    public int[] func_74759_k(String key) {
        Object value = tags.get(key);
        return value instanceof int[] ? (int[]) value : new int[0];
    }

    public void func_74773_a(String key, byte[] value) {
        tags.put(key, value);
    }

    /** Never null: an empty array when absent. */
    public byte[] func_74770_j(String key) {
        Object value = tags.get(key);
        return value instanceof byte[] ? (byte[]) value : new byte[0];
    }

    /** Stores a nested compound (the host's setTag). */
    public void func_74782_a(String key, NBTTagCompound value) {
        tags.put(key, value);
    }

    /** Stores a nested compound; same as func_74782_a. */
    public void func_74766_a(String key, NBTTagCompound value) {
        func_74782_a(key, value);
    }

    /** The nested compound, or a new empty one (not stored) when absent. */
    public NBTTagCompound func_74775_l(String key) {
        Object value = tags.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    public void func_82580_o(String key) {
        tags.remove(key);
    }

    public Set<String> func_150296_c() {
        return tags.keySet();
    }

    /** A deep copy: arrays and nested compounds are copied too. */
    public NBTTagCompound func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, Object> entry : tags.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof int[]) {
                value = ((int[]) value).clone();
            } else if (value instanceof byte[]) {
                value = ((byte[]) value).clone();
            } else if (value instanceof NBTTagCompound) {
                value = ((NBTTagCompound) value).func_74737_b();
            }
            copy.tags.put(entry.getKey(), value);
        }
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : tags.entrySet()) {
            if (text.length() > 1) {
                text.append(',');
            }
            Object value = entry.getValue();
            text.append(entry.getKey()).append(':');
            if (value instanceof int[]) {
                text.append(Arrays.toString((int[]) value));
            } else if (value instanceof byte[]) {
                text.append(((byte[]) value).length).append(" bytes");
            } else if (value instanceof String) {
                text.append('"').append(value).append('"');
            } else if (value instanceof Float) {
                text.append(value).append('f');
            } else if (value instanceof Byte) {
                text.append(value).append('b');
            } else {
                text.append(value);
            }
        }
        return text.append('}').toString();
    }
}
