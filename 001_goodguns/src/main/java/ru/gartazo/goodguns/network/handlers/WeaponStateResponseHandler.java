package ru.gartazo.goodguns.network.handlers;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.common.items.ItemBullet;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.network.packets.WeaponStateResponseMessage;
import ru.gartazo.goodguns.shared.content.SharedWeaponNbt;
import ru.gartazo.goodguns.utils.Tags;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;

/** Applies a server-authoritative weapon snapshot after fire or reload decisions. */
public final class WeaponStateResponseHandler implements IMessageHandler<WeaponStateResponseMessage, IMessage> {

    @Override
    public IMessage onMessage(final WeaponStateResponseMessage message, final MessageContext ctx) {
        // Message handlers run on the network thread, so the state change is deferred to the
        // client main thread. Returning null sends no reply.
        CompatibilityProvider.compatibility.runInMainClientThread(() -> apply(message));
        return null;
    }

    private static void apply(final WeaponStateResponseMessage message) {
        final EntityPlayer player = CompatibilityProvider.compatibility.clientPlayer();
        // No client player means no world to apply the snapshot to, so the message is dropped.
        if (player == null) {
            return;
        }
        final Object itemInstance = GoodGuns.getProxy().getPlayerItemInstanceRegistry().getItemInstance(player, message.getInventorySlot());
        final PlayerWeaponInstance instance = itemInstance instanceof PlayerWeaponInstance
                ? (PlayerWeaponInstance) itemInstance : null;
        if (instance == null) {
            return;
        }
        final int[] activeAttachmentIds = message.getActiveAttachmentIds();
        // Attachment ids are applied only when there is exactly one per attachment category. An
        // array of any other length, including the empty default, leaves the current ids in place.
        if (activeAttachmentIds.length == AttachmentCategory.values.length) {
            instance.setActiveAttachmentIds(activeAttachmentIds);
        }
        instance.setAmmo(message.getAmmo());
        // An unknown id or an item that is not a bullet clears the current bullet to null.
        final Item currentBullet = Item.func_150899_d(message.getCurrentBulletItemId());
        instance.setCurrentBullet(currentBullet instanceof ItemBullet ? (ItemBullet) currentBullet : null);
        // Recoil and zoom are refreshed after attachments, ammo and bullet change so they match
        // the new state.
        instance.refreshRecoil();
        instance.refreshZoom();

        final ItemStack stack = instance.getItemStack();
        if (stack != null) {
            // The stack stores the instance's attachment ids, not the message's, so a rejected
            // array is not written to NBT.
            SharedWeaponNbt.setActiveAttachmentIds(SharedWeaponNbt.tag(stack), instance.getActiveAttachmentIds());
            SharedWeaponNbt.setAmmo(SharedWeaponNbt.tag(stack), instance.getAmmo());
            SharedWeaponNbt.setCurrentBulletId(SharedWeaponNbt.tag(stack), message.getCurrentBulletItemId());
            SharedWeaponNbt.setInitialized(SharedWeaponNbt.tag(stack));
            Tags.setInstance(stack, instance);
        }
        // The reload sound plays only for an accepted reload, never for fire or a refusal.
        if (message.isAccepted() && message.getAction() == WeaponStateResponseMessage.ACTION_RELOAD) {
            player.func_85030_a(instance.getWeaponSettings().getReloadSoundCategory(), 1.0f, 1.0f);
        }
    }
}
