/*
 * Draws the held weapon in first person, with each frame's path chosen from the weapon instance's
 * state. Loading states step the hand animations in sequence, modifying and attachment states draw
 * the full model in a fixed pose and return early, and every other state eases aiming and retracts
 * all hands. Animation progress lives in inherited fields that move one small step per call, so
 * its pace depends on call frequency and animationSpeed. aiming and hand2 are overridden with this
 * class's own caps and step sizes.
 */
package ru.gartazo.goodguns.side.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.side.client.utils.RenderHelper;

@SideOnly(Side.CLIENT)
public class RendererPM extends WeaponRenderer {
    /**
     * Caps for the aiming offsets; the check runs before the add, so a value can pass its cap by
     * one step. If animationSpeed were 1, X steps by 0.008/2 = 0.004 and reaches 0.152 on the 38th
     * call.
     */
    private static final float aimMaxTransX = 0.15f;
    private static final float aimMaxTransY = 0.044f;
    private static final float aimMaxTransZ = 0.15f;
    /**
     * Rotation caps of 0.4 against a step of 1/(2·animationSpeed): at speed 1 the step is 0.5, so
     * one call already takes the value to 0.5.
     */
    private static final float aimMaxRot1 = 0.4f;
    private static final float aimMaxRot2 = 0.4f;

    public RendererPM(String title) {
        super(title);
    }

    @Override
    void renderEquippedFirstPerson(PlayerWeaponInstance weaponInstance) {
        reset();
        partCompleteCheck();
        // Read once per frame; when true, neither the weapon models nor the hands are drawn,
        // though every push and pop still runs so the matrix stack stays balanced.
        boolean opticalAimed = weaponInstance.isOpticalAimed();
        switch (weaponInstance.getState()) {
            case LOAD_REQUESTED:
            case LOAD:
            case LOAD_ITERATION:
            case LOAD_ITERATION_COMPLETED:
            case ALL_LOAD_ITERATIONS_COMPLETED:
                hand(true);
                // The hand moves outward only once handComplete holds and until hand2Pending is
                // cleared; after that it retracts.
                hand2(handComplete && hand2Pending);
                if (hand2Complete) {
                    hand1(true);
                    // Clearing hand2Pending ends the outward move for the rest of this load; only
                    // the default state sets it again.
                    hand2Pending = false;
                }
                // hand3 starts only after hand2 has stopped pushing and all three of its
                // translations are exactly 0.0, so it never overlaps hand2's outward move.
                if (hand4Pending && hand2CurTransX == 0.0f && hand2CurTransY == 0.0f && hand2CurTransZ == 0.0f && !hand2Pending) {
                    hand3(true);
                }
                // hand4 advances only while hand3 is complete and the step is still pending; in
                // every other case it is driven back with hand4(false).
                if (hand3Complete && hand4Pending) {
                    hand4(true);
                    if (hand4Complete) {
                        // Cleared once hand4Complete holds, so this step does not repeat within one
                        // load.
                        hand4Pending = false;
                    }
                } else {
                    hand4(false);
                }
                break;
            // Draws the whole weapon and its attachments in a fixed 15x, then 1.2x pose with no
            // hands. The early return skips the shared aiming transforms and hand drawing below,
            // and push and pop are balanced inside this branch.
            case MODIFYING:
            case NEXT_ATTACHMENT:
            case MODIFYING_REQUESTED:
            case NEXT_ATTACHMENT_REQUESTED:
                GL11.glPushMatrix();
                RenderHelper.disableStandardItemLighting();
                GL11.glScaled(15.0, 15.0, 15.0);
                GL11.glTranslatef(0.45f, 0.3f, 0.01f);
                GL11.glRotatef(30.0f, 0.0f, 0.0f, 1.0f);
                GL11.glRotatef(180.0f, 0.0f, 1.0f, 0.0f);
                GL11.glShadeModel(GL11.GL_SMOOTH);
                GL11.glScaled(1.2, 1.2, 1.2);

                this.weaponModel.bindTextureAndDraw(RenderQuality.HIGH);
                this.renderGripModel(RenderQuality.HIGH);
                this.renderSilencerModel(RenderQuality.HIGH);
                this.renderScopeModel(RenderQuality.HIGH);
                this.renderMagazineModel(RenderQuality.HIGH);
                GL11.glPopMatrix();
                return;

            default:
                aiming(weaponInstance.isAimed());
                sprinting(mc.field_71439_g.func_70051_ag());
                hand(false);
                hand1(false);
                hand2(false);
                hand3(false);
                hand4(false);
                // Re-armed on every non-load, non-modify frame so that the next load runs the full
                // hand2 and hand4 sequence again.
                hand2Pending = true;
                hand4Pending = true;
                break;
        }
        GL11.glPushMatrix();
        RenderHelper.disableStandardItemLighting();
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glScaled(15.0, 15.0, 15.0);
        // The base pose comes from the aim or normal position, then the aiming offsets are added
        // with X and Y divided by 1.12 and Z negated; at the X cap 0.15 this shifts by about
        // 0.134.
        if (weaponInstance.isAimed()) {
            this.position.getWeaponAimPosition().apply();
        } else {
            this.position.getWeaponPosition().apply();
        }
        GL11.glTranslatef(aimCurTransX / 1.12f, aimCurTransY / 1.12f, -aimCurTransZ);
        GL11.glDisable(GL11.GL_VERTEX_ARRAY);
        GL11.glScaled(1.2, 1.2, 1.2);
        // Unlike the modifying branch, the attachments are drawn here before the weapon body.
        if (!opticalAimed) {
            this.renderGripModel(RenderQuality.HIGH);
            this.renderSilencerModel(RenderQuality.HIGH);
            this.renderScopeModel(RenderQuality.HIGH);
            this.renderMagazineModel(RenderQuality.HIGH);
            this.weaponModel.bindTextureAndDraw(RenderQuality.HIGH);
        }
        GL11.glPushMatrix();
        GL11.glScaled(0.3F, 0.3F, 0.4F);
        GL11.glRotatef(85.0F, 1.0F, 0.0F, 0.0F);
        GL11.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        GL11.glRotatef(0.0F, 0.0F, 1.0F, 0.0F);
        GL11.glTranslatef(-0.2F, -0.58F, 0.02F);
        if (!opticalAimed) {
            this.renderPlayerHand();
        }
        GL11.glPopMatrix();
        // The second hand follows hand2's translations, all negated, with X doubled and Z scaled
        // by 1.5: at the caps of 0.04 and 0.8 this gives -0.08 on X and -1.2 on Z.
        GL11.glPushMatrix();
        GL11.glTranslatef(-hand2CurTransX * 2.0F, -hand2CurTransY, -hand2CurTransZ * 1.5F);
        GL11.glRotatef(82.0F, 1.0F, 0.0F, 0.0F);
        GL11.glRotatef(25.0F, 0.0F, 0.0F, 1.0F);
        GL11.glRotatef(5.0F, 1.0F, 0.0F, 0.0F);
        GL11.glTranslatef(-0.08F, -0.15F, 0.1F);
        GL11.glScaled(0.3, 0.55, 0.3);
        GL11.glScaled(1.2, 1.2, 1.2);
        if (!opticalAimed) {
            this.renderPlayerHand();
        }
        GL11.glPopMatrix();
        // Closes the matrix pushed before the shared drawing block.
        GL11.glPopMatrix();
    }

    /**
     * Moves each of the five aiming values one step toward its cap while aiming, or one step
     * toward zero otherwise. Rotations step by 1/(2·animationSpeed) and translations by
     * 0.008/(2·animationSpeed).
     */
    @Override
    protected void aiming(boolean aiming) {
        if (aiming) {
            if (this.aimCurRot1 < aimMaxRot1) {
                this.aimCurRot1 += 1.0f / (this.animationSpeed * 2.0f);
            }
            if (this.aimCurRot2 < aimMaxRot2) {
                this.aimCurRot2 += 1.0f / (this.animationSpeed * 2.0f);
            }
            if (this.aimCurTransX < aimMaxTransX) {
                this.aimCurTransX += 0.008f / (this.animationSpeed * 2.0f);
            }
            if (this.aimCurTransY < aimMaxTransY) {
                this.aimCurTransY += 0.008f / (this.animationSpeed * 2.0f);
            }
            if (this.aimCurTransZ < aimMaxTransZ) {
                this.aimCurTransZ = (float) (this.aimCurTransZ + 0.008 / (this.animationSpeed * 2.0f));
            }
        } else {
            // Only values in (0, cap] are lowered, so a value left above its cap by the last
            // aiming step stays where it is.
            if (this.aimCurRot1 <= aimMaxRot1 && this.aimCurRot1 > 0.0f) {
                this.aimCurRot1 -= 1.0f / (this.animationSpeed * 2.0f);
            }
            if (this.aimCurRot2 <= aimMaxRot2 && this.aimCurRot2 > 0.0f) {
                this.aimCurRot2 -= 1.0f / (this.animationSpeed * 2.0f);
            }
            if (this.aimCurTransX <= aimMaxTransX && this.aimCurTransX > 0.0f) {
                this.aimCurTransX -= 0.008f / (this.animationSpeed * 2.0f);
            }
            if (this.aimCurTransY <= aimMaxTransY && this.aimCurTransY > 0.0f) {
                this.aimCurTransY -= 0.008f / (this.animationSpeed * 2.0f);
            }
            if (this.aimCurTransZ <= aimMaxTransZ && this.aimCurTransZ > 0.0f) {
                this.aimCurTransZ -= 0.008f / (this.animationSpeed * 2.0f);
            }
        }
    }

    /**
     * While pushing, Z grows by 0.005 and X and Y by 0.01 per call, each divided by
     * 2·animationSpeed, up to the local caps 0.8, 0.04 and 0.04. Rotations use fixed steps toward
     * the inherited hand2MaxRot caps. At speed 1, Z needs 0.8/0.0025 = 320 calls to reach its cap.
     */
    @Override
    protected void hand2(boolean push) {
        if (push) {
            float hand2MaxTransZ = 0.8f;
            if (this.hand2CurTransZ < hand2MaxTransZ) {

                this.hand2CurTransZ += 0.005f / (this.animationSpeed * 2.0f);
            }
            float hand2MaxTransY = 0.04f;
            if (this.hand2CurTransY < hand2MaxTransY) {

                this.hand2CurTransY += 0.01f / (this.animationSpeed * 2.0f);
            }
            float hand2MaxTransX = 0.04f;
            if (this.hand2CurTransX < hand2MaxTransX) {

                this.hand2CurTransX += 0.01f / (this.animationSpeed * 2.0f);
            }
            if (this.hand2CurRot1 < hand2MaxRot1) {
                this.hand2CurRot1 += 0.1f;
            }
            if (this.hand2CurRot3 < hand2MaxRot3) {
                this.hand2CurRot3 += 0.01f;
            }
            if (this.hand2CurRot2 < hand2MaxRot2) {
                this.hand2CurRot2 += 0.01f;
            }
        } else {
            // The retract step for Z is three times the push step, so at speed 1 it returns from
            // 0.8 in about 107 calls instead of 320. Rotations drop by the larger fixed steps of
            // 5, 1 and 1.
            if (this.hand2CurTransZ > 0.0f) {
                this.hand2CurTransZ -= 0.015f / (this.animationSpeed * 2.0f);
            }
            // Y waits until Z has fully retracted, so the hand first pulls back and only then
            // drops.
            if (this.hand2CurTransY > 0.0f && this.hand2CurTransZ <= 0.0f) {
                this.hand2CurTransY -= 0.01f / (this.animationSpeed * 2.0f);
            }
            if (this.hand2CurTransX > 0.0f) {
                this.hand2CurTransX -= 0.01f / (this.animationSpeed * 2.0f);
            }
            if (this.hand2CurRot1 > 0.0f) {
                this.hand2CurRot1 -= 5.0f;
            }
            if (this.hand2CurRot2 > 0.0f) {
                this.hand2CurRot2 -= 1.0f;
            }
            if (this.hand2CurRot3 > 0.0f) {
                this.hand2CurRot3 -= 1.0f;
            }
        }
    }
}
