package ru.gartazo.goodguns.side.client.utils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.input.Mouse;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.side.client.ClientProxy;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;

/**
 * Updates the client player's held weapon every 10 ms on its own thread, so the weapon states move
 * on between game ticks. Each update runs through runSyncTick, under the same lock as the client
 * thread's tasks.
 */
@SideOnly(Side.CLIENT)
public final class ClientWeaponTicker extends Thread {
    private static final long TICK_INTERVAL_MS = 10L;
    /**
     * shutdown waits at most this long for the update in progress to finish.
     */
    private static final long SHUTDOWN_WAIT_MS = 1000L;

    private final ClientProxy clientProxy;
    private volatile boolean running = true;

    public ClientWeaponTicker(ClientProxy clientProxy) {
        super("GoodGuns client weapon ticker");
        // A daemon thread never keeps the JVM alive on its own.
        setDaemon(true);
        this.clientProxy = clientProxy;
    }

    @Override
    public void run() {
        while (running) {
            try {
                clientProxy.runSyncTick(this::updateHeldWeapon);
            } catch (RuntimeException e) {
                // One failed update is logged and the next one runs as usual.
                GoodGuns.logger.error("Client weapon update failed", e);
            }
            try {
                Thread.sleep(TICK_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void updateHeldWeapon() {
        EntityPlayer player = CompatibilityProvider.compatibility.clientPlayer();
        // There is no player outside a world, so there is nothing to update.
        if (player == null) {
            return;
        }
        // A series goes on only while the button is held: a release made with another slot
        // selected never reached this weapon.
        if (!Mouse.isButtonDown(0)) {
            clientProxy.getWeaponFireAspect().onFireButtonRelease(player);
        }
        clientProxy.getWeaponFireAspect().onUpdate(player);
        clientProxy.getWeaponReloadAspect().updateMainHeldItem(player);
        clientProxy.getWeaponAttachmentAspect().updateMainHeldItem(player);
    }

    /**
     * Stops the loop after the update in progress and waits briefly for it to end.
     */
    public void shutdown() {
        running = false;
        try {
            join(SHUTDOWN_WAIT_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
