// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package api.player.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.ModelBiped;

/** The optional player-model API: mods register classes that extend ModelPlayerBase. */
public class ModelPlayerAPI {
    private static final Map<String, Class<?>> REGISTERED = new LinkedHashMap<String, Class<?>>();

    final ModelBiped model;

    /** Stand-in constructor: the API attached to one player model. */
    public ModelPlayerAPI(ModelBiped model) {
        this.model = model;
    }

    public static synchronized void register(String id, Class<?> baseClass) {
        REGISTERED.put(id, baseClass);
    }

    /** Stand-in extra: the registered classes by id, in registration order. */
    public static synchronized Map<String, Class<?>> getRegisteredClasses() {
        return new LinkedHashMap<String, Class<?>>(REGISTERED);
    }
}
