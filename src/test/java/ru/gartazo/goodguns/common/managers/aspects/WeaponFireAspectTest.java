package ru.gartazo.goodguns.common.managers.aspects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.EnumSet;

import launcher.Launcher;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.Weapon;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

/**
 * The fire rules, driven through the proxy's state manager on a player of the test's own, with
 * timestamps set back instead of sleeping. Shots go nowhere: the channel is disconnected.
 */
class WeaponFireAspectTest {

    private static Launcher session;

    private final EntityClientPlayerMP player = new EntityClientPlayerMP(new World(true), "rules");
    private final ItemWeapon ak47 = Weapon.AK47.getItemWeapon();
    private WeaponFireAspect aspect;

    @BeforeAll
    static void start() {
        session = Launcher.start(new File("target", "test-run"));
    }

    @BeforeEach
    void setUp() {
        session.run("clear");
        // Predictions are kept by slot; the launcher's release in slot 0 below drops these.
        player.field_71071_by.field_70461_c = 8;
        GoodGuns.getProxy().getChannel().disconnect();
        aspect = GoodGuns.getProxy().getWeaponFireAspect();
    }

    @AfterEach
    void tearDown() {
        GoodGuns.getProxy().getChannel().connect(session.getServer());
        session.run("select 0");
        session.run("mouse left up");
    }

    @Test
    void fireRateSpacesTheShotsAndTheFireModeEndsTheSeries() {
        PlayerWeaponInstance ak = ak47.createItemInstance(player, new ItemStack(ak47), 8);
        ak.setAmmo(4);
        ak.setMaxShots(3);
        // 0.65 of a shot per 50 ms tick: about 77 ms apart.
        float interval = 50f / ak.getFireRate();

        click(ak);
        assertState(WeaponState.FIRING, 3, ak);
        update(ak);
        update(ak);
        assertState(WeaponState.RECOILED, 3, ak);
        ak.setLastFireTimestamp(System.currentTimeMillis() - (long) interval + 8);
        update(ak);
        assertState(WeaponState.RECOILED, 3, ak);
        ak.setLastFireTimestamp(System.currentTimeMillis() - (long) interval - 1);
        update(ak);
        assertState(WeaponState.FIRING, 2, ak);
        update(ak);
        ak.setLastFireTimestamp(0);
        update(ak);
        update(ak);
        ak.setLastFireTimestamp(0);
        // Three shots make a burst, however long the button is held.
        update(ak);
        assertState(WeaponState.PAUSED, 1, ak);

        // A new press starts a new series; the last round then leaves it empty.
        release(ak);
        click(ak);
        assertState(WeaponState.FIRING, 0, ak);
        update(ak);
        ak.setLastFireTimestamp(0);
        player.drainChatLines();
        update(ak);
        assertState(WeaponState.ALERT, 0, ak);
        assertEquals(Collections.singletonList("No ammo"), player.drainChatLines());
    }

    @Test
    void aWeaponThatEjectsNeedsAPressBetweenShots() {
        AgedWeaponInstance gun = new AgedWeaponInstance(player, ak47, WeaponSettings.builder().fireRate(0.5f).pellets(1)
            .maxShots(Collections.singletonList(Integer.MAX_VALUE))
            .ejectSpentRoundRequired(true).pumpTimeoutMilliseconds(600).build());
        gun.setAmmo(5);

        click(gun);
        update(gun);
        gun.setLastFireTimestamp(0);
        // Held and due for the next shot, it waits for the spent round instead.
        update(gun);
        assertState(WeaponState.EJECT_REQUIRED, 4, gun);
        release(gun);
        assertSame(WeaponState.EJECT_REQUIRED, gun.getState());

        player.field_70170_p.drainSounds();
        click(gun);
        assertState(WeaponState.EJECTING, 4, gun);
        assertTrue(player.field_70170_p.drainSounds().toString().contains(ak47.getSettings().getEjectSpentRoundSoundCategory()));
        update(gun);
        assertSame(WeaponState.EJECTING, gun.getState());
        gun.age(600);
        update(gun);
        assertSame(WeaponState.READY, gun.getState());
        click(gun);
        assertState(WeaponState.FIRING, 3, gun);

        // A release right after a shot also leaves the spent round to eject.
        update(gun);
        release(gun);
        assertSame(WeaponState.EJECT_REQUIRED, gun.getState());
    }

    private void click(PlayerWeaponInstance instance) {
        GoodGuns.getProxy().runSyncTick(() -> aspect.stateManager.changeState(aspect, instance,
            WeaponState.FIRING, WeaponState.EJECTING, WeaponState.ALERT));
    }

    private void update(PlayerWeaponInstance instance) {
        GoodGuns.getProxy().runSyncTick(() -> aspect.stateManager.changeStateFromAnyOf(aspect, instance,
            EnumSet.allOf(WeaponState.class)));
    }

    private void release(PlayerWeaponInstance instance) {
        GoodGuns.getProxy().runSyncTick(() -> aspect.stateManager.changeState(aspect, instance,
            WeaponState.EJECT_REQUIRED, WeaponState.READY));
    }

    private static void assertState(WeaponState state, int ammo, PlayerWeaponInstance instance) {
        assertSame(state, instance.getState());
        assertEquals(ammo, instance.getAmmo());
    }
}
