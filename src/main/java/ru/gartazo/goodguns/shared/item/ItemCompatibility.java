/*
 * Sets common Item properties by reflection, so the same calls work with either of two naming
 * schemes for Item's members. Each public setter first tries to invoke a public Item method under
 * each listed name in turn. If no such method exists, it writes the backing field directly,
 * searching Item and its superclasses for each listed field name. A failed invocation or write, or
 * a field that cannot be found, surfaces as IllegalStateException. Each setter returns the same
 * item, so calls can be chained.
 */
package ru.gartazo.goodguns.shared.item;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

public final class ItemCompatibility {
    private ItemCompatibility() {
    }

    public static Item setUnlocalizedName(Item item, String name) {
        if (!invokeItemSetter(item, new String[] { "setUnlocalizedName", "func_77655_b" }, String.class, name)) {
            setItemField(item, new String[] { "unlocalizedName", "field_77774_bZ" }, name);
        }
        return item;
    }

    public static Item setCreativeTab(Item item, CreativeTabs creativeTab) {
        if (!invokeItemSetter(item, new String[] { "setCreativeTab", "func_77637_a" }, CreativeTabs.class, creativeTab)) {
            setItemField(item, new String[] { "tabToDisplayOn", "field_77701_a" }, creativeTab);
        }
        return item;
    }

    public static Item setTextureName(Item item, String textureName) {
        if (!invokeItemSetter(item, new String[] { "setTextureName", "func_111206_d" }, String.class, textureName)) {
            setItemField(item, new String[] { "iconString", "field_111218_cA" }, textureName);
        }
        return item;
    }

    public static Item setMaxStackSize(Item item, int maxStackSize) {
        // Integer.TYPE makes getMethod match an int parameter; invoke unboxes the Integer
        // argument.
        if (!invokeItemSetter(item, new String[] { "setMaxStackSize", "func_77625_d" }, Integer.TYPE, Integer.valueOf(maxStackSize))) {
            // The int is autoboxed here, and Field.set unboxes it into the primitive field.
            setItemField(item, new String[] { "maxStackSize", "field_77777_bU" }, maxStackSize);
        }
        return item;
    }

    public static Item setFull3D(Item item) {
        // This overload looks up a method with no parameters.
        if (!invokeItemSetter(item, new String[] { "setFull3D", "func_77664_n" })) {
            setItemField(item, new String[] { "bFull3D", "field_77789_bW" }, Boolean.TRUE);
        }
        return item;
    }

    private static boolean invokeItemSetter(Item item, String[] names, Class<?> argumentType, Object argument) {
        return invokeItemSetter(item, names, new Class<?>[] { argumentType }, new Object[] { argument });
    }

    private static boolean invokeItemSetter(Item item, String[] names) {
        return invokeItemSetter(item, names, new Class<?>[0], new Object[0]);
    }

    /**
     * Only NoSuchMethodException moves on to the next name. Any other failure, including an
     * exception thrown by the setter itself, aborts with IllegalStateException. getMethod sees
     * public methods only, inherited ones included.
     */
    private static boolean invokeItemSetter(Item item, String[] names, Class<?>[] argumentTypes, Object[] arguments) {
        for (String name : names) {
            try {
                Method method = Item.class.getMethod(name, argumentTypes);
                method.invoke(item, arguments);
                return true;
            } catch (NoSuchMethodException ignored) {
            } catch (Exception exception) {
                throw new IllegalStateException("Could not invoke Item." + name, exception);
            }
        }
        return false;
    }

    /**
     * Writes only the first field found among the names. The final error message names just the
     * first candidate, even though every name was tried.
     */
    private static void setItemField(Item item, String[] names, Object value) {
        for (String name : names) {
            Field field = findField(Item.class, name);
            if (field == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(item, value);
                return;
            } catch (Exception exception) {
                throw new IllegalStateException("Could not write Item." + name, exception);
            }
        }
        throw new IllegalStateException("Could not find Item field " + names[0]);
    }

    /**
     * getDeclaredField sees non-public fields, but only those of one class, so the lookup climbs
     * the superclass chain and returns null once it passes Object.
     */
    private static Field findField(Class<?> owner, String name) {
        Class<?> current = owner;
        while (current != null) {
            try {
                return current.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }
        return null;
    }
}
