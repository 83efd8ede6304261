// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package cpw.mods.fml.client.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;

public class RenderingRegistry {
    private static final Map<Class<? extends Entity>, Render> RENDERERS = new ConcurrentHashMap<Class<? extends Entity>, Render>();

    public static void registerEntityRenderingHandler(Class<? extends Entity> entityClass, Render renderer) {
        RENDERERS.put(entityClass, renderer);
    }

    /** Stand-in extra: the renderer registered for this entity class, or null. */
    public static Render getEntityRenderer(Class<? extends Entity> entityClass) {
        return RENDERERS.get(entityClass);
    }
}
