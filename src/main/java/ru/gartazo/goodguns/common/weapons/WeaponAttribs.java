/*
 * Holds a snapshot of two floats, recoil and fire rate, copied from a PlayerWeaponInstance either
 * at construction or later through setAttribs.
 */
package ru.gartazo.goodguns.common.weapons;

public class WeaponAttribs {
    private float recoil;
    private float fireRate;

    public WeaponAttribs() {
    }

    public WeaponAttribs(PlayerWeaponInstance setFrom) {
        setAttribs(setFrom);
    }

    public float getRecoil() {
        return recoil;
    }

    public void setRecoil(float recoil) {
        this.recoil = recoil;
    }

    public float getFireRate() {
        return fireRate;
    }

    public void setFireRate(float fireRate) {
        this.fireRate = fireRate;
    }

    /**
     * Overwrites both fields from the instance's current getters, so later changes to the instance
     * are not reflected here.
     */
    public void setAttribs(PlayerWeaponInstance setFrom) {
        setRecoil(setFrom.getRecoil());
        setFireRate(setFrom.getFireRate());
    }
}
