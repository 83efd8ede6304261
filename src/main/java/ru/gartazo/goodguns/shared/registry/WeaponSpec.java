package ru.gartazo.goodguns.shared.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One weapon as the server announces it. Fire modes are shot counts per trigger pull, kept in the
 * order given; Integer.MAX_VALUE means no limit.
 */
public final class WeaponSpec {
    private final int id;
    private final String name;
    private final int ammoCapacity;
    private final int maxBulletsPerReload;
    private final float damage;
    private final float recoil;
    private final float fireRate;
    private final List<Integer> fireModes;

    public WeaponSpec(int id, String name, int ammoCapacity, int maxBulletsPerReload,
                      float damage, float recoil, float fireRate, List<Integer> fireModes) {
        this.id = id;
        this.name = name;
        this.ammoCapacity = ammoCapacity;
        this.maxBulletsPerReload = maxBulletsPerReload;
        this.damage = damage;
        this.recoil = recoil;
        this.fireRate = fireRate;
        // Copied, so later edits to the caller's list never reach the spec.
        this.fireModes = Collections.unmodifiableList(new ArrayList<Integer>(fireModes));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAmmoCapacity() {
        return ammoCapacity;
    }

    public int getMaxBulletsPerReload() {
        return maxBulletsPerReload;
    }

    public float getDamage() {
        return damage;
    }

    public float getRecoil() {
        return recoil;
    }

    public float getFireRate() {
        return fireRate;
    }

    public List<Integer> getFireModes() {
        return fireModes;
    }
}
