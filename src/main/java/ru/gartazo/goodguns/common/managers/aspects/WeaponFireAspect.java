package ru.gartazo.goodguns.common.managers.aspects;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.WeaponAttribs;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.common.weapons.state.Aspect;
import ru.gartazo.goodguns.common.weapons.state.PermitManager;
import ru.gartazo.goodguns.common.weapons.state.StateManager;

/**
 * Firing states. A click fires, alerts on an empty weapon or ejects a spent round; updates carry a
 * series on while the button is held; a release ends it.
 */
public abstract class WeaponFireAspect implements Aspect<WeaponState, PlayerWeaponInstance> {

    /**
     * One game tick, 20 of them a second.
     */
    private static final float TICK_MILLISECONDS = 50f;

    protected final Proxy proxy;
    protected StateManager<WeaponState, PlayerWeaponInstance> stateManager;
    protected PermitManager permitManager;

    protected WeaponFireAspect(Proxy proxy) {
        this.proxy = proxy;
    }

    public abstract void onFireButtonClick(EntityPlayer player);

    public abstract void onFireButtonRelease(EntityPlayer player);

    public abstract void onUpdate(EntityPlayer player);

    public abstract void serverFire(EntityLivingBase player, ItemStack stack, WeaponAttribs attribs);

    protected abstract void cannotFire(PlayerWeaponInstance instance);

    protected abstract void fire(PlayerWeaponInstance instance);

    protected abstract void ejectSpentRound(PlayerWeaponInstance instance);

    @Override
    public void setPermitManager(PermitManager permitManager) {
        this.permitManager = permitManager;
    }

    /**
     * Rules are tried in the order below. Release moves to EJECT_REQUIRED before READY, so a
     * weapon that must eject leaves RECOILED for EJECT_REQUIRED, and from there only a click
     * (EJECTING) leads back to READY.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setStateManager(StateManager<WeaponState, ? super PlayerWeaponInstance> stateManager) {
        this.stateManager = (StateManager<WeaponState, PlayerWeaponInstance>) stateManager;
        this.stateManager.in(this)
            // Click
            .change(WeaponState.READY).to(WeaponState.FIRING)
                .when(this::hasAmmoAndIntervalPassed).withAction(this::startSeries).manual()
            .change(WeaponState.PAUSED).to(WeaponState.FIRING)
                .when(this::hasAmmoAndIntervalPassed).withAction(this::startSeries).manual()
            .change(WeaponState.READY).to(WeaponState.ALERT)
                .when(instance -> instance.getAmmo() == 0).withAction(this::cannotFire).manual()
            .change(WeaponState.PAUSED).to(WeaponState.ALERT)
                .when(instance -> instance.getAmmo() == 0).withAction(this::cannotFire).manual()
            .change(WeaponState.EJECT_REQUIRED).to(WeaponState.EJECTING)
                .withAction(this::ejectSpentRound).manual()

            // Update. The button is still held here, since a release leaves these states.
            .change(WeaponState.FIRING).to(WeaponState.RECOILED).automatic()
            .change(WeaponState.RECOILED).to(WeaponState.EJECT_REQUIRED)
                .when(instance -> instance.getWeaponSettings().isEjectSpentRoundRequired()).automatic()
            .change(WeaponState.RECOILED).to(WeaponState.FIRING)
                .when(instance -> instance.getSeriesShotCount() < instance.getMaxShots()
                    && hasAmmoAndIntervalPassed(instance))
                .withAction(this::fire).automatic()
            .change(WeaponState.RECOILED).to(WeaponState.ALERT)
                .when(instance -> instance.getAmmo() == 0).withAction(this::cannotFire).automatic()
            .change(WeaponState.RECOILED).to(WeaponState.PAUSED)
                .when(instance -> instance.getSeriesShotCount() >= instance.getMaxShots()).automatic()
            .change(WeaponState.EJECTING).to(WeaponState.READY)
                .when(instance -> System.currentTimeMillis() - instance.getStateUpdateTimestamp()
                    >= instance.getWeaponSettings().getPumpTimeoutMilliseconds())
                .automatic()

            // Release
            .change(WeaponState.FIRING).to(WeaponState.READY).withAction(this::endSeries).manual()
            .change(WeaponState.RECOILED).to(WeaponState.READY).withAction(this::endSeries).manual()
            .change(WeaponState.PAUSED).to(WeaponState.READY).withAction(this::endSeries).manual()
            .change(WeaponState.ALERT).to(WeaponState.READY).withAction(this::endSeries).manual();
    }

    /**
     * fireRate is the share of one shot per tick, in (0, 1) as WeaponSettings.build enforces, so
     * shots are at least 50 / fireRate ms apart: 0.65 gives about 77 ms, 0.025 gives 2 s.
     */
    private boolean hasAmmoAndIntervalPassed(PlayerWeaponInstance instance) {
        return instance.getAmmo() > 0
            && System.currentTimeMillis() - instance.getLastFireTimestamp() >= TICK_MILLISECONDS / instance.getFireRate();
    }

    private void startSeries(PlayerWeaponInstance instance) {
        instance.setSeriesShotCount(0);
        fire(instance);
    }

    private void endSeries(PlayerWeaponInstance instance) {
        instance.setSeriesShotCount(0);
    }
}
