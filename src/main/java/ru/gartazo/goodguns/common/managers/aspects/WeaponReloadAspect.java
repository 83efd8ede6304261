/*
 * Registers the reload transitions of a weapon instance with a state manager, and the evaluator of
 * load permits with a permit manager; subclasses supply the actions those transitions run. A
 * manual READY to LOAD change asks for a LoadPermit while the instance waits in LOAD_REQUESTED. A
 * grant enters LOAD and calls completeClientLoad, a denial flagged as inventory full enters ALERT
 * and calls inventoryFullAlert, and any other denial returns the instance to READY. The remaining
 * transitions are automatic and timed from the instance's last state change. setPermitManager must
 * run before setStateManager, because the permit rule captures the permitManager field as it is at
 * registration.
 */
package ru.gartazo.goodguns.common.managers.aspects;

import net.minecraft.entity.player.EntityPlayer;

import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.common.weapons.state.Aspect;
import ru.gartazo.goodguns.common.weapons.state.Permit;
import ru.gartazo.goodguns.common.weapons.state.PermitManager;
import ru.gartazo.goodguns.common.weapons.state.StateManager;

/**
 * Loading states. On the client nothing enters them, since the client only sends a reload request
 * and the server decides.
 */
public abstract class WeaponReloadAspect implements Aspect<WeaponState, PlayerWeaponInstance> {

    /**
     * How long ALERT lasts, counted from the moment the instance entered ALERT, before it returns
     * to READY.
     */
    private static final long ALERT_TIMEOUT_MS = 500L;

    public static class LoadPermit extends Permit<WeaponState> {

        /**
         * Set by the evaluator when it denies the load because the inventory is full.
         */
        private boolean inventoryFull;

        public boolean isInventoryFull() {
            return inventoryFull;
        }

        public void setInventoryFull(boolean inventoryFull) {
            this.inventoryFull = inventoryFull;
        }
    }

    protected final Proxy proxy;
    protected StateManager<WeaponState, PlayerWeaponInstance> stateManager;
    protected PermitManager permitManager;

    protected WeaponReloadAspect(Proxy proxy) {
        this.proxy = proxy;
    }

    public abstract void reloadMainHeldItem(EntityPlayer player);

    public abstract void updateMainHeldItem(EntityPlayer player);

    /**
     * Runs on a granted permit, after the instance has already entered LOAD.
     */
    protected abstract void completeClientLoad(PlayerWeaponInstance instance, LoadPermit permit);

    /**
     * Runs after a denial flagged as inventory full, once the instance has entered ALERT.
     */
    protected abstract void inventoryFullAlert(PlayerWeaponInstance instance);

    protected abstract void startLoadIteration(PlayerWeaponInstance instance);

    protected abstract void completeLoadIteration(PlayerWeaponInstance instance);

    protected abstract void completeAllLoadIterations(PlayerWeaponInstance instance);

    protected abstract void processLoadPermit(LoadPermit permit, PlayerWeaponInstance instance);

    @Override
    public void setPermitManager(PermitManager permitManager) {
        this.permitManager = permitManager;
        // LoadPermit requests are judged by the subclass's processLoadPermit; a later registration
        // for LoadPermit replaces this one.
        permitManager.registerEvaluator(LoadPermit.class, this::processLoadPermit);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setStateManager(StateManager<WeaponState, ? super PlayerWeaponInstance> stateManager) {
        this.stateManager = (StateManager<WeaponState, PlayerWeaponInstance>) stateManager;
        // Rules are tried in this order, so from LOAD_ITERATION_COMPLETED the count check comes
        // first: a count of 2 loops back to LOAD_ITERATION, while a count of 0 falls through to
        // ALL_LOAD_ITERATIONS_COMPLETED.
        this.stateManager.in(this)
            .change(WeaponState.READY).to(WeaponState.LOAD)
                .withPermit(instance -> new LoadPermit(), permitManager, WeaponState.LOAD_REQUESTED,
                    (permit, instance) -> completeClientLoad(instance, (LoadPermit) permit))
                .whenDenied(permit -> ((LoadPermit) permit).isInventoryFull(), WeaponState.ALERT, this::inventoryFullAlert)
                .manual()

            .change(WeaponState.LOAD).to(WeaponState.READY)
                .when(instance -> reloadingTimeoutPassed(instance)).automatic()
            .change(WeaponState.LOAD_ITERATION).to(WeaponState.LOAD_ITERATION_COMPLETED)
                .when(instance -> reloadingTimeoutPassed(instance))
                .withAction(this::completeLoadIteration).automatic()
            .change(WeaponState.LOAD_ITERATION_COMPLETED).to(WeaponState.LOAD_ITERATION)
                .when(instance -> instance.getLoadIterationCount() > 0)
                .withAction(this::startLoadIteration).automatic()
            .change(WeaponState.LOAD_ITERATION_COMPLETED).to(WeaponState.ALL_LOAD_ITERATIONS_COMPLETED)
                .withAction(this::completeAllLoadIterations).automatic()
            .change(WeaponState.ALL_LOAD_ITERATIONS_COMPLETED).to(WeaponState.READY).automatic()
            .change(WeaponState.ALERT).to(WeaponState.READY)
                .when(instance -> System.currentTimeMillis() - instance.getStateUpdateTimestamp() >= ALERT_TIMEOUT_MS)
                .automatic();
    }

    /**
     * Measures from the timestamp setState stamps on each state change; with a 2000 ms reloading
     * timeout, a state entered at t passes at t + 2000.
     */
    private static boolean reloadingTimeoutPassed(PlayerWeaponInstance instance) {
        return System.currentTimeMillis() - instance.getStateUpdateTimestamp()
            >= instance.getWeaponSettings().getReloadingTimeout();
    }
}
