package ru.gartazo.goodguns.side.client.handlers;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Queue;
import java.util.concurrent.locks.Lock;

import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.input.Mouse;

import ru.gartazo.goodguns.side.client.ClientProxy;
import ru.gartazo.goodguns.side.client.utils.AimInputController;
import ru.gartazo.goodguns.side.client.utils.AimSettingsController;
import ru.gartazo.goodguns.side.client.utils.SafeGlobals;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;

/**
 * Client thread work: the tasks other threads queue for it, aiming with the right button, the
 * scoped-aim game settings and the registry handshake on connect.
 */
@SideOnly(Side.CLIENT)
public final class ClientEventHandler {
    private final ClientProxy proxy;
    private final Lock mainLoopLock;
    private final SafeGlobals safeGlobals;
    private final Queue<Runnable> runInClientThreadQueue;
    private final AimInputController aimInputController;
    private final AimSettingsController aimSettingsController = new AimSettingsController();

    public ClientEventHandler(ClientProxy proxy, Lock mainLoopLock, SafeGlobals safeGlobals,
            Queue<Runnable> runInClientThreadQueue) {
        this.proxy = proxy;
        this.mainLoopLock = mainLoopLock;
        this.safeGlobals = safeGlobals;
        this.runInClientThreadQueue = runInClientThreadQueue;
        this.aimInputController = new AimInputController(proxy);
        // Tasks given to runInMainClientThread land in this queue and run at the next tick start.
        CompatibilityProvider.compatibility.setClientThreadQueue(runInClientThreadQueue);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        final EntityPlayer player = CompatibilityProvider.compatibility.clientPlayer();
        // Queued tasks and the aim update change weapon state, so they run under the lock and never
        // overlap a weapon ticker update.
        mainLoopLock.lock();
        try {
            Runnable task;
            while ((task = runInClientThreadQueue.poll()) != null) {
                task.run();
            }
            aimInputController.update(player, Mouse.isButtonDown(1), safeGlobals.guiOpen.get());
        } finally {
            mainLoopLock.unlock();
        }
        // Game settings are only touched here, on the client thread. Without a player the saved
        // settings are put back.
        if (player == null) {
            aimSettingsController.restore();
        } else {
            aimSettingsController.update(proxy.getMainHeldWeapon());
        }
    }

    @SubscribeEvent
    public void onMouseInput(InputEvent.MouseInputEvent event) {
        // Only the right button aims.
        if (Mouse.getEventButton() != 1) {
            return;
        }
        mainLoopLock.lock();
        try {
            if (safeGlobals.guiOpen.get()) {
                // A press over a screen never aims, not even once the screen closes with the
                // button still held.
                aimInputController.cancelUntilRelease();
            } else if (Mouse.getEventButtonState()) {
                aimInputController.onRightButtonDown();
            } else {
                aimInputController.onRightButtonUp();
            }
        } finally {
            mainLoopLock.unlock();
        }
    }

    @SubscribeEvent
    public void onClientConnectedToServer(FMLNetworkEvent.ClientConnectedToServerEvent event) {
        // The server's weapon registry is requested once per connection.
        proxy.requestRegistryHandshake();
    }
}
