// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.InputStream;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/**
 * The game client. Made on first use, since the mod's classes read it in static initializers
 * during preInit. The launcher sets the player and the world.
 */
public class Minecraft {
    private static Minecraft instance;

    /** thePlayer: null until the launcher makes the player. */
    public EntityClientPlayerMP field_71439_g;
    /** theWorld: null until the launcher makes the world. */
    public World field_71441_e;
    /** displayWidth */
    public int field_71443_c = 1920;
    /** displayHeight */
    public int field_71440_d = 1080;
    /** fontRenderer */
    public FontRenderer field_71466_p = new FontRenderer();
    /** currentScreen: null while no screen is open. */
    public GuiScreen field_71462_r;
    /** gameSettings */
    public GameSettings field_71474_y = new GameSettings();
    /** debug: the frame rate comes first, as in the game's debug line. */
    public String field_71426_K = "120 fps, 0 chunk updates";
    /** objectMouseOver: what the crosshair points at, null for nothing. */
    public MovingObjectPosition field_71476_x;

    private final TextureManager textureManager = new TextureManager();
    /** Resources come from the class path, at assets/<domain>/<path>. */
    private final IResourceManager resourceManager = location -> {
        String name = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        final InputStream input = Minecraft.class.getClassLoader().getResourceAsStream(name);
        if (input == null) {
            throw new FileNotFoundException(location.toString());
        }
        return new IResource() {
            @Override
            public InputStream func_110527_b() {
                return input;
            }
        };
    };

    /** getMinecraft */
    public static synchronized Minecraft func_71410_x() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** getTextureManager */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** getResourceManager */
    public IResourceManager func_110442_L() {
        return resourceManager;
    }
}
