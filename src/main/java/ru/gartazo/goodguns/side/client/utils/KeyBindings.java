/*
 * Declares the mod's key bindings as public static constants and registers them through
 * ClientRegistry. Each binding has a translation key, a default key code and the shared
 * "key.categories.goodguns" category. Other code reads the fields directly. The bindings exist
 * from class load, but they are registered only when init runs.
 */
package ru.gartazo.goodguns.side.client.utils;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.settings.KeyBinding;

@SideOnly(Side.CLIENT)
public final class KeyBindings
{
    /**
     * The fields and init must stay in step, because a binding declared here but left out of init
     * is never passed to ClientRegistry.
     */
    public static final KeyBinding reloadKey = new KeyBinding("key.reload", 0x13, "key.categories.goodguns");
    public static final KeyBinding attachmentKey = new KeyBinding("key.attachment", 0x31, "key.categories.goodguns");
    public static final KeyBinding leftArrowKey = new KeyBinding("key.change_category_right", 0xCB, "key.categories.goodguns");
    public static final KeyBinding rightArrowKey = new KeyBinding("key.change_category_left", 0xCD, "key.categories.goodguns");
    public static final KeyBinding upArrowKey = new KeyBinding("key.change_attachment_up", 0xC8, "key.categories.goodguns");
    public static final KeyBinding downArrowKey = new KeyBinding("key.change_attachment_down", 0xD0, "key.categories.goodguns");
    public static final KeyBinding addKey = new KeyBinding("key.add", 0x17, "key.categories.goodguns");
    public static final KeyBinding subtractKey = new KeyBinding("key.subtract", 0x18, "key.categories.goodguns");
    public static final KeyBinding fireModeKey = new KeyBinding("key.change_fire_mode", 0x36, "key.categories.goodguns");
    public static final KeyBinding reloadPositionKey = new KeyBinding("key.reloadPositionKey", 0x50, "key.categories.goodguns");
    public static final KeyBinding reloadConfigsKey = new KeyBinding("key.reloadConfigsKey", 0x51, "key.categories.goodguns");

    /**
     * Registers all eleven declared bindings in declaration order. It keeps no flag of its own, so
     * each call registers them again.
     */
    public static void init()
    {
        ClientRegistry.registerKeyBinding(reloadKey);
        ClientRegistry.registerKeyBinding(attachmentKey);
        ClientRegistry.registerKeyBinding(leftArrowKey);
        ClientRegistry.registerKeyBinding(rightArrowKey);
        ClientRegistry.registerKeyBinding(upArrowKey);
        ClientRegistry.registerKeyBinding(downArrowKey);
        ClientRegistry.registerKeyBinding(addKey);
        ClientRegistry.registerKeyBinding(subtractKey);
        ClientRegistry.registerKeyBinding(fireModeKey);
        ClientRegistry.registerKeyBinding(reloadPositionKey);
        ClientRegistry.registerKeyBinding(reloadConfigsKey);
    }
}
