package ru.gartazo.goodguns.side.client.effects;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import ru.gartazo.goodguns.side.client.gui.CustomGuiOverlay;

/**
 * Client effects of a shot and a hit. Particles are the vanilla ones, spawned through the world, so
 * the game draws and removes them.
 */
@SideOnly(Side.CLIENT)
public final class EffectManager {
    private static final EffectManager INSTANCE = new EffectManager();

    /**
     * How far in front of the eyes, in blocks, the muzzle is taken to be.
     */
    private static final double MUZZLE_DISTANCE = 1.0;

    /**
     * Forward speed of a flash particle at scale 1, in blocks per tick.
     */
    private static final double FLASH_SPEED = 0.02;

    /**
     * A bullet hole particle sits this far off the face, so it is not hidden inside the block.
     */
    private static final double BULLET_HOLE_OFFSET = 0.01;

    public static EffectManager getInstance() {
        return INSTANCE;
    }

    private EffectManager() {}

    /**
     * The overlay draws the marker for 800 ms after this timestamp.
     */
    public void showHitMarker() {
        CustomGuiOverlay.lastHitTimestamp = System.currentTimeMillis();
    }

    /**
     * The vanilla particle call has no size or brightness, so intensity gives the number of flames
     * (at least one) and scale how fast they move away from the muzzle.
     */
    public void spawnFlashParticle(EntityPlayer player, float intensity, float scale, float offsetX, float offsetY) {
        final Vec3 look = player.func_70040_Z();
        final double[] muzzle = muzzle(player, look, offsetX, offsetY);
        final int count = Math.max(1, Math.round(intensity));
        for (int i = 0; i < count; i++) {
            player.field_70170_p.func_72869_a("flame", muzzle[0], muzzle[1], muzzle[2],
                    look.field_72450_a * FLASH_SPEED * scale,
                    look.field_72448_b * FLASH_SPEED * scale,
                    look.field_72449_c * FLASH_SPEED * scale);
        }
    }

    public void spawnSmokeParticle(EntityPlayer player, float offsetX, float offsetY) {
        final double[] muzzle = muzzle(player, player.func_70040_Z(), offsetX, offsetY);
        player.field_70170_p.func_72869_a("smoke", muzzle[0], muzzle[1], muzzle[2], 0, 0, 0);
    }

    /**
     * sideHit is the block face: 0..5 = -y, +y, -z, +z, -x, +x. Any other value (-1 is none) leaves
     * the point where it is.
     */
    public void spawnBulletHole(World world, double posX, double posY, double posZ, int sideHit) {
        switch (sideHit) {
            case 0: posY -= BULLET_HOLE_OFFSET; break;
            case 1: posY += BULLET_HOLE_OFFSET; break;
            case 2: posZ -= BULLET_HOLE_OFFSET; break;
            case 3: posZ += BULLET_HOLE_OFFSET; break;
            case 4: posX -= BULLET_HOLE_OFFSET; break;
            case 5: posX += BULLET_HOLE_OFFSET; break;
        }
        world.func_72869_a("smoke", posX, posY, posZ, 0, 0, 0);
    }

    /**
     * The point MUZZLE_DISTANCE along the look direction from the eyes, moved offsetX to the
     * player's right and offsetY up. Right is taken from the yaw alone, so it stays level when the
     * player looks up or down.
     */
    private static double[] muzzle(EntityPlayer player, Vec3 look, float offsetX, float offsetY) {
        final double yaw = Math.toRadians(player.field_70177_z);
        // Yaw 0 faces +z, and the player's right is then -x.
        final double rightX = -Math.cos(yaw);
        final double rightZ = -Math.sin(yaw);
        return new double[]{
                player.field_70165_t + look.field_72450_a * MUZZLE_DISTANCE + rightX * offsetX,
                player.field_70163_u + player.func_70047_e() + look.field_72448_b * MUZZLE_DISTANCE + offsetY,
                player.field_70161_v + look.field_72449_c * MUZZLE_DISTANCE + rightZ * offsetX
        };
    }
}
