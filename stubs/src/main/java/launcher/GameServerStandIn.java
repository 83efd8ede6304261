// Stand-in for the game server, not part of the mod: the server side of the mod runs on the game
// server and is not in this project. This plain stand-in answers the client's messages with the
// project's shared code, on its own world and its own copy of the player's inventory.
package launcher;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.ServerConnection;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.common.registry.GameRegistry;

import io.netty.buffer.ByteBuf;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import ru.gartazo.goodguns.Reference;
import ru.gartazo.goodguns.common.entities.EntityBullet;
import ru.gartazo.goodguns.common.entities.EntityShellCasing;
import ru.gartazo.goodguns.common.items.ItemBullet;
import ru.gartazo.goodguns.common.items.ItemMagazine;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.network.packets.AttachmentChangeRequestMessage;
import ru.gartazo.goodguns.network.packets.AttachmentChangeResponseMessage;
import ru.gartazo.goodguns.network.packets.BulletHoleMessage;
import ru.gartazo.goodguns.network.packets.HitMarkerMessage;
import ru.gartazo.goodguns.network.packets.RegistryHandshakeRequestMessage;
import ru.gartazo.goodguns.network.packets.RegistryHandshakeResponseMessage;
import ru.gartazo.goodguns.network.packets.ReloadRequestMessage;
import ru.gartazo.goodguns.network.packets.TryFireMessage;
import ru.gartazo.goodguns.network.packets.WeaponStateResponseMessage;
import ru.gartazo.goodguns.shared.content.GoodGunsContent;
import ru.gartazo.goodguns.shared.content.LegacyWeaponInstanceNbt;
import ru.gartazo.goodguns.shared.content.SharedAttachmentCategory;
import ru.gartazo.goodguns.shared.content.SharedAttachmentChoice;
import ru.gartazo.goodguns.shared.content.SharedWeaponNbt;
import ru.gartazo.goodguns.shared.pack.GoodGunsPackCodec;
import ru.gartazo.goodguns.shared.pack.PackIO;
import ru.gartazo.goodguns.shared.registry.RegistryHandshakeCrypto;
import ru.gartazo.goodguns.shared.registry.WeaponRegistryCodec;
import ru.gartazo.goodguns.shared.registry.WeaponSpec;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

/**
 * Answers each client packet at once, in the sending thread. Its methods are synchronized on this
 * object, which the launcher also holds while it ticks the worlds, so the two never touch the
 * worlds at the same time. No cooldowns and no checks beyond the refusals the replies name.
 */
public final class GameServerStandIn implements ServerConnection {
    /**
     * Bullets that hit nothing live longer than this; the rest of their flight goes on with the
     * launcher's ticks.
     */
    private static final int MAX_BULLET_TICKS = 100;

    private final SimpleNetworkWrapper channel;
    private final EntityPlayer clientPlayer;
    private final World world = new World(false);
    private final EntityPlayerMP player;

    public GameServerStandIn(SimpleNetworkWrapper channel, EntityPlayer clientPlayer) {
        this.channel = channel;
        this.clientPlayer = clientPlayer;
        world.linkClientWorld(clientPlayer.field_70170_p);
        player = new EntityPlayerMP(world, clientPlayer.func_70005_c_());
        follow();
    }

    public World getWorld() {
        return world;
    }

    public EntityPlayerMP getPlayer() {
        return player;
    }

    /** The launcher gave the client a stack: a copy of it goes into the same slot here. */
    public synchronized void give(int slot, ItemStack stack) {
        player.field_71071_by.func_70299_a(slot, stack == null ? null : stack.func_77946_l());
    }

    public synchronized void move(int from, int to) {
        ItemStack moved = player.field_71071_by.func_70301_a(from);
        player.field_71071_by.func_70299_a(from, player.field_71071_by.func_70301_a(to));
        player.field_71071_by.func_70299_a(to, moved);
    }

    public synchronized void sendHitMarker() {
        channel.sendToClient(new HitMarkerMessage());
    }

    public synchronized void sendBulletHole(double x, double y, double z, int side) {
        channel.sendToClient(new BulletHoleMessage(x, y, z, side));
    }

    @Override
    public synchronized void receive(ByteBuf packet) {
        IMessage message = channel.decode(packet);
        follow();
        if (message instanceof RegistryHandshakeRequestMessage) {
            handshake((RegistryHandshakeRequestMessage) message);
        } else if (message instanceof TryFireMessage) {
            fire((TryFireMessage) message);
        } else if (message instanceof ReloadRequestMessage) {
            reload((ReloadRequestMessage) message);
        } else if (message instanceof AttachmentChangeRequestMessage) {
            changeAttachment((AttachmentChangeRequestMessage) message);
        }
    }

    /** The server's player stands where the client's does, with the same id and selected slot. */
    private void follow() {
        player.func_145769_d(clientPlayer.func_145782_y());
        // Before each message, the client player's position and rotation are copied here without
        // any check. A Minecraft server instead takes them from the client's movement packets and
        // checks them.
        player.func_70012_b(clientPlayer.field_70165_t, clientPlayer.field_70163_u, clientPlayer.field_70161_v,
                clientPlayer.field_70177_z, clientPlayer.field_70125_A);
        player.field_71071_by.field_70461_c = clientPlayer.field_71071_by.field_70461_c;
    }

    /** The registry, packed with the agreed key. */
    private void handshake(RegistryHandshakeRequestMessage message) {
        try {
            KeyPair serverPair = RegistryHandshakeCrypto.createKeyPair();
            byte[] packKey = RegistryHandshakeCrypto.derivePackKey(serverPair, message.getClientPublicKey());
            byte[] packed = GoodGunsPackCodec.packAuthenticated(WeaponRegistryCodec.PACK_KIND, registryPayload(), true, packKey);
            channel.sendToClient(new RegistryHandshakeResponseMessage(serverPair.getPublic().getEncoded(), packed));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("Cannot answer the registry handshake", e);
        }
    }

    /** The content's weapon registry as WeaponRegistryCodec describes its payload. */
    public static byte[] registryPayload() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        List<WeaponSpec> weapons = GoodGunsContent.createWeaponRegistry().getWeapons();
        PackIO.writeVarInt(out, weapons.size());
        for (WeaponSpec weapon : weapons) {
            PackIO.writeVarInt(out, weapon.getId());
            PackIO.writeString(out, weapon.getName());
            PackIO.writeVarInt(out, weapon.getAmmoCapacity());
            PackIO.writeVarInt(out, weapon.getMaxBulletsPerReload());
            out.writeFloat(weapon.getDamage());
            out.writeFloat(weapon.getRecoil());
            out.writeFloat(weapon.getFireRate());
            PackIO.writeVarInt(out, weapon.getFireModes().size());
            for (int fireMode : weapon.getFireModes()) {
                PackIO.writeVarInt(out, fireMode);
            }
        }
        return bytes.toByteArray();
    }

    private void fire(TryFireMessage message) {
        int slot = message.getInventorySlot();
        ServerWeapon weapon = weapon(slot);
        if (weapon == null) {
            replyFire(message, slot, false, new int[0], 0, 0, WeaponStateResponseMessage.INVALID_SLOT);
            return;
        }
        if (weapon.magazine() == null) {
            replyFire(message, slot, false, weapon.ids, weapon.ammo, weapon.bulletId, WeaponStateResponseMessage.NO_MAGAZINE);
            return;
        }
        if (weapon.ammo == 0) {
            replyFire(message, slot, false, weapon.ids, weapon.ammo, weapon.bulletId, WeaponStateResponseMessage.NO_AMMO);
            return;
        }
        weapon.ammo--;
        weapon.save();

        player.field_70177_z = message.getYaw();
        player.field_70125_A = message.getPitch();
        WeaponSettings settings = weapon.item.getSettings();
        Item bulletItem = Item.func_150899_d(weapon.bulletId);
        ItemBullet bullet = bulletItem instanceof ItemBullet ? (ItemBullet) bulletItem : null;
        float damage = settings.getDamage() + (bullet != null ? bullet.getDamageBonus() : 0f);
        boolean fireDamage = bullet != null && bullet.isFireDamage();
        List<EntityBullet> bullets = new ArrayList<EntityBullet>();
        for (int i = 0; i < settings.getPellets(); i++) {
            EntityBullet entity = new EntityBullet(weapon.item, world, player, settings.getEntityBulletSpeed(),
                    settings.getSpawnEntityGravityVelocity(), damage, fireDamage);
            world.func_72838_d(entity);
            bullets.add(entity);
        }
        // The world is ticked right here, up to MAX_BULLET_TICKS times inside one packet, so each
        // shot is resolved before its reply is sent. A Minecraft server instead handles a packet
        // within its own tick loop and moves the world on one tick at a time, so hits there come
        // after the shot packet and not within it.
        for (int tick = 0; tick < MAX_BULLET_TICKS && anyAlive(bullets); tick++) {
            world.func_72939_s();
        }
        for (EntityBullet entity : bullets) {
            if (entity.getHittedEntity() != null) {
                channel.sendToClient(new HitMarkerMessage());
            }
        }
        if (settings.isShellCasingEjectEnable()) {
            world.func_72838_d(new EntityShellCasing(world, player, settings, false));
        }
        replyFire(message, slot, true, weapon.ids, weapon.ammo, weapon.bulletId, WeaponStateResponseMessage.OK);
    }

    private static boolean anyAlive(List<EntityBullet> bullets) {
        for (EntityBullet bullet : bullets) {
            if (!bullet.field_70128_L) {
                return true;
            }
        }
        return false;
    }

    private void replyFire(TryFireMessage message, int slot, boolean accepted, int[] ids, int ammo, int bulletId, int status) {
        channel.sendToClient(new WeaponStateResponseMessage(WeaponStateResponseMessage.ACTION_FIRE, slot,
                message.getShotId(), accepted, ids, ammo, bulletId, status));
    }

    private void reload(ReloadRequestMessage message) {
        int slot = message.getInventorySlot();
        ServerWeapon weapon = weapon(slot);
        int status;
        if (weapon == null) {
            status = WeaponStateResponseMessage.INVALID_SLOT;
        } else if (weapon.magazine() == null) {
            status = WeaponStateResponseMessage.NO_MAGAZINE;
        } else if (weapon.ammo >= capacity(weapon.magazine())) {
            status = WeaponStateResponseMessage.FULL;
        } else {
            weapon.ammo = capacity(weapon.magazine());
            if (weapon.bulletId == 0) {
                weapon.bulletId = defaultBulletId(weapon.magazine());
            }
            weapon.save();
            status = WeaponStateResponseMessage.OK;
        }
        boolean accepted = status == WeaponStateResponseMessage.OK;
        channel.sendToClient(weapon == null
                ? new WeaponStateResponseMessage(WeaponStateResponseMessage.ACTION_RELOAD, slot, false, new int[0], 0, 0, status)
                : new WeaponStateResponseMessage(WeaponStateResponseMessage.ACTION_RELOAD, slot, accepted,
                        weapon.ids, weapon.ammo, weapon.bulletId, status));
    }

    private static int capacity(ItemMagazine magazine) {
        int capacity = GoodGunsContent.magazineCapacity(magazine.getName());
        return capacity != 0 ? capacity : magazine.getAmmoCapacity();
    }

    /**
     * The next compatible attachment of the category in content order after the current one, then
     * none, then the first again. A magazine change empties the weapon and loads the new
     * magazine's default bullet.
     */
    private void changeAttachment(AttachmentChangeRequestMessage message) {
        int slot = message.getInventorySlot();
        ServerWeapon weapon = weapon(slot);
        if (weapon == null) {
            channel.sendToClient(new AttachmentChangeResponseMessage(slot, false, new int[0], 0, 0,
                    AttachmentChangeResponseMessage.INVALID_SLOT));
            return;
        }
        int ordinal = message.getCategoryOrdinal();
        if (ordinal < 0 || ordinal >= SharedAttachmentCategory.VALUES.length) {
            refuseAttachment(slot, weapon, AttachmentChangeResponseMessage.INVALID_CATEGORY);
            return;
        }
        SharedAttachmentCategory category = SharedAttachmentCategory.VALUES[ordinal];
        List<SharedAttachmentChoice> choices = GoodGunsContent.compatibleAttachments(weapon.item.getWeapon().getName(), category);
        if (choices.isEmpty()) {
            refuseAttachment(slot, weapon, AttachmentChangeResponseMessage.NO_COMPATIBLE_ATTACHMENT);
            return;
        }

        int current = -1;
        for (int i = 0; i < choices.size(); i++) {
            if (weapon.ids[ordinal] != 0 && itemId(category, choices.get(i).getAttachmentName()) == weapon.ids[ordinal]) {
                current = i;
                break;
            }
        }
        weapon.ids[ordinal] = current + 1 < choices.size() ? itemId(category, choices.get(current + 1).getAttachmentName()) : 0;
        if (category == SharedAttachmentCategory.MAGAZINE) {
            weapon.ammo = 0;
            weapon.bulletId = weapon.magazine() != null ? defaultBulletId(weapon.magazine()) : 0;
        }
        weapon.save();
        channel.sendToClient(new AttachmentChangeResponseMessage(slot, true, weapon.ids, weapon.ammo, weapon.bulletId,
                AttachmentChangeResponseMessage.OK));
    }

    private void refuseAttachment(int slot, ServerWeapon weapon, int status) {
        channel.sendToClient(new AttachmentChangeResponseMessage(slot, false, weapon.ids, weapon.ammo, weapon.bulletId, status));
    }

    /** The weapon in that slot of the server's inventory, or null when the slot holds none. */
    private ServerWeapon weapon(int slot) {
        InventoryPlayer inventory = player.field_71071_by;
        if (slot < 0 || slot >= inventory.func_70302_i_()) {
            return null;
        }
        ItemStack stack = inventory.func_70301_a(slot);
        return stack != null && stack.func_77973_b() instanceof ItemWeapon ? new ServerWeapon(stack) : null;
    }

    /** The item id of a content attachment; 0 when no such item is registered. */
    private static int itemId(SharedAttachmentCategory category, String name) {
        return Item.func_150891_b(GameRegistry.findItem(Reference.MOD_ID, GoodGunsContent.attachmentRegistryName(category, name)));
    }

    private static int defaultBulletId(ItemMagazine magazine) {
        String bullet = GoodGunsContent.defaultBulletForMagazine(magazine.getName());
        return bullet != null ? itemId(SharedAttachmentCategory.BULLET, bullet) : 0;
    }

    /**
     * A weapon stack's values: from its shared tags once they are initialized, else from the
     * Instance bytes an older version saved, else the weapon's content defaults with no ammo.
     */
    private static final class ServerWeapon {
        final ItemStack stack;
        final ItemWeapon item;
        final int[] ids;
        int ammo;
        int bulletId;

        ServerWeapon(ItemStack stack) {
            this.stack = stack;
            this.item = (ItemWeapon) stack.func_77973_b();
            NBTTagCompound tag = stack.func_77978_p();
            LegacyWeaponInstanceNbt.Snapshot legacy;
            if (tag != null && SharedWeaponNbt.isInitialized(tag)) {
                ids = SharedWeaponNbt.activeAttachmentIds(tag).clone();
                ammo = SharedWeaponNbt.ammo(tag);
                bulletId = SharedWeaponNbt.currentBulletId(tag);
            } else if (tag != null && (legacy = LegacyWeaponInstanceNbt.read(tag)) != null) {
                ids = legacy.getActiveAttachmentIds();
                ammo = legacy.getAmmo();
                bulletId = legacy.getCurrentBulletId();
            } else {
                ids = new int[SharedAttachmentCategory.VALUES.length];
                for (SharedAttachmentCategory category : SharedAttachmentCategory.VALUES) {
                    SharedAttachmentChoice choice = GoodGunsContent.defaultAttachment(item.getWeapon().getName(), category);
                    if (choice != null) {
                        ids[category.ordinal()] = itemId(category, choice.getAttachmentName());
                    }
                }
                ammo = 0;
                bulletId = magazine() != null ? defaultBulletId(magazine()) : 0;
            }
        }

        ItemMagazine magazine() {
            Item magazine = Item.func_150899_d(ids[SharedAttachmentCategory.MAGAZINE.ordinal()]);
            return magazine instanceof ItemMagazine ? (ItemMagazine) magazine : null;
        }

        void save() {
            NBTTagCompound tag = SharedWeaponNbt.tag(stack);
            SharedWeaponNbt.setActiveAttachmentIds(tag, ids);
            SharedWeaponNbt.setAmmo(tag, ammo);
            SharedWeaponNbt.setCurrentBulletId(tag, bulletId);
            SharedWeaponNbt.setInitialized(tag);
        }
    }
}
