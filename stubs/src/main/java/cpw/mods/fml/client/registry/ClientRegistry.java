// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package cpw.mods.fml.client.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    private static final List<KeyBinding> KEY_BINDINGS = new CopyOnWriteArrayList<KeyBinding>();

    /** Adds the binding to the game's key settings. */
    public static void registerKeyBinding(KeyBinding key) {
        KEY_BINDINGS.add(key);
    }

    /** Stand-in extra: the registered bindings, in registration order. */
    public static List<KeyBinding> getRegisteredKeyBindings() {
        return new ArrayList<KeyBinding>(KEY_BINDINGS);
    }

    /** Stand-in extra: the registered binding with this description (e.g. "key.reload"), or null. */
    public static KeyBinding findKeyBinding(String description) {
        for (KeyBinding key : KEY_BINDINGS) {
            if (key.func_151464_g().equals(description)) {
                return key;
            }
        }
        return null;
    }
}
