/*
 * Applies a server's weapon state report to the client copy of the weapon in the reported slot.
 * onMessage only queues apply on the main client thread; apply finds the instance, sets
 * attachments, ammo and bullet, recomputes recoil and zoom, mirrors the values into the stack's
 * NBT, then handles a fire result or an accepted reload.
 */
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
import ru.gartazo.goodguns.side.client.managers.aspects.CWeaponFireAspect;
import ru.gartazo.goodguns.utils.Tags;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;

public final class WeaponStateResponseHandler implements IMessageHandler<WeaponStateResponseMessage, IMessage> {

    @Override
    public IMessage onMessage(WeaponStateResponseMessage message, MessageContext ctx) {
        CompatibilityProvider.compatibility.runInMainClientThread(() -> apply(message));
        return null;
    }

    private static void apply(WeaponStateResponseMessage message) {
        EntityPlayer player = CompatibilityProvider.compatibility.clientPlayer();
        if (player == null) {
            return;
        }

        Object itemInstance = GoodGuns.getProxy().getPlayerItemInstanceRegistry().getItemInstance(player, message.getInventorySlot());
        // A slot that is empty or holds a non-weapon instance ends the update here.
        PlayerWeaponInstance instance = itemInstance instanceof PlayerWeaponInstance ? (PlayerWeaponInstance) itemInstance : null;
        if (instance == null) {
            return;
        }

        int[] activeAttachmentIds = message.getActiveAttachmentIds();
        // Applied only when there is one id per AttachmentCategory; with 4 categories, a 3-entry
        // array keeps the current attachments, while ammo and bullet are still set.
        if (activeAttachmentIds.length == AttachmentCategory.values.length) {
            instance.setActiveAttachmentIds(activeAttachmentIds);
        }
        instance.setAmmo(message.getAmmo());

        Item currentBullet = Item.func_150899_d(message.getCurrentBulletItemId());
        // An id that does not resolve to an ItemBullet clears the current bullet to null.
        instance.setCurrentBullet(currentBullet instanceof ItemBullet ? (ItemBullet) currentBullet : null);

        instance.refreshRecoil();
        instance.refreshZoom();

        ItemStack stack = instance.getItemStack();
        if (stack != null) {
            SharedWeaponNbt.setActiveAttachmentIds(SharedWeaponNbt.tag(stack), instance.getActiveAttachmentIds());
            SharedWeaponNbt.setAmmo(SharedWeaponNbt.tag(stack), instance.getAmmo());
            // The bullet id is copied from the message even if the instance's bullet was just
            // cleared to null.
            SharedWeaponNbt.setCurrentBulletId(SharedWeaponNbt.tag(stack), message.getCurrentBulletItemId());
            SharedWeaponNbt.setInitialized(SharedWeaponNbt.tag(stack));
            Tags.setInstance(stack, instance);
        }

        // Fire results go to the client fire aspect whether accepted or not; reload plays its
        // sound only when accepted.
        if (message.getAction() == WeaponStateResponseMessage.ACTION_FIRE) {
            if (GoodGuns.getProxy().getWeaponFireAspect() instanceof CWeaponFireAspect) {
                ((CWeaponFireAspect) GoodGuns.getProxy().getWeaponFireAspect()).applyServerFireResponse(instance, message);
            }
        } else if (message.isAccepted() && message.getAction() == WeaponStateResponseMessage.ACTION_RELOAD) {
            player.func_85030_a(instance.getWeaponSettings().getReloadSoundCategory(), 0.8f, 1.0f);
        }
    }
}
