/*
 * Client-side reload handling for the held weapon. The reload key clears aiming and, if the weapon
 * can take more rounds, sends a ReloadRequestMessage with the selected slot to the server.
 * Per-tick updates advance the reload states through stateManager. The load overrides play the
 * reload sound on a granted permit, post chat messages for a full inventory and for iteration
 * start and end, and count down the remaining load iterations. Permit processing is not handled on
 * this side and throws.
 */
package ru.gartazo.goodguns.side.client.managers.aspects;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.StatCollector;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.items.ItemMagazine;
import ru.gartazo.goodguns.common.managers.aspects.WeaponReloadAspect;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.common.weapons.state.Permit;
import ru.gartazo.goodguns.network.packets.ReloadRequestMessage;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;

@SideOnly(Side.CLIENT)
public final class CWeaponReloadAspect extends WeaponReloadAspect {

    /**
     * Reload states that the per-tick update may advance from, plus ALERT.
     */
    private static final Set<WeaponState> allowedUpdateFromStates = new HashSet<WeaponState>(
        Arrays.asList(WeaponState.LOAD_REQUESTED, WeaponState.LOAD, WeaponState.LOAD_ITERATION,
            WeaponState.LOAD_ITERATION_COMPLETED, WeaponState.ALL_LOAD_ITERATIONS_COMPLETED,
            WeaponState.ALERT)
    );

    public CWeaponReloadAspect(Proxy proxy) {
        super(proxy);
    }

    @Override
    public void reloadMainHeldItem(EntityPlayer player) {
        PlayerWeaponInstance instance = proxy.getPlayerItemInstanceRegistry()
            .getMainHandItemInstance(player, PlayerWeaponInstance.class);
        if (instance != null) {
            // Aiming is switched off before the check, and canRequestReload also refuses while the
            // instance reports that it is aimed.
            instance.getWeapon().setAiming(instance, false);
            if (canRequestReload(instance)) {
                proxy.getChannel().sendToServer(
                    new ReloadRequestMessage(player.field_71071_by.field_70461_c)
                );
            }
        }
    }

    private boolean canRequestReload(PlayerWeaponInstance instance) {
        ItemMagazine magazine = instance.getMagazine();
        // Capacity comes from the inserted magazine, or otherwise from the weapon's own capacity.
        // A 30-round magazine holding 29 allows a request, and one holding 30 does not. A zero
        // capacity never allows one.
        int capacity = magazine == null
            ? instance.getWeapon().getAmmoCapacity()
            : magazine.getAmmoCapacity();
        return capacity > 0
            && instance.getAmmo() < capacity
            && !instance.isAimed()
            && !instance.getPlayer().func_70051_ag();
    }

    @Override
    public void updateMainHeldItem(EntityPlayer player) {
        PlayerWeaponInstance instance = proxy.getPlayerItemInstanceRegistry()
            .getMainHandItemInstance(player, PlayerWeaponInstance.class);
        if (instance != null) {
            stateManager.changeStateFromAnyOf(
                this,
                instance,
                allowedUpdateFromStates
            );
        }
    }

    @Override
    public void completeClientLoad(PlayerWeaponInstance weapon, LoadPermit permit) {
        // A missing permit is only logged, and no sound plays.
        if (permit == null) {
            GoodGuns.logger.error("Permit is null, something went wrong");
        } else {
            // The reload sound plays only when the server granted the load; other permit statuses
            // are silent here.
            if (permit.getStatus() == Permit.Status.GRANTED) {
                weapon.getPlayer()
                    .func_85030_a(weapon.getWeaponSettings().getReloadSoundCategory(), 0.8f, 1f);
            }
        }
    }

    @Override
    public void inventoryFullAlert(PlayerWeaponInstance instance) {
        CompatibilityProvider.compatibility.clientPlayer().func_146105_b(
            new ChatComponentText(StatCollector.func_74837_a("gui.inventoryFull"))
        );
    }

    @Override
    public void startLoadIteration(PlayerWeaponInstance instance) {
        CompatibilityProvider.compatibility.clientPlayer().func_146105_b(
            new ChatComponentText("ReloadIterationSound")
        );
    }

    @Override
    public void completeLoadIteration(PlayerWeaponInstance instance) {
        // One iteration is taken off the remaining count per completed iteration, with no floor at
        // zero.
        instance.setLoadIterationCount(instance.getLoadIterationCount() - 1);
    }

    @Override
    public void completeAllLoadIterations(PlayerWeaponInstance instance) {
        CompatibilityProvider.compatibility.clientPlayer().func_146105_b(
            new ChatComponentText("ReloadIterationsCompletedSound")
        );
    }

    @Override
    public void processLoadPermit(LoadPermit permit, PlayerWeaponInstance instance) {
        // Load permits are not processed in this client aspect; any call throws.
        throw new IllegalStateException();
    }
}
