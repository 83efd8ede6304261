/*
 * Side-independent base of the mod proxy that wires configuration, weapon state and networking
 * during FML preinitialization. The constructor opens the "goodguns" channel and builds the fire,
 * attachment and reload aspects and the config manager from side-specific classes found by
 * getSidedClass. preInit initializes the content classes with this proxy and loads configs. It
 * then registers entities, creates one permit, sync and state manager set shared by all three
 * aspects, and registers network messages. Subclasses supply the player lookup, the held weapon
 * and how a sync tick runs.
 */
package ru.gartazo.goodguns.common.proxy;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.IItemRenderer;

import ru.gartazo.goodguns.common.Bullet;
import ru.gartazo.goodguns.common.Grip;
import ru.gartazo.goodguns.common.Magazine;
import ru.gartazo.goodguns.common.MeleeWeapon;
import ru.gartazo.goodguns.common.Scope;
import ru.gartazo.goodguns.common.Silencer;
import ru.gartazo.goodguns.common.Weapon;
import ru.gartazo.goodguns.common.entities.EntityBullet;
import ru.gartazo.goodguns.common.entities.EntityShellCasing;
import ru.gartazo.goodguns.common.items.ItemAttachment;
import ru.gartazo.goodguns.common.items.ItemMeleeWeapon;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.common.managers.ConfigManager;
import ru.gartazo.goodguns.common.managers.aspects.WeaponAttachmentAspect;
import ru.gartazo.goodguns.common.managers.aspects.WeaponFireAspect;
import ru.gartazo.goodguns.common.managers.aspects.WeaponReloadAspect;
import ru.gartazo.goodguns.common.weapons.PlayerItemInstance;
import ru.gartazo.goodguns.common.weapons.PlayerItemInstanceRegistry;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.SyncManager;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.common.weapons.network.TypeRegistry;
import ru.gartazo.goodguns.common.weapons.state.LocalPermitManager;
import ru.gartazo.goodguns.common.weapons.state.ManagedState;
import ru.gartazo.goodguns.common.weapons.state.Permit;
import ru.gartazo.goodguns.common.weapons.state.StateManager;
import ru.gartazo.goodguns.network.GoodGunsNetwork;
import ru.gartazo.goodguns.network.handlers.HitMarkerMessageHandler;
import ru.gartazo.goodguns.network.handlers.NoopAttachmentChangeRequestMessageHandler;
import ru.gartazo.goodguns.network.handlers.NoopRegistryHandshakeRequestHandler;
import ru.gartazo.goodguns.network.handlers.NoopReloadRequestMessageHandler;
import ru.gartazo.goodguns.network.handlers.NoopTryFireMessageHandler;
import ru.gartazo.goodguns.network.packets.AttachmentChangeRequestMessage;
import ru.gartazo.goodguns.network.packets.HitMarkerMessage;
import ru.gartazo.goodguns.network.packets.RegistryHandshakeRequestMessage;
import ru.gartazo.goodguns.network.packets.ReloadRequestMessage;
import ru.gartazo.goodguns.network.packets.TryFireMessage;

public abstract class Proxy {
    static {
        // Runs once when Proxy is first loaded, before any constructor, registering these seven
        // types with the TypeRegistry singleton.
        TypeRegistry.getInstance().register(PlayerItemInstance.class);
        TypeRegistry.getInstance().register(PlayerWeaponInstance.class);
        TypeRegistry.getInstance().register(Permit.class);
        TypeRegistry.getInstance().register(WeaponAttachmentAspect.EnterAttachmentModePermit.class);
        TypeRegistry.getInstance().register(WeaponAttachmentAspect.ExitAttachmentModePermit.class);
        TypeRegistry.getInstance().register(WeaponAttachmentAspect.ChangeAttachmentPermit.class);
        TypeRegistry.getInstance().register(WeaponState.class);
    }

    /**
     * Created in the constructor, so it exists before preInit registers its messages.
     */
    protected final SimpleNetworkWrapper channel;
    protected ConfigManager configManager;
    /**
     * permitManager, syncManager and playerItemInstanceRegistry stay null until preInit, so their
     * getters return null before it.
     */
    private LocalPermitManager permitManager;
    private SyncManager<?> syncManager;
    private PlayerItemInstanceRegistry playerItemInstanceRegistry;
    private final WeaponFireAspect weaponFireAspect;
    private final WeaponAttachmentAspect weaponAttachmentAspect;
    private final WeaponReloadAspect weaponReloadAspect;

    /**
     * Each aspect's side class needs a public constructor taking Proxy, and the config manager's
     * side class needs an accessible no-argument one. Any reflection failure propagates. `this` is
     * handed out mid-construction, so an aspect constructor still sees configManager and any later
     * aspect as null.
     */
    public Proxy() throws Exception {
        channel = NetworkRegistry.INSTANCE.newSimpleChannel("goodguns");
        weaponFireAspect = getSidedClass(WeaponFireAspect.class).getConstructor(Proxy.class).newInstance(this);
        weaponAttachmentAspect = getSidedClass(WeaponAttachmentAspect.class).getConstructor(Proxy.class).newInstance(this);
        weaponReloadAspect = getSidedClass(WeaponReloadAspect.class).getConstructor(Proxy.class).newInstance(this);
        configManager = getSidedClass(ConfigManager.class).newInstance();
    }

    public void preInit(Object modInstance, FMLPreInitializationEvent event) {
        // Must precede loadConfigs, which relies on the config directory set here.
        configManager.initialize(event.getSuggestedConfigurationFile(), event.getModConfigurationDirectory());

        // All seven content classes receive this proxy before loadConfigs(null) runs.
        Bullet.initialize(this);
        Silencer.initialize(this);
        Grip.initialize(this);
        Scope.initialize(this);
        Magazine.initialize(this);

        Weapon.initialize(this);
        MeleeWeapon.initialize(this);

        // The meaning of a null version is left to the side subclass.
        configManager.loadConfigs(null);

        // Forge arguments: mod-local entity id, tracking range in blocks, update interval in
        // ticks, and whether velocity updates are sent.
        EntityRegistry.registerModEntity(EntityBullet.class, "ENTITY_BULLET_1", 61000, modInstance, 64, 3, true);
        EntityRegistry.registerModEntity(EntityShellCasing.class, "SHELL_CASING_2", 61001, modInstance, 64, 500, true);

        // States match only when they are the same object, since the lambda compares references.
        StateManager<WeaponState, PlayerWeaponInstance> weaponStateManager = new StateManager<>(
                (state, otherState) -> state == otherState
        );
        permitManager = new LocalPermitManager();
        // The sync manager is built on the permit manager and the item instance registry on the
        // sync manager, so one chain serves every player item.
        syncManager = new SyncManager<>(permitManager);

        playerItemInstanceRegistry = new PlayerItemInstanceRegistry(syncManager);

        // All three aspects get the same permit and state manager, so fire, attachment and reload
        // decisions go through one shared set.
        weaponFireAspect.setPermitManager(permitManager);
        weaponFireAspect.setStateManager(weaponStateManager);
        weaponAttachmentAspect.setPermitManager(permitManager);
        weaponAttachmentAspect.setStateManager(weaponStateManager);
        weaponReloadAspect.setPermitManager(permitManager);
        weaponReloadAspect.setStateManager(weaponStateManager);

        // These four requests are handled where they arrive on the server with the no-op handlers
        // given here. Each discriminator from GoodGunsNetwork must be unique on this channel.
        channel.registerMessage(new NoopRegistryHandshakeRequestHandler(), RegistryHandshakeRequestMessage.class, GoodGunsNetwork.REGISTRY_HANDSHAKE_REQUEST, Side.SERVER);
        channel.registerMessage(new NoopTryFireMessageHandler(), TryFireMessage.class, GoodGunsNetwork.TRY_FIRE, Side.SERVER);
        channel.registerMessage(new NoopReloadRequestMessageHandler(), ReloadRequestMessage.class, GoodGunsNetwork.RELOAD_REQUEST, Side.SERVER);
        channel.registerMessage(new NoopAttachmentChangeRequestMessageHandler(), AttachmentChangeRequestMessage.class, GoodGunsNetwork.ATTACHMENT_CHANGE_REQUEST, Side.SERVER);

        // The hit marker is the only message registered for handling on the client.
        channel.registerMessage(new HitMarkerMessageHandler(), HitMarkerMessage.class, GoodGunsNetwork.HIT_MARKER, Side.CLIENT);
    }

    /**
     * Does nothing in the base; a side subclass may override it.
     */
    public void onServerStarting(FMLServerStartingEvent event) {
    }

    public void registerWeapon(String name, ItemWeapon item, IItemRenderer renderer) {
        GameRegistry.registerItem(item, name);
    }

    public void registerAttachment(ItemAttachment<?> item) {
        // The registry name comes from the attachment item itself rather than a parameter.
        GameRegistry.registerItem(item, item.getRegistryName());
    }

    public void registerMeleeWeapon(String name, ItemMeleeWeapon item, IItemRenderer renderer) {
        GameRegistry.registerItem(item, name);
    }

    /**
     * How and when the tick runs is decided by the side subclass.
     */
    public abstract void runSyncTick(Runnable tick);

    protected abstract EntityPlayer getPlayer(MessageContext context);

    public abstract PlayerWeaponInstance getMainHeldWeapon();

    /**
     * The getters return the held instances themselves; the aspects and channel are final, the
     * others change only in preInit.
     */
    public SimpleNetworkWrapper getChannel() {
        return channel;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public SyncManager<?> getSyncManager() {
        return syncManager;
    }

    public PlayerItemInstanceRegistry getPlayerItemInstanceRegistry() {
        return playerItemInstanceRegistry;
    }

    public WeaponFireAspect getWeaponFireAspect() {
        return weaponFireAspect;
    }

    public WeaponAttachmentAspect getWeaponAttachmentAspect() {
        return weaponAttachmentAspect;
    }

    public WeaponReloadAspect getWeaponReloadAspect() {
        return weaponReloadAspect;
    }

    // Maps a common class to its side variant, e.g. common.x.Foo -> side.client.x.CFoo
    public static <T> Class<? extends T> getSidedClass(Class<T> clazz) throws ClassNotFoundException {
        // Example: on the client, ru.gartazo.goodguns.common.managers.ConfigManager maps to
        // ru.gartazo.goodguns.side.client.managers.CConfigManager. On the server the prefix is
        // 'S'. replaceFirst treats "common" as a regex and changes only its first match. A missing
        // class throws ClassNotFoundException. The cast is unchecked, so a class of the wrong type
        // only fails when first used.
        Side side = FMLCommonHandler.instance().getSide();
        // A package without "common" is left unchanged, so the lookup becomes the prefixed class
        // in the same package, e.g. CFoo next to Foo.
        return (Class<? extends T>) Class.forName(clazz.getPackage().getName().replaceFirst("common", "side." + side.name().toLowerCase()) + "." + side.name().charAt(0) + clazz.getSimpleName());
    }

    /**
     * Empty in the base, so calling it has no effect unless a subclass overrides it.
     */
    public <S extends ManagedState<S>> void syncOnServer(Permit<S> permit, PlayerItemInstance<S> newInstance) {

    }
}
