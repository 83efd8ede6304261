/*
 * Holds one host ray-trace result and reads it on demand: getEntityHit returns the entity field as
 * is, and getTypeOfHit maps the host's hit kind onto the three-value Type.
 */
package ru.gartazo.goodguns.utils.compatibility;

import net.minecraft.entity.Entity;
import net.minecraft.util.MovingObjectPosition;

/**
 * Wraps the host's ray-trace result.
 */
public final class CompatibleRayTraceResult {

    public enum Type {
        BLOCK,
        ENTITY,
        MISS
    }

    private final MovingObjectPosition position;

    public CompatibleRayTraceResult(MovingObjectPosition position) {
        this.position = position;
    }

    /**
     * Null unless an entity was hit.
     */
    public Entity getEntityHit() {
        return position.field_72308_g;
    }

    public Type getTypeOfHit() {
        // Only BLOCK and ENTITY keep their own kind; any other host kind reports MISS.
        switch (position.field_72313_a) {
            case BLOCK:
                return Type.BLOCK;
            case ENTITY:
                return Type.ENTITY;
            default:
                return Type.MISS;
        }
    }
}
