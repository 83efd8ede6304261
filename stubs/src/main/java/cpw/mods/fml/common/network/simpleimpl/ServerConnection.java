// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package cpw.mods.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;

/**
 * Stand-in extra: the game server a channel is connected to. It receives each client message as
 * one packet: the discriminator byte, then what the message's toBytes wrote.
 */
public interface ServerConnection {
    void receive(ByteBuf packet);
}
