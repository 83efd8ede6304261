/*
 * Stand-in for the mod loader's entity registry (the real loader cannot be had here). Only the
 * members this project, the launcher or the game-server stand-in call exist.
 */
package cpw.mods.fml.common.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

/** Records the mod entity classes; World uses them to copy server spawns into the client world. */
public class EntityRegistry {
    private static final Map<Class<? extends Entity>, EntityRegistration> REGISTRATIONS =
            new LinkedHashMap<Class<? extends Entity>, EntityRegistration>();

    private EntityRegistry() {
    }

    public static void registerModEntity(Class<? extends Entity> entityClass, String entityName, int id, Object mod,
            int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        REGISTRATIONS.put(entityClass,
                new EntityRegistration(entityClass, entityName, id, trackingRange, updateFrequency, sendsVelocityUpdates));
    }

    /** Stand-in form (static): the registration of exactly that class, or null. */
    public static EntityRegistration lookupModSpawn(Class<? extends Entity> entityClass) {
        return REGISTRATIONS.get(entityClass);
    }

    public static final class EntityRegistration {
        private final Class<? extends Entity> entityClass;
        private final String entityName;
        private final int modId;
        private final int trackingRange;
        private final int updateFrequency;
        private final boolean sendsVelocityUpdates;

        EntityRegistration(Class<? extends Entity> entityClass, String entityName, int modId, int trackingRange,
                int updateFrequency, boolean sendsVelocityUpdates) {
            this.entityClass = entityClass;
            this.entityName = entityName;
            this.modId = modId;
            this.trackingRange = trackingRange;
            this.updateFrequency = updateFrequency;
            this.sendsVelocityUpdates = sendsVelocityUpdates;
        }

        public Class<? extends Entity> getEntityClass() {
            return entityClass;
        }

        public String getEntityName() {
            return entityName;
        }

        public int getModEntityId() {
            return modId;
        }

        public int getTrackingRange() {
            return trackingRange;
        }

        public int getUpdateFrequency() {
            return updateFrequency;
        }

        public boolean sendsVelocityUpdates() {
            return sendsVelocityUpdates;
        }
    }
}
