package ru.gartazo.goodguns.utils.compatibility;

import java.util.Queue;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.client.event.FOVUpdateEvent;
import net.minecraftforge.client.event.MouseEvent;

/**
 * The one place where the mod reaches host members that differ between game versions. Callers go
 * through the shared instance compatibility.
 */
public final class CompatibilityProvider {

    public static final CompatibilityProvider compatibility = new CompatibilityProvider();

    /**
     * In this game version the flash and smoke spawn at the player's view with no extra shift, so
     * both offsets are 0 and each weapon's own flash and smoke offsets are the whole offset.
     */
    private static final float EFFECT_OFFSET_X = 0.0F;
    private static final float EFFECT_OFFSET_Y = 0.0F;

    /**
     * The queue the client tick drains on the main thread. Null until the client event handler
     * hands it over, and tasks run at once until then.
     */
    private volatile Queue<Runnable> clientThreadQueue;

    private CompatibilityProvider() {
    }

    public void setClientThreadQueue(Queue<Runnable> clientThreadQueue) {
        this.clientThreadQueue = clientThreadQueue;
    }

    /**
     * Network threads call this, so the task only waits in the queue; the next client tick runs it.
     */
    public void runInMainClientThread(Runnable task) {
        Queue<Runnable> queue = clientThreadQueue;
        if (queue == null) {
            task.run();
        } else {
            queue.add(task);
        }
    }

    /**
     * Null outside a world.
     */
    public EntityPlayer clientPlayer() {
        return Minecraft.func_71410_x().field_71439_g;
    }

    /**
     * Null for a null player or an empty hand.
     */
    public ItemStack getHeldItemMainHand(EntityPlayer player) {
        return player != null ? player.func_70694_bm() : null;
    }

    public World world(Entity entity) {
        return entity.field_70170_p;
    }

    public DamageSource genericDamageSource() {
        return DamageSource.field_76377_j;
    }

    /**
     * Bullets fly through air, glass, leaves and plants.
     */
    public boolean isBlockPenetratableByBullets(Block block) {
        Material material = block.func_149688_o();
        return material == Material.field_151579_a
                || material == Material.field_151592_s
                || material == Material.field_151584_j
                || material == Material.field_151585_k;
    }

    public NBTTagCompound getTagCompound(ItemStack itemStack) {
        return itemStack.func_77978_p();
    }

    public void setTagCompound(ItemStack itemStack, NBTTagCompound tagCompound) {
        itemStack.func_77982_d(tagCompound);
    }

    /**
     * Null when nothing is under the cursor.
     */
    public CompatibleRayTraceResult getObjectMouseOver() {
        MovingObjectPosition objectMouseOver = Minecraft.func_71410_x().field_71476_x;
        return objectMouseOver != null ? new CompatibleRayTraceResult(objectMouseOver) : null;
    }

    public boolean isFlying(EntityPlayer player) {
        return player.field_71075_bZ.field_75100_b;
    }

    public void setNewFov(FOVUpdateEvent event, float fov) {
        event.newfov = fov;
    }

    public int getButton(MouseEvent event) {
        return event.button;
    }

    public float getEffectOffsetX() {
        return EFFECT_OFFSET_X;
    }

    public float getEffectOffsetY() {
        return EFFECT_OFFSET_Y;
    }
}
