// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package cpw.mods.fml.common;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class Loader {
    private static final Set<String> LOADED = new CopyOnWriteArraySet<String>();

    public static boolean isModLoaded(String modId) {
        return LOADED.contains(modId);
    }

    /** Stand-in extra: the launcher marks each mod it loads. */
    public static void markLoaded(String modId) {
        LOADED.add(modId);
    }
}
