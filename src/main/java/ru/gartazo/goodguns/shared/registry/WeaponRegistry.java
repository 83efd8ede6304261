package ru.gartazo.goodguns.shared.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A snapshot of the weapon list. The constructor copies the list, so the shared list in
 * GoodGunsContent can never change a registry built from it.
 */
public final class WeaponRegistry {
    private final List<WeaponSpec> weapons;

    public WeaponRegistry(List<WeaponSpec> weapons) {
        this.weapons = Collections.unmodifiableList(new ArrayList<WeaponSpec>(weapons));
    }

    public List<WeaponSpec> getWeapons() {
        return weapons;
    }
}
