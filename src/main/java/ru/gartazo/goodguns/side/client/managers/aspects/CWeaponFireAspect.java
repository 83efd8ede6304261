/*
 * Client-side firing for the held weapon. Fire presses, releases and per-tick updates request
 * weapon state transitions through stateManager, and the fire, cannotFire and ejectSpentRound
 * overrides supply the client-side effects. Each shot is predicted locally: ammo drops by one, the
 * stack NBT is rewritten, sound, recoil and flash or smoke play, and a TryFireMessage with a shot
 * id and the pre-recoil aim goes to the server. Unanswered shots wait in pendingFireRequests;
 * applyServerFireResponse removes the answered one and shows the server's ammo minus the shots
 * still in flight. Pending shots are dropped on a slot change, after a timeout, or on a rejecting
 * status.
 */
package ru.gartazo.goodguns.side.client.managers.aspects;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.StatCollector;

import ru.gartazo.goodguns.common.items.ItemSilencer;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.common.managers.aspects.WeaponFireAspect;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.WeaponAttribs;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.network.packets.TryFireMessage;
import ru.gartazo.goodguns.network.packets.WeaponStateResponseMessage;
import ru.gartazo.goodguns.shared.content.SharedWeaponNbt;
import ru.gartazo.goodguns.side.client.utils.RenderHelper;
import ru.gartazo.goodguns.utils.Tags;
import ru.gartazo.goodguns.utils.settings.SilencerSettings;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

@SideOnly(Side.CLIENT)
public final class CWeaponFireAspect extends WeaponFireAspect {

    /**
     * States from which a fire press may move the weapon on, with FIRING, EJECTING and ALERT
     * passed as the targets.
     */
    private static final Set<WeaponState> allowedFireOrEjectFromStates = new HashSet<WeaponState>(
        Arrays.asList(WeaponState.READY, WeaponState.PAUSED, WeaponState.EJECT_REQUIRED)
    );

    /**
     * Source states that the per-tick update may advance from; the set keeps a single PAUSED entry
     * although it is listed twice.
     */
    private static final Set<WeaponState> allowedUpdateFromStates = new HashSet<WeaponState>(
        Arrays.asList(WeaponState.EJECTING, WeaponState.PAUSED, WeaponState.FIRING, WeaponState.RECOILED, WeaponState.PAUSED, WeaponState.ALERT)
    );

    /**
     * A pending shot older than this is treated as never answered and dropped by
     * clearStaleFireRequests, so it stops being subtracted from the server's ammo.
     */
    private static final long FIRE_REQUEST_TIMEOUT_MS = 5000L;
    /**
     * Limit on unanswered shots for the held slot; once it is reached, canPredictFire refuses
     * presses until responses arrive or entries expire.
     */
    private static final int MAX_PENDING_FIRE_REQUESTS = 32;
    /**
     * Maps shot id to the slot and time of the shot; the count of entries for a slot is what
     * reconcilePredictedAmmo subtracts.
     */
    private final LinkedHashMap<Integer, PredictedFireRequest> pendingFireRequests = new LinkedHashMap<Integer, PredictedFireRequest>();
    /**
     * Set after the out-of-ammo notice so that holding the trigger does not repeat it; cleared on
     * release, on a fired shot and on an accepted response.
     */
    private boolean fireFailureNotified;
    /**
     * Next id to hand out; it starts at 1, and nextShotId keeps it positive.
     */
    private int nextShotId = 1;

    /**
     * One predicted shot: the slot it was fired from and the time it was sent.
     */
    private static final class PredictedFireRequest {

        private final int inventorySlot;
        private final long timestamp;

        private PredictedFireRequest(int inventorySlot, long timestamp) {
            this.inventorySlot = inventorySlot;
            this.timestamp = timestamp;
        }
    }

    public CWeaponFireAspect(Proxy proxy) {
        super(proxy);
    }

    @Override
    public void onFireButtonClick(EntityPlayer player) {
        PlayerWeaponInstance weaponInstance = proxy.getPlayerItemInstanceRegistry()
            .getMainHandItemInstance(player, PlayerWeaponInstance.class);

        // canPredictFire first purges stale entries, so the cap counts only live shots for the
        // slot that is selected now.
        if (weaponInstance != null && canPredictFire(player.field_71071_by.field_70461_c)) {
            stateManager.changeStateFromAnyOf(
                this,
                weaponInstance,
                allowedFireOrEjectFromStates,
                WeaponState.FIRING,
                WeaponState.EJECTING,
                WeaponState.ALERT
            );
        }
    }

    @Override
    public void onFireButtonRelease(EntityPlayer player) {
        // Releasing the trigger re-arms the out-of-ammo notice and drops entries that belong to
        // another slot or have timed out.
        fireFailureNotified = false;
        clearStaleFireRequests(player.field_71071_by.field_70461_c);
        PlayerWeaponInstance weaponInstance = proxy.getPlayerItemInstanceRegistry()
            .getMainHandItemInstance(player, PlayerWeaponInstance.class);

        if (weaponInstance != null) {
            stateManager.changeState(
                this,
                weaponInstance,
                WeaponState.EJECT_REQUIRED,
                WeaponState.READY
            );
        }
    }

    @Override
    public void onUpdate(EntityPlayer player) {
        PlayerWeaponInstance weaponInstance = proxy.getPlayerItemInstanceRegistry()
            .getMainHandItemInstance(player, PlayerWeaponInstance.class);

        if (weaponInstance != null) {
            stateManager.changeStateFromAnyOf(
                this,
                weaponInstance,
                allowedUpdateFromStates
            );
        }
    }

    @Override
    protected void cannotFire(PlayerWeaponInstance instance) {
        // Only an empty weapon gets feedback here; other reasons for not firing stay silent.
        if (instance.getAmmo() == 0) {
            if (fireFailureNotified) {
                return;
            }
            fireFailureNotified = true;
            String message = null;
            ItemWeapon weapon = instance.getWeapon();
            // A weapon with no built-in capacity and no magazine reports a missing magazine; any
            // other empty case, such as an empty magazine, reports no ammo.
            if (weapon.getAmmoCapacity() == 0 && instance.getMagazine() == null) {
                message = StatCollector.func_74837_a("message.noMagazine");
            } else {
                message = StatCollector.func_74837_a("message.noAmmo");
            }
            EntityLivingBase player = instance.getPlayer();
            if (player instanceof EntityPlayer) {
                ((EntityPlayer) player).func_146105_b(new ChatComponentText(message));
                player.func_85030_a(weapon.getSettings().getNoAmmoSoundCategory(), 0.8f, 1f);
            }
        }
    }

    @Override
    protected void fire(PlayerWeaponInstance instance) {
        fireFailureNotified = false;
        EntityLivingBase player = instance.getPlayer();
        if (!(player instanceof EntityPlayer)) {
            return;
        }

        EntityPlayer entityPlayer = (EntityPlayer) player;
        int inventorySlot = entityPlayer.field_71071_by.field_70461_c;
        // Clamped so that firing at zero predicts 0, not -1.
        int predictedAmmoAfterShot = Math.max(0, instance.getAmmo() - 1);
        int shotId = nextShotId();
        long now = System.currentTimeMillis();
        // The shot goes where the player aimed, before this shot's recoil kick moves the view.
        float yaw = player.field_70177_z;
        float pitch = player.field_70125_A;

        // The entry is registered before the message is sent, so a response for this id always
        // finds it to remove.
        pendingFireRequests.put(shotId, new PredictedFireRequest(inventorySlot, now));
        instance.setSeriesShotCount(instance.getSeriesShotCount() + 1);
        instance.setLastFireTimestamp(now);
        instance.setAmmo(predictedAmmoAfterShot);
        // The predicted count is written into the stack NBT, so the item shows it until the server
        // answers.
        writeLocalWeaponState(instance);
        playPredictedFire(instance, predictedAmmoAfterShot);

        proxy.getChannel().sendToServer(
            new TryFireMessage(true, inventorySlot, shotId, yaw, pitch)
        );
    }

    /**
     * The answered id is removed first so it is not counted as still in flight. Example: the
     * server reports 10 rounds with two later shots pending, so 8 is shown.
     */
    public void applyServerFireResponse(PlayerWeaponInstance instance, WeaponStateResponseMessage message) {
        pendingFireRequests.remove(message.getClientShotId());
        if (!message.isAccepted()) {
            // For statuses that invalidate predictions, all pending shots for the slot are
            // cleared, so the server's count is shown unadjusted.
            if (shouldClearPredictions(message.getStatusCode())) {
                clearPendingFireRequests(message.getInventorySlot());
            }
            reconcilePredictedAmmo(instance, message.getAmmo(), message.getInventorySlot());
            if (
                message.getStatusCode() == WeaponStateResponseMessage.NO_AMMO
                || message.getStatusCode() == WeaponStateResponseMessage.NO_MAGAZINE
            ) {
                // cannotFire checks the ammo that was just reconciled, and the notified flag keeps
                // it from repeating the message.
                cannotFire(instance);
            }
            return;
        }

        fireFailureNotified = false;
        reconcilePredictedAmmo(instance, message.getAmmo(), message.getInventorySlot());
    }

    private boolean canPredictFire(int inventorySlot) {
        clearStaleFireRequests(inventorySlot);
        return countPendingFireRequests(inventorySlot) < MAX_PENDING_FIRE_REQUESTS;
    }

    private void clearStaleFireRequests(int currentInventorySlot) {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<Integer, PredictedFireRequest>> it = pendingFireRequests.entrySet().iterator();
        while (it.hasNext()) {
            PredictedFireRequest request = it.next().getValue();
            // An entry goes if the selected slot differs or it is older than the timeout. For
            // example, one sent 5001 ms ago is removed, while one sent exactly 5000 ms ago stays.
            if (request.inventorySlot != currentInventorySlot
                || now - request.timestamp > FIRE_REQUEST_TIMEOUT_MS) {
                it.remove();
            }
        }
    }

    private void clearPendingFireRequests(int inventorySlot) {
        Iterator<Map.Entry<Integer, PredictedFireRequest>> it = pendingFireRequests.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().inventorySlot == inventorySlot) {
                it.remove();
            }
        }
    }

    private int countPendingFireRequests(int inventorySlot) {
        int count = 0;
        for (PredictedFireRequest request : pendingFireRequests.values()) {
            if (request.inventorySlot == inventorySlot) {
                count++;
            }
        }
        return count;
    }

    private void reconcilePredictedAmmo(PlayerWeaponInstance instance, int serverAmmo, int inventorySlot) {
        // Each shot still in flight is expected to use a round on the server, so it is taken off
        // the server's count. The result is clamped, so server 3 with 5 pending shows 0.
        int visibleAmmo = Math.max(0, serverAmmo - countPendingFireRequests(inventorySlot));
        instance.setAmmo(visibleAmmo);
        writeLocalWeaponState(instance);
    }

    private boolean shouldClearPredictions(int statusCode) {
        return statusCode == WeaponStateResponseMessage.INVALID_SLOT
            || statusCode == WeaponStateResponseMessage.NO_MAGAZINE
            || statusCode == WeaponStateResponseMessage.NO_BULLET
            || statusCode == WeaponStateResponseMessage.NO_AMMO;
    }

    private int nextShotId() {
        int shotId = nextShotId;
        nextShotId++;
        // When the increment overflows past Integer.MAX_VALUE, the counter goes negative and
        // restarts at 1, so ids stay positive.
        if (nextShotId <= 0) {
            nextShotId = 1;
        }
        return shotId;
    }

    private void writeLocalWeaponState(PlayerWeaponInstance instance) {
        ItemStack stack = instance.getItemStack();
        if (stack == null) {
            return;
        }
        // Attachments, ammo and the bullet item id (0 when there is no bullet) are mirrored into
        // shared NBT and the stack is marked initialized before the instance is stored on it.
        SharedWeaponNbt.setActiveAttachmentIds(SharedWeaponNbt.tag(stack), instance.getActiveAttachmentIds());
        SharedWeaponNbt.setAmmo(SharedWeaponNbt.tag(stack), instance.getAmmo());
        SharedWeaponNbt.setCurrentBulletId(SharedWeaponNbt.tag(stack),
            instance.getCurrentBullet() == null ? 0 : Item.func_150891_b(instance.getCurrentBullet()));
        SharedWeaponNbt.setInitialized(SharedWeaponNbt.tag(stack));
        Tags.setInstance(stack, instance);
    }

    private void playPredictedFire(PlayerWeaponInstance instance, int predictedAmmoAfterShot) {
        EntityLivingBase player = instance.getPlayer();
        ItemWeapon weapon = (ItemWeapon) instance.getItem();
        WeaponSettings weaponSettings = weapon.getSettings();
        Random random = player.func_70681_au();
        SilencerSettings silencerSettings = null;
        boolean hasSilencer = false;
        ItemSilencer silencer = instance.getSilencer();
        if (silencer != null) {
            silencerSettings = silencer.getSilencer().getSettings();
            hasSilencer = true;
        }

        String sound = weaponSettings.getShootSoundCategory();
        // A silencer changes the shot sound only when its settings define one.
        if (hasSilencer && silencerSettings.getSilencerShootSoundCategory() != null) {
            sound = silencerSettings.getSilencerShootSoundCategory();
        }
        player.func_85030_a(sound, 0.8f, 1f);
        // The shot that empties the weapon also plays the end-of-shoot sound.
        if (predictedAmmoAfterShot == 0) {
            player.func_85030_a(weaponSettings.getEndOfShootSoundCategory(), 0.8f, 1f);
        }

        float recoil = instance.getRecoil();
        // The clamped value of at least 0.3 only sets the random yaw kick, in [-recoil, recoil).
        // Pitch uses the raw getRecoil(), so a recoil of 0.1 lifts pitch by 0.1 and moves yaw by
        // up to 0.3 either way.
        recoil = Math.max(recoil, 0.3F);
        player.field_70125_A -= instance.getRecoil();
        float rotationYawFactor = -1.0F + random.nextFloat() * 2.0F;
        player.field_70177_z += recoil * rotationYawFactor;

        // Flash and smoke are drawn only when the weapon settings enable them, and the flash also
        // receives the aimed state.
        if (weaponSettings.isFlashEnable()) {
            RenderHelper.renderFlashEffect(
                (EntityPlayer) player,
                weaponSettings,
                hasSilencer,
                silencerSettings,
                instance.isAimed()
            );
        }
        if (weaponSettings.isSmokeEnable()) {
            RenderHelper.renderSmokeEffect(
                (EntityPlayer) player,
                weaponSettings,
                hasSilencer,
                silencerSettings
            );
        }
    }

    /**
     * On the client, ejecting a spent round only plays the eject sound.
     */
    @Override
    protected void ejectSpentRound(PlayerWeaponInstance instance) {
        EntityLivingBase player = instance.getPlayer();
        player.func_85030_a(instance.getWeapon().getSettings().getEjectSpentRoundSoundCategory(), 0.8f, 1f);
    }

    /**
     * This client aspect does not fire on the server side; any call throws.
     */
    @Override
    public void serverFire(EntityLivingBase player, ItemStack stack, WeaponAttribs attribs) {
        throw new IllegalStateException();
    }
}
