// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in extra, not a host class: with no screen, the stand-in renderer records what would have
 * been drawn so the launcher can print it. Each take method returns what was recorded since the
 * last take and clears it.
 */
public final class DrawLog {
    private static final List<String> TEXTURES = new ArrayList<String>();
    private static final List<String> STRINGS = new ArrayList<String>();
    private static final List<String> ITEMS = new ArrayList<String>();
    private static final List<Integer> DISPLAY_LISTS = new ArrayList<Integer>();
    private static final List<String> TESSELLATOR_DRAWS = new ArrayList<String>();

    private DrawLog() {
    }

    /** TextureManager.func_110577_a: the bound texture as "domain:path". */
    public static void texture(String location) {
        add(TEXTURES, location);
    }

    /** FontRenderer.func_78261_a: the string drawn, formatting codes included. */
    public static void string(String text) {
        add(STRINGS, text);
    }

    /** RenderItem.func_82406_b: the item drawn. */
    public static void item(String item) {
        add(ITEMS, item);
    }

    /** GL11.glCallList: the display list drawn. */
    public static void displayList(int list) {
        add(DISPLAY_LISTS, list);
    }

    /** Tessellator.func_78381_a: the GL mode and the number of vertices drawn. */
    public static void tessellatorDraw(String draw) {
        add(TESSELLATOR_DRAWS, draw);
    }

    public static List<String> takeTextures() {
        return take(TEXTURES);
    }

    public static List<String> takeStrings() {
        return take(STRINGS);
    }

    public static List<String> takeItems() {
        return take(ITEMS);
    }

    public static List<Integer> takeDisplayLists() {
        return take(DISPLAY_LISTS);
    }

    public static List<String> takeTessellatorDraws() {
        return take(TESSELLATOR_DRAWS);
    }

    public static void clear() {
        takeTextures();
        takeStrings();
        takeItems();
        takeDisplayLists();
        takeTessellatorDraws();
    }

    private static <T> void add(List<T> list, T value) {
        synchronized (list) {
            list.add(value);
        }
    }

    private static <T> List<T> take(List<T> list) {
        synchronized (list) {
            List<T> taken = new ArrayList<T>(list);
            list.clear();
            return taken;
        }
    }
}
