/*
 * Client-side proxy that wires client-only networking, rendering, input and ticking into the
 * shared proxy setup. preInit registers handlers for the messages the server sends to this side,
 * along with entity and item renderers, key bindings and event listeners, and it starts a
 * background weapon ticker. Several objects share one lock, one task queue, one SafeGlobals and
 * one handshake tracker, all created here and handed to the handlers. runSyncTick holds that same
 * lock, so a task passed to it cannot overlap other code that takes the lock.
 */
package ru.gartazo.goodguns.side.client;

import api.player.model.ModelPlayerAPI;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.MinecraftForge;

import ru.gartazo.goodguns.common.entities.EntityBullet;
import ru.gartazo.goodguns.common.entities.EntityShellCasing;
import ru.gartazo.goodguns.common.items.ItemMeleeWeapon;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.network.GoodGunsNetwork;
import ru.gartazo.goodguns.network.handlers.AttachmentChangeResponseHandler;
import ru.gartazo.goodguns.network.handlers.BulletHoleMessageHandler;
import ru.gartazo.goodguns.network.handlers.RegistryHandshakeResponseHandler;
import ru.gartazo.goodguns.network.handlers.WeaponStateResponseHandler;
import ru.gartazo.goodguns.network.packets.AttachmentChangeResponseMessage;
import ru.gartazo.goodguns.network.packets.BulletHoleMessage;
import ru.gartazo.goodguns.network.packets.RegistryHandshakeResponseMessage;
import ru.gartazo.goodguns.network.packets.WeaponStateResponseMessage;
import ru.gartazo.goodguns.side.client.entities.EntityBulletRenderer;
import ru.gartazo.goodguns.side.client.entities.ShellCasingRenderer;
import ru.gartazo.goodguns.side.client.gui.CustomGuiOverlay;
import ru.gartazo.goodguns.side.client.handlers.ClientEventHandler;
import ru.gartazo.goodguns.side.client.handlers.WeaponEventHandler;
import ru.gartazo.goodguns.side.client.handlers.WeaponKeyInputHandler;
import ru.gartazo.goodguns.side.client.network.ClientRegistryHandshake;
import ru.gartazo.goodguns.side.client.render.WeaponRenderer;
import ru.gartazo.goodguns.side.client.smartmoving.SmartModelPlayer;
import ru.gartazo.goodguns.side.client.utils.ClientWeaponTicker;
import ru.gartazo.goodguns.side.client.utils.KeyBindings;
import ru.gartazo.goodguns.side.client.utils.ModifyGuiController;
import ru.gartazo.goodguns.side.client.utils.SafeGlobals;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;

public final class ClientProxy extends Proxy {

    /**
     * Handed to ClientEventHandler and taken by runSyncTick, so both sides synchronize on this
     * single lock.
     */
    private final Lock mainLoopLock = new ReentrantLock();
    /**
     * A LinkedBlockingQueue lets tasks be offered from any thread without extra locking; the queue
     * is passed to ClientEventHandler.
     */
    private final Queue<Runnable> runInClientThreadQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * One SafeGlobals is shared by WeaponEventHandler, ClientEventHandler and anyone calling
     * getSafeGlobals, so they all see the same values.
     */
    private final SafeGlobals safeGlobals = new SafeGlobals();
    /**
     * Shared by the handshake response handler, which receives replies, and
     * requestRegistryHandshake, which sends requests, so a reply updates the tracker that sent the
     * request.
     */
    private final ClientRegistryHandshake registryHandshake = new ClientRegistryHandshake();

    public ClientProxy() throws Exception {
        // The singleton controller gets this proxy during construction, before preInit runs.
        ModifyGuiController.getInstance().clientProxy = this;
    }

    @Override
    public void preInit(final Object mod, final FMLPreInitializationEvent event) {
        // The shared setup runs first, before any client-only registration below.
        super.preInit(mod, event);

        // Discriminators 1, 5, 7 and 8 must be unique on this channel and identical on client and
        // server, or messages are decoded as the wrong type.
        channel.registerMessage(
                new RegistryHandshakeResponseHandler(registryHandshake),
                RegistryHandshakeResponseMessage.class,
                GoodGunsNetwork.REGISTRY_HANDSHAKE_RESPONSE,
                Side.CLIENT
        );

        // The handler gets the local player through getPlayer, which ignores the message context
        // on this side.
        channel.registerMessage(new BulletHoleMessageHandler(this::getPlayer), BulletHoleMessage.class, GoodGunsNetwork.BULLET_HOLE, Side.CLIENT);

        channel.registerMessage(
                new AttachmentChangeResponseHandler(),
                AttachmentChangeResponseMessage.class,
                GoodGunsNetwork.ATTACHMENT_CHANGE_RESPONSE,
                Side.CLIENT
        );

        channel.registerMessage(
                new WeaponStateResponseHandler(),
                WeaponStateResponseMessage.class,
                GoodGunsNetwork.WEAPON_STATE_RESPONSE,
                Side.CLIENT
        );

        //register smart model player
        if(Loader.isModLoaded("RenderPlayerAPI"))
            ModelPlayerAPI.register("SMP", SmartModelPlayer.class);

        // Key bindings are set up before WeaponKeyInputHandler is registered further down.
        KeyBindings.init();

        RenderingRegistry.registerEntityRenderingHandler(EntityBullet.class, new EntityBulletRenderer());
        RenderingRegistry.registerEntityRenderingHandler(EntityShellCasing.class, new ShellCasingRenderer());

        MinecraftForge.EVENT_BUS.register(new CustomGuiOverlay(this));
        final WeaponEventHandler eventHandler = new WeaponEventHandler(this, safeGlobals);
        MinecraftForge.EVENT_BUS.register(eventHandler);
        // Forge and FML post events on separate buses, so a handler that listens to both must be
        // registered on each one.
        FMLCommonHandler.instance().bus().register(eventHandler);
        final WeaponKeyInputHandler weaponKeyInputHandler = new WeaponKeyInputHandler(this, this::getPlayer);
        FMLCommonHandler.instance().bus().register(weaponKeyInputHandler);
        MinecraftForge.EVENT_BUS.register(weaponKeyInputHandler);

        final ClientWeaponTicker clientWeaponTicker = new ClientWeaponTicker(this);
        // The hook is added before start, so the ticker is asked to shut down when the JVM exits
        // even if it is already running.
        Runtime.getRuntime().addShutdownHook(new Thread(clientWeaponTicker::shutdown));
        clientWeaponTicker.start();

        final ClientEventHandler clientEventHandler = new ClientEventHandler(this, mainLoopLock,
                safeGlobals, runInClientThreadQueue);
        FMLCommonHandler.instance().bus().register(clientEventHandler);
        MinecraftForge.EVENT_BUS.register(clientEventHandler);
    }

    public SafeGlobals getSafeGlobals() {
        return safeGlobals;
    }

    /**
     * The response is handled by RegistryHandshakeResponseHandler, which only exists after
     * preInit, so this call is only useful after preInit has run.
     */
    public void requestRegistryHandshake() {
        registryHandshake.request(channel);
    }

    public ClientRegistryHandshake getRegistryHandshake() {
        return registryHandshake;
    }

    @Override
    public void registerWeapon(final String name, final ItemWeapon weapon, final IItemRenderer renderer) {
        super.registerWeapon(name, weapon, renderer);
        // Every renderer passed here must be a WeaponRenderer, or the cast throws
        // ClassCastException after the renderer is already registered with Forge.
        MinecraftForgeClient.registerItemRenderer(weapon, renderer);
        ((WeaponRenderer) renderer).setClientProxy(this);
    }

    @Override
    public void registerMeleeWeapon(final String name, final ItemMeleeWeapon itemMeleeWeapon, final IItemRenderer renderer) {
        super.registerMeleeWeapon(name, itemMeleeWeapon, renderer);
        MinecraftForgeClient.registerItemRenderer(itemMeleeWeapon, renderer);
    }

    @Override
    public void runSyncTick(final Runnable runnable) {
        // The lock is taken before the try block, so unlock in finally runs only when the lock is
        // held, and it still runs if the runnable throws. ReentrantLock lets a thread that already
        // holds the lock call this again.
        mainLoopLock.lock();
        try {
            runnable.run();
        } finally {
            mainLoopLock.unlock();
        }
    }

    @Override
    protected EntityPlayer getPlayer(final MessageContext context) {
        // On the client there is one local player, so the context is ignored and the player comes
        // from the Minecraft singleton.
        return Minecraft.func_71410_x().field_71439_g;
    }

    @Override
    public PlayerWeaponInstance getMainHeldWeapon() {
        // Looks up the instance for the client player's main-hand item, typed as
        // PlayerWeaponInstance.
        return getPlayerItemInstanceRegistry().getMainHandItemInstance(CompatibilityProvider.compatibility.clientPlayer(),
                PlayerWeaponInstance.class);
    }
}
