// Stand-in for the host's start (the game client and its mod loader cannot be had here): loads the
// two client mods as the loader does, makes the client world, the player and the game-server
// stand-in, then plays the player's input from one command a line and prints what the player
// would see. It does the host's part and no more.
package launcher;

import api.player.model.ModelPlayerAPI;
import api.player.model.ModelPlayerBase;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.DrawLog;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ReportedException;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.client.event.FOVUpdateEvent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Mouse;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.Reference;
import ru.gartazo.goodguns.shared.content.SharedWeaponNbt;
import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.common.items.ItemAttachment;
import ru.gartazo.goodguns.common.items.ItemMagazine;
import ru.gartazo.goodguns.common.items.ItemMeleeWeapon;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.shared.content.GoodGunsContent;
import ru.gartazo.goodguns.shared.content.SharedAttachmentCategory;
import ru.gartazo.goodguns.shared.registry.WeaponRegistry;
import ru.gartazo.goodguns.side.client.ClientProxy;
import ru.gartazo.goodguns.side.client.gui.CustomGuiOverlay;
import ru.gartazo.goodguns.side.client.utils.ModifyGuiController;

/**
 * One session per JVM, since the mod's classes hold static state: {@link #start} makes it on the
 * first call and hands back the same one afterwards. {@link #run} takes one command line and
 * returns the text the launcher prints for it, so tests drive the same path as standard input.
 */
public final class Launcher {
    private static final String[] MOD_CLASSES = {
        "ru.gartazo.goodguns.client.GoodGunsClientMod",
        "ru.gartazo.goodguns.compat.kimagine.KImagineClientMarker"
    };
    private static final String RENDER_PLAYER_API = "RenderPlayerAPI";
    private static final String RENDER_PLAYER_API_OPTION = "--with-renderplayerapi";
    private static final long TICK_MS = 50L;
    private static final double DEFAULT_TARGET_DISTANCE = 5.0D;
    /** Short key names for the mod's key bindings, by their descriptions. */
    private static final Map<String, String> KEYS = new LinkedHashMap<String, String>();

    static {
        KEYS.put("reload", "key.reload");
        KEYS.put("attachment", "key.attachment");
        KEYS.put("left", "key.change_category_right");
        KEYS.put("right", "key.change_category_left");
        KEYS.put("up", "key.change_attachment_up");
        KEYS.put("down", "key.change_attachment_down");
        KEYS.put("add", "key.add");
        KEYS.put("subtract", "key.subtract");
        KEYS.put("firemode", "key.change_fire_mode");
        KEYS.put("positions", "key.reloadPositionKey");
        KEYS.put("configs", "key.reloadConfigsKey");
    }

    private static final String HELP = String.join("\n",
        "commands:",
        "  give <item> [slot] [instance=<hex>]  an item by name (ak47, magazine_ak47, ACOG, bullet7_62x39,",
        "                                 knife) into a slot 0-35 (default: the first empty one); instance=",
        "                                 gives a stack saved by an older version with these Instance bytes",
        "  move <from> <to>               move the stack of one slot to another (swapping them)",
        "  clear                          empty the inventory",
        "  select <slot>                  select a hotbar slot 0-8",
        "  press <key>, release <key>     keys: " + String.join(", ", KEYS.keySet()),
        "  mouse <left|right> <down|up>   press or release a mouse button",
        "  wheel <n>                      turn the mouse wheel (positive: away from you)",
        "  tick [n]                       run n client ticks (default 1)",
        "  wait <ms>                      run a client tick every 50 ms of real time for that long",
        "  render                         draw the HUD and the held item, then list what was drawn",
        "  render third                   the same, with the held item drawn as in third person",
        "  screen <open|close>            open or close a screen",
        "  connect                        join the server (the registry handshake)",
        "  target [distance]              a zombie in front of you at eye height (default 5 blocks)",
        "  hitmarker                      the server sends a hit marker",
        "  bullethole <x> <y> <z> <side>  the server sends a bullet hole (side 0-5)",
        "  sprint <on|off>                start or stop sprinting",
        "  status                         the held item, its tooltip, the targets' health",
        "  help, quit",
        "");

    private static Launcher session;

    private final boolean renderPlayerApi;
    private final String startupText;
    private final Minecraft mc;
    private final World world;
    private final EntityClientPlayerMP player;
    private final GameServerStandIn server;
    private final List<EntityZombie> targets = new ArrayList<EntityZombie>();
    private boolean quit;

    /**
     * The running session, made on the first call (a later call gets it whatever it passes). A
     * ReportedException from a mod's preInit is thrown on.
     */
    public static synchronized Launcher start(File configFolder) {
        return start(configFolder, false);
    }

    public static synchronized Launcher start(File configFolder, boolean renderPlayerApi) {
        if (session == null) {
            session = new Launcher(configFolder, renderPlayerApi);
        }
        return session;
    }

    public static void main(String[] args) throws IOException {
        File configFolder = new File("run");
        boolean renderPlayerApi = false;
        for (String arg : args) {
            if (RENDER_PLAYER_API_OPTION.equals(arg)) {
                renderPlayerApi = true;
            } else {
                configFolder = new File(arg);
            }
        }

        Launcher launcher;
        try {
            launcher = start(configFolder, renderPlayerApi);
        } catch (ReportedException e) {
            System.err.println(e.func_71575_a().func_71502_e());
            System.exit(1);
            return;
        }
        System.out.print(launcher.getStartupText());
        System.out.flush();

        // Piped commands are echoed, so the output reads like a session at the keyboard.
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!launcher.isQuit() && (line = in.readLine()) != null) {
            if (echo && !line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
            }
            System.out.print(launcher.run(line));
            System.out.flush();
        }
        // The weapon ticker is a daemon thread, so returning ends the program.
    }

    private Launcher(File configFolder, boolean renderPlayerApi) {
        // Before anything makes a logger, so the mod's log goes to the config folder.
        System.setProperty("goodguns.log.dir", configFolder.getAbsolutePath());
        configFolder.mkdirs();
        this.renderPlayerApi = renderPlayerApi;

        Loader.markLoaded(Reference.MOD_ID);
        Loader.markLoaded("kimagine");
        if (renderPlayerApi) {
            Loader.markLoaded(RENDER_PLAYER_API);
        }
        StringBuilder out = new StringBuilder();
        for (String modClass : MOD_CLASSES) {
            Mod mod = loadMod(modClass, configFolder);
            line(out, mod.modid() + ": " + mod.name() + " " + mod.version()
                    + (Reference.MOD_ID.equals(mod.modid()) ? ", " + registeredItems() : ""));
        }

        mc = Minecraft.func_71410_x();
        world = new World(true);
        player = new EntityClientPlayerMP(world, "Player");
        player.func_70012_b(0.0D, 64.0D, 0.0D, 0.0F, 0.0F);
        mc.field_71441_e = world;
        mc.field_71439_g = player;
        server = new GameServerStandIn(NetworkRegistry.INSTANCE.getChannel(Reference.CHANNEL), player);
        // The player is in a world, so the client is connected; the connect command is the join
        // event the mod listens for.
        NetworkRegistry.INSTANCE.getChannel(Reference.CHANNEL).connect(server);
        line(out, String.format(Locale.ROOT, "%s is in the world at (%.1f, %.1f, %.1f) looking south, connected to the game-server stand-in%s.",
                player.func_70005_c_(), player.field_70165_t, player.field_70163_u, player.field_70161_v,
                renderPlayerApi ? ", with the player-model API" : ""));
        line(out, "Type help for the commands.");
        startupText = out.toString();
    }

    /**
     * As the loader does: the mod's instance, then each public event handler method that takes the
     * pre-initialization event.
     */
    private static Mod loadMod(String className, File configFolder) {
        try {
            Class<?> modClass = Class.forName(className);
            Mod mod = modClass.getAnnotation(Mod.class);
            Object instance = modClass.getConstructor().newInstance();
            for (Method method : modClass.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class)
                        && Arrays.equals(method.getParameterTypes(), new Class<?>[] {FMLPreInitializationEvent.class})) {
                    // Only handlers taking the pre-initialization event are called here; FML also
                    // sends the init and post-init events to a mod's event handler methods, and
                    // those never run in this launcher.
                    method.invoke(instance, new FMLPreInitializationEvent(mod.modid(), configFolder));
                }
            }
            return mod;
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new IllegalStateException("Cannot load " + className, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + className, e);
        }
    }

    /** The items the mod registered: weapons, attachments and melee weapons, by class. */
    private static String registeredItems() {
        Map<String, Integer> weapons = new LinkedHashMap<String, Integer>();
        Map<String, Integer> attachments = new LinkedHashMap<String, Integer>();
        Map<String, Integer> melee = new LinkedHashMap<String, Integer>();
        Map<String, Integer> other = new LinkedHashMap<String, Integer>();
        for (Item item : Item.field_150901_e) {
            if (!Item.field_150901_e.func_148750_c(item).startsWith(Reference.MOD_ID + ":")) {
                continue;
            }
            Map<String, Integer> group = item instanceof ItemWeapon ? weapons
                    : item instanceof ItemAttachment ? attachments
                    : item instanceof ItemMeleeWeapon ? melee : other;
            String name = item.getClass().getSimpleName();
            group.put(name, group.containsKey(name) ? group.get(name) + 1 : 1);
        }
        String text = group(weapons, "weapons") + ", " + group(attachments, "attachments") + ", " + group(melee, "melee weapons");
        return other.isEmpty() ? text : text + ", " + group(other, "other items");
    }

    private static String group(Map<String, Integer> counts, String what) {
        int total = 0;
        List<String> parts = new ArrayList<String>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            total += entry.getValue();
            parts.add(entry.getValue() + " " + entry.getKey());
        }
        return total + " " + what + (parts.isEmpty() ? "" : " (" + String.join(", ", parts) + ")");
    }

    public String getStartupText() {
        return startupText;
    }

    public GameServerStandIn getServer() {
        return server;
    }

    public EntityClientPlayerMP getPlayer() {
        return player;
    }

    /** True once quit was run. */
    public synchronized boolean isQuit() {
        return quit;
    }

    /**
     * Runs one command line and returns what the launcher prints for it: a mistyped command gets a
     * one-line error, an empty line nothing.
     */
    public synchronized String run(String commandLine) {
        StringBuilder out = new StringBuilder();
        String[] words = commandLine.trim().split("\\s+");
        if (words[0].isEmpty()) {
            return "";
        }
        try {
            if (execute(words, out)) {
                report(out);
            }
        } catch (UsageException e) {
            line(out, "error: " + e.getMessage());
        } catch (RuntimeException e) {
            // A fault in the game or the mod ends the command, not the session.
            e.printStackTrace();
            line(out, "error: " + e);
        }
        return out.toString();
    }

    /** Returns whether the player's view follows. */
    private boolean execute(String[] words, StringBuilder out) {
        String command = words[0].toLowerCase(Locale.ROOT);
        switch (command) {
            case "help":
                out.append(HELP);
                return false;
            case "quit":
                quit = true;
                line(out, "bye");
                return false;
            case "give":
                give(words, out);
                return true;
            case "move": {
                String usage = "move <from 0-35> <to 0-35>";
                int from = intArg(words, 1, 0, player.field_71071_by.func_70302_i_() - 1, usage);
                int to = intArg(words, 2, 0, player.field_71071_by.func_70302_i_() - 1, usage);
                clientTick(() -> {
                    ItemStack moved = player.field_71071_by.func_70301_a(from);
                    player.field_71071_by.func_70299_a(from, player.field_71071_by.func_70301_a(to));
                    player.field_71071_by.func_70299_a(to, moved);
                    server.move(from, to);
                });
                return true;
            }
            case "clear":
                clientTick(() -> {
                    for (int slot = 0; slot < player.field_71071_by.func_70302_i_(); slot++) {
                        player.field_71071_by.func_70299_a(slot, null);
                        server.give(slot, null);
                    }
                });
                return true;
            case "select": {
                int slot = intArg(words, 1, 0, 8, "select <slot 0-8>");
                clientTick(() -> player.field_71071_by.field_70461_c = slot);
                return true;
            }
            case "press":
            case "release": {
                KeyBinding key = key(words);
                boolean press = command.equals("press");
                clientTick(() -> {
                    KeyBinding.func_74510_a(key.func_151463_i(), press);
                    if (press) {
                        KeyBinding.func_74507_a(key.func_151463_i());
                    }
                    FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
                });
                return true;
            }
            case "mouse":
                mouse(words, out);
                return true;
            case "wheel": {
                int dwheel = intArg(words, 1, Integer.MIN_VALUE, Integer.MAX_VALUE, "wheel <n>");
                clientTick(() -> {
                    Mouse.setWheel(dwheel);
                    passedToGame(MinecraftForge.EVENT_BUS.post(new MouseEvent()), out);
                });
                return true;
            }
            case "tick": {
                int ticks = words.length > 1 ? intArg(words, 1, 0, Integer.MAX_VALUE, "tick [n]") : 1;
                for (int i = 0; i < ticks; i++) {
                    clientTick(null);
                }
                return true;
            }
            case "wait":
                waitFor(intArg(words, 1, 0, Integer.MAX_VALUE, "wait <ms>"), out);
                return true;
            case "render":
                render(words.length > 1 && words[1].equalsIgnoreCase("third"), out);
                return true;
            case "screen": {
                boolean open = choice(words, 1, "open", "close", "screen <open|close>");
                // The game's screen opening returns without changing the screen when the
                // GuiOpenEvent is canceled; this command ignores the cancel and always sets the
                // current screen to whatever the event's gui field holds afterwards.
                clientTick(() -> {
                    GuiOpenEvent event = new GuiOpenEvent(open ? new GuiScreen() : null);
                    MinecraftForge.EVENT_BUS.post(event);
                    mc.field_71462_r = event.gui;
                });
                return true;
            }
            case "connect":
                clientTick(() -> FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientConnectedToServerEvent()));
                return true;
            case "target":
                target(words.length > 1 ? doubleArg(words, 1, "target [distance]") : DEFAULT_TARGET_DISTANCE, out);
                return true;
            case "hitmarker":
                clientTick(server::sendHitMarker);
                return true;
            case "bullethole": {
                String usage = "bullethole <x> <y> <z> <side 0-5>";
                double x = doubleArg(words, 1, usage);
                double y = doubleArg(words, 2, usage);
                double z = doubleArg(words, 3, usage);
                int side = intArg(words, 4, 0, 5, usage);
                clientTick(() -> server.sendBulletHole(x, y, z, side));
                return true;
            }
            case "sprint": {
                boolean sprint = choice(words, 1, "on", "off", "sprint <on|off>");
                clientTick(() -> player.func_70031_b(sprint));
                return true;
            }
            case "status":
                report(out);
                status(out);
                return false;
            default:
                throw new UsageException("unknown command '" + words[0] + "' (type help for the commands)");
        }
    }

    /**
     * One client tick as the game runs it: the tick start, the input of the command, the player and
     * both worlds, the tick end. Nothing is held while the mod's handlers run.
     */
    private void clientTick(Runnable input) {
        EventBus bus = FMLCommonHandler.instance().bus();
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (input != null) {
            input.run();
        }
        player.func_70071_h_();
        synchronized (server) {
            world.func_72939_s();
            server.getWorld().func_72939_s();
        }
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void give(String[] words, StringBuilder out) {
        if (words.length < 2) {
            throw new UsageException("usage: give <item> [slot] [instance=<hex>]");
        }
        Item item = findItem(words[1]);
        if (item == null) {
            throw new UsageException("unknown item '" + words[1] + "' (a weapon like ak47, an attachment like magazine_ak47, ACOG or bullet7_62x39, or knife)");
        }
        int slotCount = player.field_71071_by.func_70302_i_();
        int slot = words.length > 2
                ? intArg(words, 2, 0, slotCount - 1, "give <item> [slot 0-" + (slotCount - 1) + "]") : firstEmptySlot();
        ItemStack stack = new ItemStack(item);
        if (words.length > 3) {
            // The bytes an older version kept on the stack, as a saved world would still hold them.
            if (!words[3].startsWith("instance=")) {
                throw new UsageException("usage: give <item> <slot> instance=<hex>");
            }
            String hex = words[3].substring("instance=".length());
            if (!hex.matches("([0-9a-fA-F]{2})*")) {
                throw new UsageException("instance=<hex> takes pairs of hex digits");
            }
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            SharedWeaponNbt.tag(stack).func_74773_a("Instance", bytes);
        }
        clientTick(() -> {
            player.field_71071_by.func_70299_a(slot, stack);
            server.give(slot, stack);
        });
        line(out, "gave " + itemName(item) + " to slot " + slot);
    }

    private int firstEmptySlot() {
        for (int slot = 0; slot < player.field_71071_by.func_70302_i_(); slot++) {
            if (player.field_71071_by.func_70301_a(slot) == null) {
                return slot;
            }
        }
        throw new UsageException("the inventory is full");
    }

    /** By plain name: a weapon, an attachment of any category, or a melee weapon. */
    private static Item findItem(String name) {
        List<String> registryNames = new ArrayList<String>();
        registryNames.add(GoodGunsContent.weaponRegistryName(name));
        for (SharedAttachmentCategory category : SharedAttachmentCategory.VALUES) {
            registryNames.add(GoodGunsContent.attachmentRegistryName(category, name));
        }
        registryNames.add("MELEE_WEAPON_ITEM_" + name.toUpperCase(Locale.ENGLISH));
        for (String registryName : registryNames) {
            Item item = GameRegistry.findItem(Reference.MOD_ID, registryName);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    private static KeyBinding key(String[] words) {
        String usage = words[0] + " <key> (" + String.join(", ", KEYS.keySet()) + ")";
        if (words.length < 2) {
            throw new UsageException("usage: " + usage);
        }
        String description = KEYS.get(words[1].toLowerCase(Locale.ROOT));
        KeyBinding key = description != null ? ClientRegistry.findKeyBinding(description) : null;
        if (key == null) {
            throw new UsageException("unknown key '" + words[1] + "'; usage: " + usage);
        }
        return key;
    }

    private void mouse(String[] words, StringBuilder out) {
        String usage = "mouse <left|right> <down|up>";
        int button = choice(words, 1, "left", "right", usage) ? 0 : 1;
        boolean down = choice(words, 2, "down", "up", usage);
        clientTick(() -> {
            Mouse.setButton(button, down);
            boolean canceled = MinecraftForge.EVENT_BUS.post(new MouseEvent());
            passedToGame(canceled, out);
            ItemStack held = player.func_70694_bm();
            if (!canceled && button == 0 && down && held != null) {
                // The game's left click swings the held item.
                held.func_77973_b().onEntitySwing(player, held);
            }
            FMLCommonHandler.instance().bus().post(new InputEvent.MouseInputEvent());
        });
    }

    private static void passedToGame(boolean canceled, StringBuilder out) {
        line(out, canceled ? "the mod kept this mouse event from the game" : "the game gets this mouse event");
    }

    private void waitFor(long milliseconds, StringBuilder out) {
        long start = System.currentTimeMillis();
        int ticks = 0;
        while (start + ticks * TICK_MS < start + milliseconds) {
            sleepUntil(start + ticks * TICK_MS);
            clientTick(null);
            ticks++;
        }
        sleepUntil(start + milliseconds);
        line(out, "waited " + milliseconds + " ms (" + ticks + " ticks)");
    }

    private static void sleepUntil(long time) {
        long delay = time - System.currentTimeMillis();
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new UsageException("interrupted");
            }
        }
    }

    /**
     * A frame: the HUD's crosshair element, the held item in first (or third) person and, with the
     * player-model API, the player model's pose; then what was drawn.
     */
    private void render(boolean thirdPerson, StringBuilder out) {
        DrawLog.clear();
        ScaledResolution resolution = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
        // Only the Pre event for the crosshair element is posted, and no Post event follows;
        // Forge's in-game HUD posts Pre and Post events for the whole overlay and for each of its
        // elements on every frame.
        boolean canceled = MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(
                new RenderGameOverlayEvent(0.0F, resolution, 0, 0), RenderGameOverlayEvent.ElementType.CROSSHAIRS));
        line(out, canceled ? "HUD: the mod drew over the crosshair" : "HUD: the game's crosshair");

        ItemStack held = player.func_70694_bm();
        IItemRenderer.ItemRenderType type = thirdPerson
                ? IItemRenderer.ItemRenderType.EQUIPPED : IItemRenderer.ItemRenderType.EQUIPPED_FIRST_PERSON;
        IItemRenderer renderer = held != null ? MinecraftForgeClient.getItemRenderer(held, type) : null;
        if (renderer != null) {
            renderer.renderItem(type, held, null, player);
            line(out, "held item drawn in " + (thirdPerson ? "third" : "first") + " person by "
                    + renderer.getClass().getSimpleName());
        }
        if (renderPlayerApi) {
            posePlayerModel(out);
        }
        drawn(out, "textures", DrawLog.takeTextures());
        drawn(out, "strings", DrawLog.takeStrings());
        drawn(out, "items", DrawLog.takeItems());
        drawn(out, "shapes", DrawLog.takeTessellatorDraws());
    }

    /** The model sets its head from the player's pitch, then each registered class has its turn. */
    private void posePlayerModel(StringBuilder out) {
        for (Map.Entry<String, Class<?>> entry : ModelPlayerAPI.getRegisteredClasses().entrySet()) {
            // Each registered class gets a new model of its own, and only the pitch of the head is
            // set before that class's after-hook runs. In the game, all of these hooks act on the
            // player's one model, and the game's own rotation step sets every limb's angles before
            // the after-hooks run.
            ModelBiped model = new ModelBiped();
            model.field_78116_c.field_78795_f = (float) Math.toRadians(player.field_70125_A);
            try {
                ModelPlayerBase base = (ModelPlayerBase) entry.getValue().getConstructor(ModelPlayerAPI.class)
                        .newInstance(new ModelPlayerAPI(model));
                base.afterSetRotationAngles(0.0F, 0.0F, player.field_70173_aa, 0.0F, player.field_70125_A, 0.0625F, player);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot pose the player model " + entry.getKey(), e);
            }
            line(out, "player model " + entry.getKey() + ": right arm " + angles(model.field_78112_f)
                    + ", left arm " + angles(model.field_78113_g) + " (radians)");
        }
    }

    private static String angles(ModelRenderer part) {
        return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", part.field_78795_f, part.field_78796_g, part.field_78808_h);
    }

    private static void drawn(StringBuilder out, String what, List<String> drawn) {
        line(out, "drawn " + what + ": " + (drawn.isEmpty() ? "none" : String.join(", ", counted(drawn))));
    }

    private void target(double distance, StringBuilder out) {
        EntityZombie[] spawned = new EntityZombie[1];
        clientTick(() -> {
            synchronized (server) {
                World serverWorld = server.getWorld();
                EntityZombie zombie = new EntityZombie(serverWorld);
                // The look line from the eyes passes through the middle of its body.
                Vec3 look = player.func_70040_Z();
                zombie.func_70012_b(player.field_70165_t + look.field_72450_a * distance,
                        player.field_70163_u + player.func_70047_e() + look.field_72448_b * distance - zombie.field_70131_O / 2.0F,
                        player.field_70161_v + look.field_72449_c * distance, player.field_70177_z + 180.0F, 0.0F);
                serverWorld.func_72838_d(zombie);
                targets.add(zombie);
                spawned[0] = zombie;
            }
        });
        line(out, String.format(Locale.ROOT, "target #%d: a zombie at (%.2f, %.2f, %.2f), health %.1f",
                spawned[0].func_145782_y(), spawned[0].field_70165_t, spawned[0].field_70163_u, spawned[0].field_70161_v,
                spawned[0].func_110143_aJ()));
    }

    /** What the player sees after a command: chat, sounds, particles and the held weapon. */
    private void report(StringBuilder out) {
        // Under the mod's own lock, so the weapon ticker does not change what is read meanwhile.
        GoodGuns.getProxy().runSyncTick(() -> {
            for (String chat : player.drainChatLines()) {
                line(out, "chat: " + plain(chat));
            }
            for (String sound : counted(world.drainSounds())) {
                line(out, sound.replace(" at " + player, ""));
            }
            for (String particle : counted(world.drainParticles())) {
                line(out, particle);
            }
            line(out, stateLine());
        });
    }

    /**
     * The held item; for a weapon its state, ammo of capacity, bullet, attachments, zoom, fire mode
     * and aim; then the field of view the game would use and the mouse sensitivity.
     */
    private String stateLine() {
        Proxy proxy = GoodGuns.getProxy();
        FOVUpdateEvent fov = new FOVUpdateEvent(player, 1.0F);
        MinecraftForge.EVENT_BUS.post(fov);
        String view = String.format(Locale.ROOT, "fov %.2f, sensitivity %.2f", fov.newfov, mc.field_71474_y.field_74341_c);
        String slot = "slot " + player.field_71071_by.field_70461_c + ": ";
        ItemStack held = player.func_70694_bm();
        PlayerWeaponInstance instance = proxy.getMainHeldWeapon();
        if (instance == null) {
            return slot + (held == null ? "empty hand" : itemName(held.func_77973_b())) + " | " + view;
        }

        ItemMagazine magazine = instance.getMagazine();
        int capacity = magazine != null ? magazine.getAmmoCapacity() : instance.getWeapon().getAmmoCapacity();
        StringBuilder state = new StringBuilder(slot);
        state.append(itemName(instance.getWeapon())).append(' ').append(instance.getState());
        if (CustomGuiOverlay.isInModifyingState(instance)) {
            ModifyGuiController.ModifyGui gui = ModifyGuiController.getInstance().getOrCreateModifyGui(instance);
            if (gui != null) {
                state.append(" (choosing ").append(gui.getCurrentModifyCategory()).append(')');
            }
        }
        state.append(" | ammo ").append(instance.getAmmo()).append('/').append(capacity).append(' ')
                .append(instance.getCurrentBullet() != null ? itemName(instance.getCurrentBullet()) : "(no bullet)").append(" |");
        String separator = " ";
        for (AttachmentCategory category : AttachmentCategory.values) {
            if (category != AttachmentCategory.BULLET) {
                ItemAttachment<ItemWeapon> attachment = instance.getAttachmentItemWithCategory(category);
                state.append(separator).append(category.name().toLowerCase(Locale.ROOT)).append(' ')
                        .append(attachment != null ? itemName(attachment) : "-");
                separator = ", ";
            }
        }
        state.append(String.format(Locale.ROOT, " | zoom %.2f, fire %s, %s | ", instance.getZoom(),
                fireMode(instance.getMaxShots()), instance.isAimed() ? "aimed" : "not aimed"));
        return state.append(view).toString();
    }

    private static String fireMode(int maxShots) {
        return maxShots == Integer.MAX_VALUE ? "auto" : maxShots == 1 ? "single" : "burst " + maxShots;
    }

    /** The status command's extras: tooltip, targets, the server's weapon registry. */
    private void status(StringBuilder out) {
        ItemStack held = player.func_70694_bm();
        if (held != null) {
            List<String> tooltip = new ArrayList<String>();
            for (String text : held.func_82840_a(player, false)) {
                tooltip.add(plain(text));
            }
            line(out, "tooltip: " + String.join(" | ", tooltip));
        }
        synchronized (server) {
            for (EntityZombie target : targets) {
                line(out, String.format(Locale.ROOT, "target #%d: %s", target.func_145782_y(), target.func_70089_S()
                        ? String.format(Locale.ROOT, "health %.2f/%.1f", target.func_110143_aJ(), target.func_110138_aP()) : "dead"));
            }
        }
        WeaponRegistry registry = GoodGuns.getProxy() instanceof ClientProxy
                ? ((ClientProxy) GoodGuns.getProxy()).getRegistryHandshake().getRegistry() : null;
        line(out, "server weapon registry: " + (registry != null ? registry.getWeapons().size() + " weapons" : "not received (connect, then tick)"));
    }

    /** An item's plain name: its unlocalized name without "item.". */
    private static String itemName(Item item) {
        String name = item.func_77658_a();
        return name.startsWith("item.") ? name.substring("item.".length()) : name;
    }

    /** Without the formatting codes. */
    private static String plain(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    /** Equal entries once, in first-seen order, with their count. */
    private static List<String> counted(List<String> entries) {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (String entry : entries) {
            String key = plain(entry);
            counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
        }
        List<String> lines = new ArrayList<String>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            lines.add(entry.getValue() > 1 ? entry.getKey() + " x" + entry.getValue() : entry.getKey());
        }
        return lines;
    }

    private static void line(StringBuilder out, String text) {
        out.append(text).append('\n');
    }

    private static int intArg(String[] words, int index, int min, int max, String usage) {
        try {
            int value = Integer.parseInt(words[index]);
            if (value < min || value > max) {
                throw new UsageException("usage: " + usage);
            }
            return value;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            throw new UsageException("usage: " + usage);
        }
    }

    private static double doubleArg(String[] words, int index, String usage) {
        try {
            return Double.parseDouble(words[index]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            throw new UsageException("usage: " + usage);
        }
    }

    /** True for the first word, false for the second. */
    private static boolean choice(String[] words, int index, String first, String second, String usage) {
        if (words.length > index && words[index].equalsIgnoreCase(first)) {
            return true;
        }
        if (words.length > index && words[index].equalsIgnoreCase(second)) {
            return false;
        }
        throw new UsageException("usage: " + usage);
    }

    /** A mistyped command: its message is the one-line error. */
    private static final class UsageException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        UsageException(String message) {
            super(message);
        }
    }
}
