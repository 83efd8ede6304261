/*
 * Stand-in for the mod loader's extra entity spawn data hook (the real loader cannot be had
 * here). Only the members this project, the launcher or the game-server stand-in call exist.
 */
package cpw.mods.fml.common.registry;

import io.netty.buffer.ByteBuf;

/** A mod entity that sends extra data along with its spawn, read by its copy on the client. */
public interface IEntityAdditionalSpawnData {
    void writeSpawnData(ByteBuf buffer);

    void readSpawnData(ByteBuf additionalData);
}
