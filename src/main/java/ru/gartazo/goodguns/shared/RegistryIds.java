/*
 * Constant numeric ids: a base that weapon offsets are added to, plus two entity ids.
 */
package ru.gartazo.goodguns.shared;

public final class RegistryIds {
    public static final int WEAPON_BASE_ID = 60_000;
    public static final int ENTITY_BULLET_ID = 61_000;
    public static final int ENTITY_SHELL_CASING_ID = 61_001;

    private RegistryIds() {
    }
}
