/*
 * Eases sets of translation and rotation offsets for a client-side weapon animation between zero
 * and per-part maxima, one step per call. Each stepping method takes a push flag: true moves every
 * offset in its group up toward its maximum, false moves it back toward zero, and most step sizes
 * are divided by animationSpeed times 2, 3 or 5. Steps are fixed increments that can overshoot, so
 * reset() clamps every tracked offset into [0, max], and partCompleteCheck() then sets per-group
 * complete flags by exact equality with the maxima. Except where a step snaps a value straight to
 * its maximum, that equality is normally reached only once reset() has pinned an overshoot, so
 * step, then reset, then check is the order that makes the flags turn true. All state lives in
 * instance fields that subclasses can read.
 */
package ru.gartazo.goodguns.side.client.render.animations;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

/**
 * Marked client-side only, so FML strips this class from a dedicated server and server-side code
 * must not reference it.
 */
@SideOnly(Side.CLIENT)
public abstract class WeaponAnimation {

    /**
     * Static, so a single HandAnimation is shared by every WeaponAnimation instance and every
     * subclass.
     */
    protected static final HandAnimation hand = new HandAnimation();
    /**
     * Sprint limits: three translations and two rotations that sprinting() steps toward and
     * reset() clamps to.
     */
    private static final float sprintMaxTransX = 0.09F;
    private static final float sprintMaxTransY = 0.02F;
    private static final float sprintMaxTransZ = 0.07F;
    private static final float sprintMaxRot1 = 80;
    private static final float sprintMaxRot2 = 10;
    /**
     * Aim limits. At animationSpeed 1 the aim translation step is 0.008 / 2 = 0.004, so x needs 36
     * calls (36 × 0.004 = 0.144) to pass 0.1408, and reset() then clamps it back to 0.1408.
     */
    private static final float aimMaxTransX = 0.1408F;
    private static final float aimMaxTransY = 0.044F;
    private static final float aimMaxTransZ = 0.145F;
    private static final float aimMaxRot1 = 0.8F;
    private static final float aimMaxRot2 = 0.4F;
    /**
     * No stepping method in this class changes these six rotation and translation values; reset()
     * only clamps them into [0, X/Y/Z_MAX_*].
     */
    protected float xCurrentRotation;
    protected float yCurrentRotation;
    protected float zCurrentRotation;
    protected float xCurrentTrans;
    float yCurrentTrans;
    protected float zCurrentTrans;
    /**
     * Bounds for the current rotation and translation fields above. Y_MAX_TRANS of 0 means reset()
     * leaves yCurrentTrans at exactly 0.
     */
    private static final float X_MAX_ROTATION = 82;
    private static final float Y_MAX_ROTATION = 30;
    private static final float Z_MAX_ROTATION = 30;
    private static final float X_MAX_TRANS = 0.09F;
    private static final float Y_MAX_TRANS = 0F;
    private static final float Z_MAX_TRANS = 0.39F;
    protected float handCurTransX;
    float handCurTransZ;
    protected float handCurTransY;
    /**
     * Maxima for hand(), held in mutable package fields. handMaxTransZ of 0 keeps handCurTransZ at
     * 0 after every reset().
     */
    float handMaxTransX = 0.1F;
    float handMaxTransY = 0.03F;
    float handMaxTransZ = 0F;
    protected float handCurRot1;
    float handCurRot2;
    float handCurRot3;
    float handMaxRot1 = 10F;
    /**
     * handMaxRot2 and handMaxRot3 default to 0, so hand() only advances handCurRot2 and
     * handCurRot3 after these are set positive. handComplete compares handCurRot2 with
     * handMaxRot2, so at the default it needs that value at 0.
     */
    float handMaxRot2;
    float handMaxRot3;
    protected float hand1CurTransX;
    protected float hand1CurTransY;
    protected float hand1CurTransZ;
    /**
     * Final hand1 limits. hand1MaxTransZ of 0 agrees with partCompleteCheck(), which tests
     * hand1CurTransZ against 0.0F directly.
     */
    private final float hand1MaxTransX = 0.01F;
    private final float hand1MaxTransY = 0.015F;
    private final float hand1MaxTransZ = 0F;
    private float hand1CurRot1;
    private float hand1CurRot2;
    private float hand1CurRot3;
    private final float hand1MaxRot1 = 35F;
    private float hand1MaxRot2;
    private float hand1MaxRot3;
    protected float hand2CurTransX;
    protected float hand2CurTransY;
    protected float hand2CurTransZ;
    /**
     * hand2 maxima are protected and non-final. The three rotation maxima default to 0, so reset()
     * holds the hand2 rotations at 0 until they are given larger values.
     */
    protected float hand2MaxTransX = 0.04F;
    protected float hand2MaxTransY = 0.04F;
    protected float hand2MaxTransZ = 0.2F;
    protected float hand2CurRot1;
    protected float hand2CurRot2;
    protected float hand2CurRot3;
    protected float hand2MaxRot1;
    protected float hand2MaxRot2;
    protected float hand2MaxRot3;
    protected float hand3CurTransX;
    protected float hand3CurTransY;
    protected float hand3CurTransZ;
    /**
     * Final hand3 limits. hand3MaxRot1 is 0, so reset() keeps hand3CurRot1 at exactly 0.
     */
    private final float hand3MaxTransX = 0.05F;
    private final float hand3MaxTransY = 0.5F;
    private final float hand3MaxTransZ = 0.1F;
    private float hand3CurRot1;
    private float hand3CurRot2;
    private float hand3CurRot3;
    private final float hand3MaxRot1 = 0F;
    private float hand3MaxRot2;
    private float hand3MaxRot3;
    private float hand4CurTransX;
    protected float hand4CurTransY;
    protected float hand4CurTransZ;
    private final float hand4MaxTransX = 0.05F;
    private final float hand4MaxTransY = 0.05F;
    private final float hand4MaxTransZ = 0.15F;
    private float hand4CurRot1;
    private float hand4CurRot2;
    private float hand4CurRot3;
    private float hand4MaxRot1;
    private float hand4MaxRot2;
    private float hand4MaxRot3;
    /**
     * Divisor for most step sizes: a larger value gives smaller steps and a slower animation. At 0
     * the float division yields an infinite step, so one call sends the value to plus or minus
     * Infinity and reset() then pins it to its maximum or to 0.
     */
    protected float animationSpeed = 1;
    protected float sprintCurTransX;
    protected float sprintCurTransY;
    protected float sprintCurTransZ;
    protected float sprintCurRot1;
    protected float sprintCurRot2;
    float modifyCurTransX;
    float modifyCurTransY;
    protected float modifyCurTransZ;
    protected float modifyCurRot1;
    protected float modifyCurRot2;
    protected float aimCurTransX;
    protected float aimCurTransY;
    protected float aimCurTransZ;
    protected float aimCurRot1;
    protected float aimCurRot2;
    /**
     * Written only by partCompleteCheck(), so each flag reflects the values at the last check, not
     * the live state.
     */
    protected boolean handComplete;
    boolean hand1Complete;
    protected boolean hand2Complete;
    protected boolean hand3Complete;
    protected boolean hand4Complete;
    protected boolean hand2Pending;

    /**
     * Only hand4Pending starts true for each new instance, through the initializer block below;
     * hand2Pending starts false as a Java default.
     */
    protected boolean hand4Pending;

    {
        hand4Pending = true;
    }

    /**
     * Moves the five aim offsets one step per call: up toward their aimMax values while aiming,
     * down toward 0 otherwise. At animationSpeed 1, aimCurRot1 rises by 1 / 2 = 0.5, so from 0 it
     * reads 0.5 and then 1.0, past 0.8; reset() then clamps it to 0.8.
     */
    protected void aiming(boolean aiming) {
        if (aiming) {
            if (aimCurRot1 < aimMaxRot1)
                aimCurRot1 += 1 / (animationSpeed * 2.0F);
            if (aimCurRot2 < aimMaxRot2)
                aimCurRot2 += 1 / (animationSpeed * 2.0F);
            if (aimCurTransX < aimMaxTransX)
                aimCurTransX += 0.008F / (animationSpeed * 2.0F);
            if (aimCurTransY < aimMaxTransY)
                aimCurTransY += 0.008F / (animationSpeed * 2.0F);
            if (aimCurTransZ < aimMaxTransZ)
                aimCurTransZ += 0.008 / (animationSpeed * 2.0F);
        } else {
            // The release branch only steps a value lying in (0, max]. A value still above its
            // maximum from an unclamped overshoot stays put until reset() brings it back into
            // range.
            if (aimCurRot1 <= aimMaxRot1 && aimCurRot1 > 0)
                aimCurRot1 -= 1 / (animationSpeed * 2.0F);
            if (aimCurRot2 <= aimMaxRot2 && aimCurRot2 > 0)
                aimCurRot2 -= 1 / (animationSpeed * 2.0F);
            if (aimCurTransX <= aimMaxTransX && aimCurTransX > 0)
                aimCurTransX -= 0.008F / (animationSpeed * 2.0F);
            if (aimCurTransY <= aimMaxTransY && aimCurTransY > 0)
                aimCurTransY -= 0.008F / (animationSpeed * 2.0F);
            if (aimCurTransZ <= aimMaxTransZ && aimCurTransZ > 0)
                aimCurTransZ -= 0.008F / (animationSpeed * 2.0F);
        }
    }

    /**
     * Same up-and-down stepping for the sprint offsets, but the rotations divide by animationSpeed
     * × 3. At speed 1, sprintCurRot1 grows by 7 / 3 ≈ 2.33 per call, taking 35 calls to pass 80
     * (about 81.7) before reset() clamps it.
     */
    protected void sprinting(boolean push) {
        if (push) {
            if (sprintCurTransX < sprintMaxTransX)
                sprintCurTransX += 0.005F / (animationSpeed * 2.0F);
            if (sprintCurTransY < sprintMaxTransY)
                sprintCurTransY += 0.001F / (animationSpeed * 2.0F);
            if (sprintCurTransZ < sprintMaxTransZ)
                sprintCurTransZ += 0.005F / (animationSpeed * 2.0F);
            if (sprintCurRot1 < sprintMaxRot1)
                sprintCurRot1 += 7 / (animationSpeed * 3.0F);
            if (sprintCurRot2 < sprintMaxRot2)
                sprintCurRot2 += 1 / (animationSpeed * 3.0F);
        } else {
            // Release steps down whenever a value is positive, with no check on where it lands, so
            // the last step can go below 0 (for example 80 − 35 × 7/3 ≈ −1.7). reset() lifts such
            // values back to 0.
            if (sprintCurTransX > 0.0F)
                sprintCurTransX -= 0.005F / (animationSpeed * 2.0F);
            if (sprintCurTransY > 0.0F)
                sprintCurTransY -= 0.001F / (animationSpeed * 2.0F);
            if (sprintCurTransZ > 0.0F)
                sprintCurTransZ -= 0.005F / (animationSpeed * 2.0F);
            if (sprintCurRot1 > 0)
                sprintCurRot1 -= 7 / (animationSpeed * 3.0F);
            if (sprintCurRot2 > 0)
                sprintCurRot2 -= 1 / (animationSpeed * 3.0F);
        }
    }


    /**
     * Clamps each tracked offset into [0, its maximum]. The stepping methods add fixed increments
     * without checking where they land, so calling this after a step is what makes a value equal
     * its maximum exactly, and partCompleteCheck() depends on that exact match.
     */
    protected void reset() {
        if (xCurrentRotation > X_MAX_ROTATION)
            xCurrentRotation = X_MAX_ROTATION;
        if (xCurrentRotation < 0)
            xCurrentRotation = 0;
        if (yCurrentRotation > Y_MAX_ROTATION)
            yCurrentRotation = Y_MAX_ROTATION;
        if (yCurrentRotation < 0)
            yCurrentRotation = 0;
        if (zCurrentRotation > Z_MAX_ROTATION)
            zCurrentRotation = Z_MAX_ROTATION;
        if (zCurrentRotation < 0)
            zCurrentRotation = 0;
        if (xCurrentTrans > X_MAX_TRANS)
            xCurrentTrans = X_MAX_TRANS;
        if (xCurrentTrans < 0)
            xCurrentTrans = 0;
        if (yCurrentTrans > Y_MAX_TRANS)
            yCurrentTrans = Y_MAX_TRANS;
        if (yCurrentTrans < 0)
            yCurrentTrans = 0;
        if (zCurrentTrans > Z_MAX_TRANS)
            zCurrentTrans = Z_MAX_TRANS;
        if (zCurrentTrans < 0)
            zCurrentTrans = 0;

        if (aimCurRot1 > aimMaxRot1)
            aimCurRot1 = aimMaxRot1;
        if (aimCurRot1 < 0)
            aimCurRot1 = 0;
        if (aimCurRot2 > aimMaxRot2)
            aimCurRot2 = aimMaxRot2;
        if (aimCurRot2 < 0)
            aimCurRot2 = 0;
        if (aimCurTransX > aimMaxTransX)
            aimCurTransX = aimMaxTransX;
        if (aimCurTransX < 0)
            aimCurTransX = 0;
        if (aimCurTransY > aimMaxTransY)
            aimCurTransY = aimMaxTransY;
        if (aimCurTransY < 0)
            aimCurTransY = 0;
        if (aimCurTransZ > aimMaxTransZ)
            aimCurTransZ = aimMaxTransZ;
        if (aimCurTransZ < 0)
            aimCurTransZ = 0;

        if (sprintCurTransY > sprintMaxTransY)
            sprintCurTransY = sprintMaxTransY;
        if (sprintCurTransY < 0)
            sprintCurTransY = 0;
        if (sprintCurTransZ > sprintMaxTransZ)
            sprintCurTransZ = sprintMaxTransZ;
        if (sprintCurTransZ < 0)
            sprintCurTransZ = 0;
        if (sprintCurRot1 > sprintMaxRot1)
            sprintCurRot1 = sprintMaxRot1;
        if (sprintCurRot1 < 0)
            sprintCurRot1 = 0;
        if (sprintCurRot2 > sprintMaxRot2)
            sprintCurRot2 = sprintMaxRot2;
        if (sprintCurRot2 < 0)
            sprintCurRot2 = 0;
        if (sprintCurTransX > sprintMaxTransX)
            sprintCurTransX = sprintMaxTransX;
        if (sprintCurTransX < 0)
            sprintCurTransX = 0;

        if (handCurTransZ > handMaxTransZ)
            handCurTransZ = handMaxTransZ;
        if (handCurTransZ < 0)
            handCurTransZ = 0;
        if (handCurTransY > handMaxTransY)
            handCurTransY = handMaxTransY;
        if (handCurTransY < 0)
            handCurTransY = 0;
        if (handCurTransX > handMaxTransX)
            handCurTransX = handMaxTransX;
        if (handCurTransX < 0)
            handCurTransX = 0;
        if (handCurRot1 > handMaxRot1)
            handCurRot1 = handMaxRot1;
        if (handCurRot1 < 0)
            handCurRot1 = 0;
        if (handCurRot2 > handMaxRot1)
            handCurRot2 = handMaxRot1;
        if (handCurRot2 < 0)
            handCurRot2 = 0;
        if (handCurRot3 > handMaxRot1)
            handCurRot3 = handMaxRot1;
        if (handCurRot3 < 0)
            handCurRot3 = 0;

        if (hand1CurTransY > hand1MaxTransY)
            hand1CurTransY = hand1MaxTransY;
        if (hand1CurTransY < 0)
            hand1CurTransY = 0;
        if (hand1CurTransX > hand1MaxTransX)
            hand1CurTransX = hand1MaxTransX;
        if (hand1CurTransX < 0)
            hand1CurTransX = 0;
        if (hand1CurTransZ > hand1MaxTransZ)
            hand1CurTransZ = hand1MaxTransZ;
        if (hand1CurTransZ < 0)
            hand1CurTransZ = 0;
        if (hand1CurRot1 > hand1MaxRot1)
            hand1CurRot1 = hand1MaxRot1;
        if (hand1CurRot1 < 0)
            hand1CurRot1 = 0;
        if (hand1CurRot2 > hand1MaxRot2)
            hand1CurRot2 = hand1MaxRot2;
        if (hand1CurRot2 < 0)
            hand1CurRot2 = 0;
        if (hand1CurRot3 > hand1MaxRot3)
            hand1CurRot3 = hand1MaxRot3;
        if (hand1CurRot3 < 0)
            hand1CurRot3 = 0;

        if (hand2CurTransY > hand2MaxTransY)
            hand2CurTransY = hand2MaxTransY;
        if (hand2CurTransY < 0)
            hand2CurTransY = 0;
        if (hand2CurTransX > hand2MaxTransX)
            hand2CurTransX = hand2MaxTransX;
        if (hand2CurTransX < 0)
            hand2CurTransX = 0;
        if (hand2CurTransZ > hand2MaxTransZ)
            hand2CurTransZ = hand2MaxTransZ;
        if (hand2CurTransZ < 0)
            hand2CurTransZ = 0;
        if (hand2CurRot1 > hand2MaxRot1)
            hand2CurRot1 = hand2MaxRot1;
        if (hand2CurRot1 < 0)
            hand2CurRot1 = 0;
        if (hand2CurRot2 > hand2MaxRot2)
            hand2CurRot2 = hand2MaxRot2;
        if (hand2CurRot2 < 0)
            hand2CurRot2 = 0;
        if (hand2CurRot3 > hand2MaxRot3)
            hand2CurRot3 = hand2MaxRot3;
        if (hand2CurRot3 < 0)
            hand2CurRot3 = 0;

        if (hand3CurTransY > hand3MaxTransY)
            hand3CurTransY = hand3MaxTransY;
        if (hand3CurTransY < 0)
            hand3CurTransY = 0;
        if (hand3CurTransX > hand3MaxTransX)
            hand3CurTransX = hand3MaxTransX;
        if (hand3CurTransX < 0)
            hand3CurTransX = 0;
        if (hand3CurTransZ > hand3MaxTransZ)
            hand3CurTransZ = hand3MaxTransZ;
        if (hand3CurTransZ < 0)
            hand3CurTransZ = 0;
        if (hand3CurRot1 > 0)
            hand3CurRot1 = 0;
        if (hand3CurRot1 < 0)
            hand3CurRot1 = 0;
        if (hand3CurRot2 > hand3MaxRot2)
            hand3CurRot2 = hand3MaxRot2;
        if (hand3CurRot2 < 0)
            hand3CurRot2 = 0;
        if (hand3CurRot3 > hand3MaxRot3)
            hand3CurRot3 = hand3MaxRot3;
        if (hand3CurRot3 < 0)
            hand3CurRot3 = 0;

        if (hand4CurTransY > hand4MaxTransY)
            hand4CurTransY = hand4MaxTransY;
        if (hand4CurTransY < 0)
            hand4CurTransY = 0;
        if (hand4CurTransX > hand4MaxTransX)
            hand4CurTransX = hand4MaxTransX;
        if (hand4CurTransX < 0)
            hand4CurTransX = 0;
        if (hand4CurTransZ > hand4MaxTransZ)
            hand4CurTransZ = hand4MaxTransZ;
        if (hand4CurTransZ < 0)
            hand4CurTransZ = 0;
        if (hand4CurRot1 > hand4MaxRot1)
            hand4CurRot1 = hand4MaxRot1;
        if (hand4CurRot1 < 0)
            hand4CurRot1 = 0;
        if (hand4CurRot2 > hand4MaxRot2)
            hand4CurRot2 = hand4MaxRot2;
        if (hand4CurRot2 < 0)
            hand4CurRot2 = 0;
        if (hand4CurRot3 > hand4MaxRot3)
            hand4CurRot3 = hand4MaxRot3;
        if (hand4CurRot3 < 0)
            hand4CurRot3 = 0;
    }

    /**
     * Steps the base hand offsets. The translations and rot1 scale with animationSpeed, while rot2
     * and rot3 move by a fixed 4 and 0.5 per call whatever the speed.
     */
    protected void hand(boolean push) {
        if (push) {
            if (handCurTransZ < handMaxTransZ) {
                handCurTransZ += 0.002F / (animationSpeed * 2.0F);
            }
            if (handCurTransY < handMaxTransY) {
                handCurTransY += 0.002F / (animationSpeed * 2.0F);
            }
            if (handCurTransX < handMaxTransX) {
                handCurTransX += 0.012F / (animationSpeed * 2.0F);
            }
            if (handCurRot1 < handMaxRot1) {
                handCurRot1 += 1 / (animationSpeed * 3.0F);
            }
            if (handCurRot2 < handMaxRot2) {
                handCurRot2 += 4;
            }
            if (handCurRot3 < handMaxRot3) {
                handCurRot3 += 0.5F;
            }
        } else {
            if (handCurTransZ > 0.0F) {
                handCurTransZ -= 0.002F / (animationSpeed * 2.0F);
            }
            if (handCurTransY > 0.0F) {
                handCurTransY -= 0.002F / (animationSpeed * 2.0F);
            }
            if (handCurTransX > 0.0F) {
                handCurTransX -= 0.012F / (animationSpeed * 2.0F);
            }
            // Release lowers rot1 by 1/(speed × 5), slower than the push step of 1/(speed × 3). At
            // speed 1 that is 0.2 against about 0.33, so rot1 takes roughly 30 calls to climb to
            // 10 and about 50 to return to 0.
            if (handCurRot1 > 0.0F) {
                handCurRot1 -= 1 / (animationSpeed * 5.0F);
            }
            if (handCurRot2 > 0.0F) {
                handCurRot2 -= 4;
            }
            if (handCurRot3 > 0.0F) {
                handCurRot3 -= 0.5F;
            }
        }
    }

    /**
     * Pushing snaps each hand1 offset to its maximum in a single call. Releasing eases it back in
     * small steps: translations by 0.001/(speed × 2), rot1 by 6/(speed × 3), rot2 and rot3 by 1.
     */
    protected void hand1(boolean push) {
        if (push) {
            if (hand1CurTransZ < hand1MaxTransZ) {
                hand1CurTransZ = hand1MaxTransZ;
            }
            if (hand1CurTransY < hand1MaxTransY)
                hand1CurTransY = hand1MaxTransY;
            if (hand1CurTransX < hand1MaxTransX)
                hand1CurTransX = hand1MaxTransX;
            if (hand1CurRot1 < hand1MaxRot1)
                hand1CurRot1 = hand1MaxRot1;
            if (hand1CurRot3 < hand1MaxRot3)
                hand1CurRot3 = hand1MaxRot3;
            if (hand1CurRot2 < hand1MaxRot2)
                hand1CurRot2 = hand1MaxRot2;

            if (hand1CurTransZ < hand1MaxTransZ) {
                hand1CurTransZ += 0.001F / (animationSpeed * 2.0F);
            }
            if (hand1CurTransY < hand1MaxTransY)
                hand1CurTransY += 0.0012F / (animationSpeed * 2.0F);
            if (hand1CurTransX < hand1MaxTransX)
                hand1CurTransX += 0.0012F / (animationSpeed * 2.0F);
            if (hand1CurRot1 < hand1MaxRot1)
                hand1CurRot1 += 6 / (animationSpeed * 3.0F);
            if (hand1CurRot3 < hand1MaxRot3)
                hand1CurRot3 += 1;
            if (hand1CurRot2 < hand1MaxRot2)
                hand1CurRot2 += 1;
        } else {
            if (hand1CurTransZ > 0.0F) {
                hand1CurTransZ -= 0.001F / (animationSpeed * 2.0F);
            }
            if (hand1CurTransY > 0.0F)
                hand1CurTransY -= 0.001F / (animationSpeed * 2.0F);
            if (hand1CurTransX > 0.0F)
                hand1CurTransX -= 0.001F / (animationSpeed * 2.0F);
            // At speed 1, hand1CurRot1 falls from 35 by 2 per call: 17 calls leave 1 and the 18th
            // gives −1, which reset() lifts to 0.
            if (hand1CurRot1 > 0.0F)
                hand1CurRot1 -= 6 / (animationSpeed * 3.0F);
            if (hand1CurRot2 > 0.0F) {
                hand1CurRot2 -= 1;
            }
            if (hand1CurRot3 > 0.0F) {
                hand1CurRot3 -= 1;
            }
        }
    }

    /**
     * Steps the hand2 offsets. The rotations move by fixed amounts, and release drops rot1 by 5
     * per call against a push step of 0.1, so it returns 50 times faster than it rises.
     */
    protected void hand2(boolean push) {
        if (push) {
            if (hand2CurTransZ < hand2MaxTransZ) {
                hand2CurTransZ += 0.015F / (animationSpeed * 2.0F);
            }
            if (hand2CurTransY < hand2MaxTransY) {
                hand2CurTransY += 0.01F / (animationSpeed * 2.0F);
            }
            if (hand2CurTransX < hand2MaxTransX) {
                hand2CurTransX += 0.01F / (animationSpeed * 2.0F);
            }
            if (hand2CurRot1 < hand2MaxRot1) {
                hand2CurRot1 += 0.1F;
            }
            if (hand2CurRot3 < hand2MaxRot3) {
                hand2CurRot3 += 0.03F;
            }
            if (hand2CurRot2 < hand2MaxRot2) {
                hand2CurRot2 += 0.03F;
            }
        } else {
            if (hand2CurTransZ > 0.0F) {
                hand2CurTransZ -= 0.015F / (animationSpeed * 2.0F);
            }
            // On release, y waits for z and only falls once hand2CurTransZ is at or below 0.
            // Because z is lowered first in the same call, at speed 1 (z step 0.0075 from 0.2) y
            // holds for 26 calls and starts falling on the 27th, the call that takes z to −0.0025.
            if (hand2CurTransY > 0.0F && hand2CurTransZ <= 0.0F) {
                hand2CurTransY -= 0.01F / (animationSpeed * 2.0F);
            }
            if (hand2CurTransX > 0.0F) {
                hand2CurTransX -= 0.01F / (animationSpeed * 2.0F);
            }
            if (hand2CurRot1 > 0.0F) {
                hand2CurRot1 -= 5;
            }
            if (hand2CurRot2 > 0.0F) {
                hand2CurRot2 -= 1;
            }
            if (hand2CurRot3 > 0.0F) {
                hand2CurRot3 -= 1;
            }
        }
    }

    /**
     * Steps the hand3 offsets with a faster release: z and y fall by 0.05/(speed × 2) against
     * rises of 0.02 and 0.03. x drops by a fixed 0.5, more than its whole 0.05 range, so a single
     * release call takes x below 0 and reset() sets it back to 0.
     */
    protected void hand3(boolean push) {
        if (push) {
            if (hand3CurTransZ < hand3MaxTransZ) {
                hand3CurTransZ += 0.02F / (animationSpeed * 2.0F);
            }
            if (hand3CurTransY < hand3MaxTransY) {
                hand3CurTransY += 0.03F / (animationSpeed * 2.0F);
            }
            if (hand3CurTransX < hand3MaxTransX) {
                hand3CurTransX += 0.02F / (animationSpeed * 2.0F);
            }
            if (hand3CurRot1 < hand3MaxRot1) {
                hand3CurRot1 += 9;
            }
            if (hand3CurRot3 < hand3MaxRot3) {
                hand3CurRot3 += 2;
            }
            if (hand3CurRot2 < hand3MaxRot2) {
                hand3CurRot2 += 2;
            }
        } else {
            if (hand3CurTransZ > 0.0F) {
                hand3CurTransZ -= 0.05F / (animationSpeed * 2.0F);
            }
            if (hand3CurTransY > 0.0F) {
                hand3CurTransY -= 0.05F / (animationSpeed * 2.0F);
            }
            if (hand3CurTransX > 0.0F) {
                hand3CurTransX -= 0.5F;
            }
            if (hand3CurRot1 > hand3MaxRot1) {
                hand3CurRot1 -= 9;
            }
            if (hand3CurRot2 > 0.0F) {
                hand3CurRot2 -= 2;
            }
            if (hand3CurRot3 > 0.0F) {
                hand3CurRot3 -= 2;
            }
        }
    }

    /**
     * Steps the hand4 offsets. Release moves z and y at half the push rate (0.01 and 0.005 against
     * 0.02 and 0.01, each divided by speed × 2). At speed 1, z climbs by 0.01 per call to 0.15 in
     * about 15 calls and takes about 30 to fall back.
     */
    protected void hand4(boolean push) {
        if (push) {
            if (hand4CurTransZ < hand4MaxTransZ) {
                hand4CurTransZ += 0.02F / (animationSpeed * 2.0F);
            }
            if (hand4CurTransY < hand4MaxTransY) {
                hand4CurTransY += 0.01F / (animationSpeed * 2.0F);
            }
            if (hand4CurTransX < hand4MaxTransX) {
                hand4CurTransX += 0.01F / (animationSpeed * 2.0F);
            }
            if (hand4CurRot1 < hand4MaxRot1) {
                hand4CurRot1 += 0.03F;
            }
            if (hand4CurRot3 < hand4MaxRot3) {
                hand4CurRot3 += 0.03F;
            }
            if (hand4CurRot2 < hand4MaxRot2) {
                hand4CurRot2 += 0.03F;
            }
        } else {
            if (hand4CurTransZ > 0.0F) {
                hand4CurTransZ -= 0.01F / (animationSpeed * 2.0F);
            }
            if (hand4CurTransY > 0.0F) {
                hand4CurTransY -= 0.005F / (animationSpeed * 2.0F);
            }
            if (hand4CurTransX > 0.0F) {
                hand4CurTransX -= 0.01F / (animationSpeed * 2.0F);
            }
            if (hand4CurRot1 > 0.0F) {
                hand4CurRot1 -= 0.01F;
            }
            if (hand4CurRot2 > 0.0F) {
                hand4CurRot2 -= 0.01F;
            }
            if (hand4CurRot3 > 0.0F) {
                hand4CurRot3 -= 0.01F;
            }
        }
    }

    /**
     * Sets each complete flag by exact float equality with the bounds. A value short of its
     * maximum by even a rounding error leaves its flag false, so the flags normally turn true only
     * after reset() has clamped an overshoot onto the bound.
     */
    protected void partCompleteCheck() {
        // handComplete checks the three translations, rot1 and rot2, but not handCurRot3.
        handComplete = handCurTransZ == handMaxTransZ
                && handCurTransY == handMaxTransY
                && handCurTransX == handMaxTransX
                && handCurRot1 == handMaxRot1
                && handCurRot2 == handMaxRot2;

        // hand1Complete tests z against 0.0F directly and has no rot2 or rot3 test.
        hand1Complete = hand1CurTransZ == 0.0F && hand1CurTransX == hand1MaxTransX
                && hand1CurTransY == hand1MaxTransY
                && hand1CurRot1 == hand1MaxRot1;

        // Among the rotations only hand2CurRot1 is checked. With hand2MaxRot1 at its default 0,
        // reset() keeps it at 0, so the test passes and the flag then depends on the three
        // translations.
        hand2Complete = hand2CurTransZ == hand2MaxTransZ
                && hand2CurTransX == hand2MaxTransX
                && hand2CurTransY == hand2MaxTransY
                && hand2CurRot1 == hand2MaxRot1;

        // reset() always forces hand3CurRot1 to 0, so after a reset the rotation test always
        // passes. hand3Complete then depends only on the three translations.
        hand3Complete = hand3CurTransZ == hand3MaxTransZ
                && hand3CurTransX == hand3MaxTransX
                && hand3CurTransY == hand3MaxTransY
                && hand3CurRot1 == 0.0F;

        // No rotation is checked here, so hand4Complete turns true as soon as the three
        // translations reach their maxima.
        hand4Complete = hand4CurTransZ == hand4MaxTransZ
                && hand4CurTransX == hand4MaxTransX
                && hand4CurTransY == hand4MaxTransY;
    }
}
