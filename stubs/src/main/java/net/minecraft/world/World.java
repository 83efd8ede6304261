/*
 * Stand-in for the host's world (the real game cannot be had here). Only the members this
 * project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.world;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

/**
 * Entities, the blocks that were set (air everywhere else) and the side flag. Sounds and
 * particles are recorded as readable lines for the launcher (stand-in extras).
 */
public class World {
    /** True for the client's world, false for the server's. */
    public final boolean field_72995_K;
    /** Every entity spawned and not yet removed. */
    public final List<Entity> field_72996_f = new ArrayList<Entity>();

    private final Map<BlockKey, Block> blocks = new HashMap<BlockKey, Block>();
    /** Stand-in extra: the sounds played, until the launcher drains them. */
    private final List<String> sounds = new ArrayList<String>();
    /** Stand-in extra: the particles spawned, until the launcher drains them. */
    private final List<String> particles = new ArrayList<String>();
    /** Stand-in extra: the client world that mirrors this server world's mod entities. */
    private World clientWorld;

    /** Stand-in form of the constructor: only the side. */
    public World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    /**
     * Adds the entity (its id was given when it was made). On a server world linked to a client
     * world, an entity of a class registered through EntityRegistry.registerModEntity also
     * appears in the client world, as the host's spawn packet would make it.
     */
    public boolean func_72838_d(Entity entity) {
        field_72996_f.add(entity);
        if (clientWorld != null && EntityRegistry.lookupModSpawn(entity.getClass()) != null) {
            clientWorld.func_72838_d(mirror(entity));
        }
        return true;
    }

    /** Marks the entity dead and takes it out of the world. */
    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
        field_72996_f.remove(entity);
    }

    /** The entity in this world with that id, or null. */
    public Entity func_73045_a(int id) {
        for (Entity entity : field_72996_f) {
            if (entity.func_145782_y() == id) {
                return entity;
            }
        }
        return null;
    }

    /** Ticks every entity once (those spawned during the pass wait for the next), then drops the dead. */
    public void func_72939_s() {
        for (Entity entity : new ArrayList<Entity>(field_72996_f)) {
            if (!entity.field_70128_L) {
                entity.func_70071_h_();
            }
        }
        for (int i = field_72996_f.size() - 1; i >= 0; i--) {
            if (field_72996_f.get(i).field_70128_L) {
                field_72996_f.remove(i);
            }
        }
    }

    /** The block at that place; air unless one was set. */
    public Block func_147439_a(int x, int y, int z) {
        Block block = blocks.get(new BlockKey(x, y, z));
        return block != null ? block : Blocks.field_150350_a;
    }

    public boolean func_147449_b(int x, int y, int z, Block block) {
        if (block == Blocks.field_150350_a) {
            blocks.remove(new BlockKey(x, y, z));
        } else {
            blocks.put(new BlockKey(x, y, z), block);
        }
        return true;
    }

    /** Blocks here carry no metadata. */
    public int func_72805_g(int x, int y, int z) {
        return 0;
    }

    /**
     * The first non-air block on the segment, as a full cube, with the face hit; null when the
     * segment meets none. Only set blocks can be hit, so the nearest hit among them is the first.
     */
    public MovingObjectPosition func_72933_a(Vec3 from, Vec3 to) {
        MovingObjectPosition nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Map.Entry<BlockKey, Block> entry : blocks.entrySet()) {
            if (entry.getValue().func_149688_o() == Material.field_151579_a) {
                continue;
            }
            BlockKey key = entry.getKey();
            MovingObjectPosition hit = AxisAlignedBB.func_72330_a(key.x, key.y, key.z, key.x + 1, key.y + 1, key.z + 1)
                    .func_72327_a(from, to);
            if (hit != null && from.func_72436_e(hit.field_72307_f) < nearestDistance) {
                nearestDistance = from.func_72436_e(hit.field_72307_f);
                nearest = new MovingObjectPosition(key.x, key.y, key.z, hit.field_72310_e, hit.field_72307_f);
            }
        }
        return nearest;
    }

    /** The entities whose boxes overlap the box, except the one given. */
    public List<Entity> func_72839_b(Entity exclude, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<Entity>();
        for (Entity entity : field_72996_f) {
            if (entity != exclude && entity.field_70121_D.func_72326_a(box)) {
                found.add(entity);
            }
        }
        return found;
    }

    /** Plays a sound at the entity: recorded as a line for the launcher. */
    public void func_72956_a(Entity entity, String sound, float volume, float pitch) {
        sounds.add(String.format(Locale.ROOT, "sound %s (volume %.2f, pitch %.2f) at %s", sound, volume, pitch, entity));
    }

    /** Spawns a particle: recorded as a line for the launcher. */
    public void func_72869_a(String particle, double x, double y, double z, double motionX, double motionY, double motionZ) {
        particles.add(String.format(Locale.ROOT, "particle %s at (%.2f, %.2f, %.2f) moving (%.2f, %.2f, %.2f)",
                particle, x, y, z, motionX, motionY, motionZ));
    }

    /** Stand-in extra: the sound lines recorded since the last call, oldest first. */
    public List<String> drainSounds() {
        List<String> lines = new ArrayList<String>(sounds);
        sounds.clear();
        return lines;
    }

    /** Stand-in extra: the particle lines recorded since the last call, oldest first. */
    public List<String> drainParticles() {
        List<String> lines = new ArrayList<String>(particles);
        particles.clear();
        return lines;
    }

    /**
     * Stand-in extra, called on the server world: from now on, mod entities spawned here are
     * copied into the client world. Only the spawn is mirrored; later changes are not.
     */
    public void linkClientWorld(World client) {
        this.clientWorld = client;
    }

    /**
     * The client copy: made through the class's public (World) constructor, given the same id,
     * position, motion and rotation, then the spawn data passed over a buffer.
     */
    private Entity mirror(Entity original) {
        Entity copy;
        try {
            copy = original.getClass().getConstructor(World.class).newInstance(clientWorld);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not make the client copy of " + original, exception);
        }
        copy.func_145769_d(original.func_145782_y());
        copy.func_70012_b(original.field_70165_t, original.field_70163_u, original.field_70161_v,
                original.field_70177_z, original.field_70125_A);
        copy.field_70159_w = original.field_70159_w;
        copy.field_70181_x = original.field_70181_x;
        copy.field_70179_y = original.field_70179_y;
        if (original instanceof IEntityAdditionalSpawnData) {
            ByteBuf buffer = Unpooled.buffer();
            try {
                ((IEntityAdditionalSpawnData) original).writeSpawnData(buffer);
                ((IEntityAdditionalSpawnData) copy).readSpawnData(buffer);
            } finally {
                buffer.release();
            }
        }
        return copy;
    }

    @Override
    public String toString() {
        return field_72995_K ? "ClientWorld" : "ServerWorld";
    }

    /** A block position as a map key. */
    private static final class BlockKey {
        final int x;
        final int y;
        final int z;

        BlockKey(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof BlockKey)) {
                return false;
            }
            BlockKey key = (BlockKey) other;
            return x == key.x && y == key.y && z == key.z;
        }

        @Override
        public int hashCode() {
            return (x * 31 + y) * 31 + z;
        }
    }
}
