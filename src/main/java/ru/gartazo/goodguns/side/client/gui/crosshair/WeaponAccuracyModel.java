/*
 * Turns movement, stance, recent firing and the weapon's inaccuracy setting into a crosshair gap
 * in unscaled pixels, plus the aiming and sprinting flags that set the reticle's look. Spread
 * terms are summed and floored at zero, then either added to the base gap or, when aimed,
 * compressed toward a smaller minimum.
 */
package ru.gartazo.goodguns.side.client.gui.crosshair;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.EntityLivingBase;

import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

/**
 * Accuracy model.  Calculates how "spread out" the reticle
 * should be based on gameplay factors — movement, stance, recoil,
 * and weapon inaccuracy stat.
 */
@SideOnly(Side.CLIENT)
public final class WeaponAccuracyModel {

    // ── Timing ──────────────────────────────────────────────
    private static final long SHOT_IMPULSE_MS = 180L;

    // ── Gap limits (at 1× UI scale) ─────────────────────────
    private static final float BASE_GAP = 5.0f;
    private static final float MIN_ADS_GAP = 3.25f;

    // ── ADS multipliers ─────────────────────────────────────
    private static final float ADS_BASE_MULTIPLIER = 0.65f;
    private static final float ADS_SPREAD_MULTIPLIER = 0.55f;

    // ── Immutable result ────────────────────────────────────

    public static final class State {

        private final float gap;
        private final boolean aiming;
        private final boolean sprinting;

        private State(float gap, boolean aiming, boolean sprinting) {
            this.gap = gap;
            this.aiming = aiming;
            this.sprinting = sprinting;
        }

        public float getGap() {
            return gap;
        }

        public boolean isAiming() {
            return aiming;
        }

        public boolean isSprinting() {
            return sprinting;
        }
    }

    // ── Public API ──────────────────────────────────────────

    public State calculate(PlayerWeaponInstance instance, long now) {
        // instance must be non-null; a null player drops every movement and stance term, and null
        // settings drop the inaccuracy term.
        EntityLivingBase player = instance.getPlayer();
        WeaponSettings settings = instance.getWeaponSettings();

        boolean sprinting = player != null && player.func_70051_ag();
        // Sprinting cancels aiming, so the two flags are never both true.
        boolean aiming = instance.isAimed() && !sprinting;

        float spread = movementSpread(player);

        if (sprinting) {
            spread += 10.0f;
        }
        if (player != null && !player.field_70122_E) {
            spread += 6.0f;
        }
        if (player != null && player.func_70093_af()) {
            spread -= 2.0f;
        }
        if (settings != null) {
            // Inaccuracy 0.2 adds 4; values of 0.5 or more hit the cap of 10.
            spread += clamp(settings.getInaccuracy() * 20.0f, 0.0f, 10.0f);
        }

        spread += shotImpulse(instance, now);
        // Each consecutive shot adds 0.75, counting at most 8 shots, so 6 in total.
        spread += Math.min(instance.getSeriesShotCount(), 8) * 0.75f;
        // Keeps the sneak reduction from pulling the gap below BASE_GAP.
        spread = Math.max(0.0f, spread);

        float gap = BASE_GAP + spread;

        if (aiming) {
            // Example: spread 4 gives 3.25 + 2.2 = 5.45 when aimed instead of 9.
            gap = Math.max(MIN_ADS_GAP, MIN_ADS_GAP + spread * ADS_SPREAD_MULTIPLIER);
        }

        return new State(gap, aiming, sprinting);
    }

    // ── Private helpers ─────────────────────────────────────

    private static float shotImpulse(PlayerWeaponInstance instance, long now) {
        long elapsed = now - instance.getLastFireTimestamp();
        // A fire timestamp in the future, or 180 ms or older, adds nothing.
        if (elapsed < 0 || elapsed >= SHOT_IMPULSE_MS) {
            return 0.0f;
        }
        float kickback = clamp(6.0f + instance.getRecoil() * 1.5f, 6.0f, 14.0f);
        // Decays linearly: recoil 2 gives 9, and 90 ms after the shot half of that, 4.5.
        return kickback * (1.0f - (float) elapsed / SHOT_IMPULSE_MS);
    }

    private static float movementSpread(EntityLivingBase player) {
        if (player == null) {
            return 0.0f;
        }
        // Magnitude of the field_70159_w and field_70179_y components only.
        double horizontalSpeed = Math.sqrt(
                player.field_70159_w * player.field_70159_w
                        + player.field_70179_y * player.field_70179_y);
        if (horizontalSpeed <= 0.01) {
            return 0.0f;
        }
        // Drift up to 0.01 counts as standing still; speed 0.1 gives 3, and the cap of 4 is
        // reached from about 0.133.
        return clamp((float) horizontalSpeed * 30.0f, 0.0f, 4.0f);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
