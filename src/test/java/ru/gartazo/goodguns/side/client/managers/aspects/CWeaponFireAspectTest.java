package ru.gartazo.goodguns.side.client.managers.aspects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import launcher.Launcher;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.Weapon;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.network.packets.TryFireMessage;
import ru.gartazo.goodguns.network.packets.WeaponStateResponseMessage;
import ru.gartazo.goodguns.shared.content.SharedWeaponNbt;
import ru.gartazo.goodguns.side.client.gui.CustomGuiOverlay;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

/**
 * Shooting an AK-47 through the launcher session, and the shot prediction against the replies.
 */
class CWeaponFireAspectTest {

    private static final WeaponSettings AK47 = Weapon.AK47.getSettings();

    private static Launcher session;

    @BeforeAll
    static void start() {
        session = Launcher.start(new File("target", "test-run"));
    }

    @Test
    void reloadFillsTheMagazineAndARefusedReloadOnlyShowsTheServersAmmo() {
        String out = loadedAk47();
        assertEquals(1, count(out, "sound " + AK47.getReloadSoundCategory()));
        assertEquals(30, ammo(out));

        // The client shows fewer rounds than the server has, so it asks; the server is full.
        GoodGuns.getProxy().runSyncTick(() -> GoodGuns.getProxy().getMainHeldWeapon().setAmmo(12));
        run("press reload");
        out = run("release reload");
        assertEquals(0, count(out, AK47.getReloadSoundCategory()));
        assertEquals(30, ammo(out));
    }

    @Test
    void holdingFireShootsByTheFireMode() {
        loadedAk47();
        assertTrue(shotsWhileHeld() > 3);
        assertTrue(press("firemode").contains("fire burst 3"));
        assertEquals(3, shotsWhileHeld());
        assertTrue(press("firemode").contains("fire single"));
        assertEquals(1, shotsWhileHeld());

        // Released with another slot selected, an automatic series still ends.
        press("firemode");
        run("wait 100");
        run("mouse left down");
        run("select 1");
        run("mouse left up");
        run("select 0");
        int left = ammo(run("tick"));
        assertEquals(left, ammo(run("wait 200")));
    }

    @Test
    void eachShotLowersTheShownAmmoAtOnceAndTheRepliesKeepItRight() {
        loadedAk47();
        singleFire();
        // The server's reply is applied at the next tick; the shot already shows.
        assertEquals(29, ammo(run("mouse left down")));
        run("mouse left up");
        run("wait 100");
        run("mouse left down");
        run("mouse left up");
        assertEquals(28, ammo(run("tick")));
        assertEquals(28, SharedWeaponNbt.ammo(session.getServer().getPlayer().field_71071_by.func_70301_a(0).func_77978_p()));
    }

    @Test
    void anEmptyWeaponSaysSoOnceWhetherTheClientOrTheServerFindsItEmpty() throws InterruptedException {
        run("clear");
        run("select 0");
        run("give ak47 0");
        run("give magazine_ak47 1");
        String out = run("mouse left down") + run("wait 100");
        run("mouse left up");
        assertEquals(1, count(out, "chat: No ammo"));
        assertEquals(1, count(out, "sound " + AK47.getNoAmmoSoundCategory()));

        // The client believes in three rounds the server never loaded: its shot is refused.
        singleFire();
        GoodGuns.getProxy().runSyncTick(() -> GoodGuns.getProxy().getMainHeldWeapon().setAmmo(3));
        assertEquals(2, ammo(run("mouse left down")));
        // The single shot's series ends before the reply comes, so only the reply can tell.
        awaitState(WeaponState.PAUSED);
        out = run("tick") + run("wait 100");
        run("mouse left up");
        assertEquals(1, count(out, "chat: No ammo"));
        assertEquals(0, ammo(out));
    }

    @Test
    void aShotAtATargetLowersItsHealthAndTheHitReachesTheClient() {
        loadedAk47();
        singleFire();
        // Level, and away from where other tests may have left their targets.
        GoodGuns.getProxy().runSyncTick(() -> {
            session.getPlayer().field_70125_A = 0f;
            session.getPlayer().field_70177_z = 77f;
        });
        Matcher target = Pattern.compile("target #(\\d+)").matcher(run("target 3"));
        assertTrue(target.find());
        long shot = System.currentTimeMillis();
        run("mouse left down");
        run("mouse left up");
        assertTrue(CustomGuiOverlay.lastHitTimestamp >= shot);
        Matcher health = Pattern.compile("target #" + target.group(1) + ": health ([0-9.]+)/20.0").matcher(run("status"));
        assertTrue(health.find());
        assertTrue(Float.parseFloat(health.group(1)) < 20f);
    }

    @Test
    void repliesCorrectThePredictionWithoutCountingUnansweredShots() {
        run("clear");
        EntityClientPlayerMP player = new EntityClientPlayerMP(new World(true), "predicting");
        // Predictions are kept by slot; the launcher's release in slot 0 at the end drops these.
        player.field_71071_by.field_70461_c = 8;
        player.field_71071_by.func_70299_a(8, new ItemStack(Weapon.AK47.getItemWeapon()));
        CWeaponFireAspect aspect = (CWeaponFireAspect) GoodGuns.getProxy().getWeaponFireAspect();
        PlayerWeaponInstance ak = GoodGuns.getProxy().getPlayerItemInstanceRegistry()
            .getMainHandItemInstance(player, PlayerWeaponInstance.class);
        ak.setAmmo(30);
        SimpleNetworkWrapper channel = GoodGuns.getProxy().getChannel();
        List<Integer> shots = new ArrayList<Integer>();
        channel.connect(packet -> shots.add(((TryFireMessage) channel.decode(packet)).getShotId()));
        try {
            // Under the lock throughout, so the ticker's idle release touches none of this.
            GoodGuns.getProxy().runSyncTick(() -> {
                for (int i = 0; i < 3; i++) {
                    shoot(aspect, player, ak);
                }
                assertEquals(27, ak.getAmmo());
                reply(aspect, ak, shots.get(0), true, 29, WeaponStateResponseMessage.OK);
                assertEquals(27, ak.getAmmo());
                // A shot refused for its timing takes nothing from the others still unanswered.
                reply(aspect, ak, shots.get(1), false, 29, WeaponStateResponseMessage.COOLDOWN);
                assertEquals(28, ak.getAmmo());

                shoot(aspect, player, ak);
                // A refusal for a missing bullet drops every unanswered shot of the slot.
                reply(aspect, ak, shots.get(2), false, 20, WeaponStateResponseMessage.NO_BULLET);
                assertEquals(20, ak.getAmmo());

                shoot(aspect, player, ak);
                shoot(aspect, player, ak);
                player.drainChatLines();
                // An empty server says so once, however many shots it refuses.
                reply(aspect, ak, shots.get(4), false, 0, WeaponStateResponseMessage.NO_AMMO);
                reply(aspect, ak, shots.get(5), false, 0, WeaponStateResponseMessage.NO_AMMO);
                assertEquals(0, ak.getAmmo());
                assertEquals(Collections.singletonList("No ammo"), player.drainChatLines());
            });
        } finally {
            channel.connect(session.getServer());
            run("select 0");
            run("mouse left up");
        }
    }

    private static void shoot(CWeaponFireAspect aspect, EntityClientPlayerMP player, PlayerWeaponInstance ak) {
        GoodGuns.getProxy().runSyncTick(() -> {
            ak.setLastFireTimestamp(0);
            aspect.onFireButtonClick(player);
            aspect.onFireButtonRelease(player);
        });
    }

    private static void reply(CWeaponFireAspect aspect, PlayerWeaponInstance ak, int shotId, boolean accepted, int ammo, int status) {
        GoodGuns.getProxy().runSyncTick(() -> aspect.applyServerFireResponse(ak, new WeaponStateResponseMessage(
            WeaponStateResponseMessage.ACTION_FIRE, 8, shotId, accepted, ak.getActiveAttachmentIds(), ammo, 0, status)));
    }

    /** An AK-47 in slot 0 with its magazine in slot 1, reloaded; what the reload printed. */
    private static String loadedAk47() {
        run("clear");
        run("select 0");
        run("give ak47 0");
        run("give magazine_ak47 1");
        run("press reload");
        return run("release reload");
    }

    private static void singleFire() {
        press("firemode");
        press("firemode");
    }

    private static String press(String key) {
        run("press " + key);
        return run("release " + key);
    }

    /** Rounds fired while the button is held for 400 ms, once the shot interval has passed. */
    private static int shotsWhileHeld() {
        run("wait 100");
        int before = ammo(run("tick"));
        run("mouse left down");
        run("wait 400");
        // The release ends the series.
        assertTrue(run("mouse left up").contains("ak47 READY |"));
        return before - ammo(run("tick"));
    }

    private static void awaitState(WeaponState state) throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        WeaponState[] now = new WeaponState[1];
        do {
            Thread.sleep(2);
            GoodGuns.getProxy().runSyncTick(() -> now[0] = GoodGuns.getProxy().getMainHeldWeapon().getState());
        } while (now[0] != state && System.currentTimeMillis() < end);
        assertEquals(state, now[0]);
    }

    private static String run(String line) {
        return session.run(line);
    }

    /** The shown ammo on the held weapon's line. */
    private static int ammo(String out) {
        Matcher matcher = Pattern.compile("(?m)^slot \\d+: .* \\| ammo (\\d+)/").matcher(out);
        assertTrue(matcher.find(), out);
        return Integer.parseInt(matcher.group(1));
    }

    private static int count(String out, String text) {
        Matcher matcher = Pattern.compile("(?m)^.*" + Pattern.quote(text) + ".*?( x(\\d+))?$").matcher(out);
        int count = 0;
        while (matcher.find()) {
            count += matcher.group(2) != null ? Integer.parseInt(matcher.group(2)) : 1;
        }
        return count;
    }
}
