/*
 * Stand-in for the mod loader's item registry (the real loader cannot be had here). Only the
 * members this project, the launcher or the game-server stand-in call exist.
 */
package cpw.mods.fml.common.registry;

import net.minecraft.item.Item;

/** Gives each item the next id from 4096 up and a "goodguns:" name in Item.field_150901_e. */
public class GameRegistry {
    /** Only the goodguns mod registers items here. */
    private static final String MOD_ID = "goodguns";
    private static int nextItemId = 4096;

    private GameRegistry() {
    }

    public static void registerItem(Item item, String name) {
        Item.field_150901_e.func_148756_a(nextItemId++, MOD_ID + ":" + name, item);
    }

    /** The item registered by that mod under that name, or null. */
    public static Item findItem(String modId, String name) {
        return Item.field_150901_e.func_82594_a(modId + ":" + name);
    }
}
