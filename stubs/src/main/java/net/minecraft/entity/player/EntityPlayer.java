/*
 * Stand-in for the host's player (the real game cannot be had here). Only the members this
 * project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** A named player with an inventory and abilities; chat lines sent to it are recorded. */
public abstract class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();

    private final String name;
    /** Stand-in extra: the chat lines sent to this player, until the launcher drains them. */
    private final List<String> chatLines = new ArrayList<String>();

    /** Stand-in form of the constructor: the world and the player's name. */
    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        // The id offline players get from their name.
        this.field_96093_i = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Also ticks the inventory's items. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        field_71071_by.func_70429_k();
    }

    /** The stack in the selected hotbar slot. */
    @Override
    public ItemStack func_70694_bm() {
        return field_71071_by.func_70448_g();
    }

    @Override
    public float func_70047_e() {
        return 1.62F;
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    /** Sends a chat line to the player. */
    public void func_146105_b(IChatComponent message) {
        chatLines.add(message.func_150260_c());
    }

    /** Sends a chat line to the player. */
    public void func_145747_a(IChatComponent message) {
        chatLines.add(message.func_150260_c());
    }

    /** Stand-in extra: the chat lines recorded since the last call, oldest first. */
    public List<String> drainChatLines() {
        List<String> lines = new ArrayList<String>(chatLines);
        chatLines.clear();
        return lines;
    }
}
