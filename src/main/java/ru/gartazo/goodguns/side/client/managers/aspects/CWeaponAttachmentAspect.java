/*
 * Handles weapon attachment changes on the client. Key actions drive weapon state through the
 * inherited `stateManager`. The permit-based `changeAttachment` sends the held slot and category
 * to the server and makes no local change. The server's reply reaches `applyServerResponse`, which
 * moves to the main client thread and copies the accepted attachment ids, ammo and bullet into the
 * weapon instance and its item NBT. `addAttachment` and `removeAttachment` edit an instance
 * directly and run the attachment's hooks, while `next` computes the cyclic order of compatible
 * attachments in a category.
 */
package ru.gartazo.goodguns.side.client.managers.aspects;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.common.attachments.CompatibleAttachment;
import ru.gartazo.goodguns.common.items.ItemAttachment;
import ru.gartazo.goodguns.common.items.ItemBullet;
import ru.gartazo.goodguns.common.items.ItemMagazine;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.common.managers.aspects.WeaponAttachmentAspect;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.network.packets.AttachmentChangeRequestMessage;
import ru.gartazo.goodguns.network.packets.AttachmentChangeResponseMessage;
import ru.gartazo.goodguns.shared.content.SharedWeaponNbt;
import ru.gartazo.goodguns.utils.Tags;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;

@SideOnly(Side.CLIENT)
public class CWeaponAttachmentAspect extends WeaponAttachmentAspect {

    /**
     * This is the set of states passed to `changeStateFromAnyOf`, from which `updateMainHeldItem`
     * may move the held weapon.
     */
    private static final Collection<WeaponState> allowedUpdateFromStates = new HashSet<>(
            Arrays.asList(
                    WeaponState.MODIFYING_REQUESTED, WeaponState.NEXT_ATTACHMENT, WeaponState.NEXT_ATTACHMENT_REQUESTED));

    public CWeaponAttachmentAspect(Proxy proxy) {
        super(proxy);
    }

    @Override
    public void toggleClientAttachmentSelectionMode(EntityPlayer player) {
        PlayerWeaponInstance playerWeaponInstance = proxy.getPlayerItemInstanceRegistry()
                .getMainHandItemInstance(player, PlayerWeaponInstance.class);
        if (playerWeaponInstance != null) {
            // Aiming is switched off before the state change, so the weapon does not stay aimed
            // while its state changes.
            playerWeaponInstance.getWeapon().setAiming(playerWeaponInstance, false);
            stateManager.changeState(
                    this,
                    playerWeaponInstance,
                    new WeaponState[] {
                        WeaponState.MODIFYING,
                        WeaponState.READY
                    });
        }
    }

    @Override
    public void updateMainHeldItem(EntityPlayer player) {
        PlayerWeaponInstance instance = proxy.getPlayerItemInstanceRegistry()
                .getMainHandItemInstance(player, PlayerWeaponInstance.class);
        if (instance != null) {
            stateManager.changeStateFromAnyOf(this, instance, allowedUpdateFromStates);
        }
    }

    @Override
    public void changeAttachment(AttachmentCategory attachmentCategory, PlayerWeaponInstance weaponInstance) {
        if (weaponInstance != null) {
            // The permit carries the requested category into the transition to `NEXT_ATTACHMENT`;
            // a null instance is ignored.
            stateManager.changeState(
                    this,
                    weaponInstance,
                    new ChangeAttachmentPermit(attachmentCategory),
                    WeaponState.NEXT_ATTACHMENT);
        }
    }

    /**
     * Empty on the client, so entering selection mode does no work here beyond what the state
     * change itself does.
     */
    @Override
    public void enterAttachmentSelectionMode(EnterAttachmentModePermit permit, PlayerWeaponInstance instance) {}

    @Override
    public void exitAttachmentSelectionMode(ExitAttachmentModePermit permit, PlayerWeaponInstance instance) {}

    @Override
    public void changeAttachment(ChangeAttachmentPermit permit, PlayerWeaponInstance instance) {
        // Returns silently on any missing input or a holder that is not a player, so no request is
        // sent.
        if (permit == null
                || permit.attachmentCategory == null
                || instance == null
                || !(instance.getPlayer() instanceof EntityPlayer)) {
            return;
        }
        EntityPlayer player = (EntityPlayer) instance.getPlayer();
        // Only the hotbar index of the held item and the category's ordinal are sent; this class
        // changes the instance only when a response is applied.
        proxy.getChannel()
                .sendToServer(new AttachmentChangeRequestMessage(
                        player.field_71071_by.field_70461_c, permit.attachmentCategory.ordinal()));
    }

    @Override
    public AttachmentLookupResult next(
            AttachmentCategory category, Item currentAttachment, PlayerWeaponInstance instance) {
        // A result left at its defaults is returned for null inputs or when no attachment in the
        // category is compatible.
        AttachmentLookupResult result = new AttachmentLookupResult();
        if (category == null || instance == null) {
            return result;
        }

        // Sorting by attachment name gives an order that does not depend on the map's iteration
        // order, so repeated presses walk the same sequence.
        final List<CompatibleAttachment<ItemWeapon>> attachments = instance.getWeapon().getCompatibleAttachments()
                .values()
                .stream()
                .filter(ca -> ca.getAttachment().getCategory() == category)
                .sorted(Comparator.comparing(a -> a.getAttachment().getName()))
                .collect(Collectors.toList());

        if (attachments.isEmpty()) {
            return result;
        }

        // Attachments are compared by reference; `currentIndex` stays -1 when `currentAttachment`
        // is null or not in the list, so the cycle starts at index 0.
        int currentIndex = -1;
        for (int i = 0; i < attachments.size(); i++) {
            final CompatibleAttachment<?> ca = attachments.get(i);
            if (ca.getAttachment() == currentAttachment) {
                currentIndex = i;
                break;
            }
        }

        // The cycle has one extra step past the last attachment that means "no attachment".
        int nextIndex = (currentIndex + 1) % (attachments.size() + 1);

        // With three attachments A, B and C: from none, (-1+1)%4=0 gives A; from C, (2+1)%4=3
        // equals the size, so the result stays empty, meaning no attachment; from there the index
        // is -1 again and gives A.
        if (nextIndex < attachments.size()) {
            result.compatibleAttachment = attachments.get(nextIndex);
            result.index = nextIndex;
        }

        return result;
    }

    @Override
    public void addAttachment(
            PlayerWeaponInstance instance, ItemAttachment<ItemWeapon> attachment, ItemStack itemStack) {
        if (instance == null || attachment == null) {
            return;
        }

        // The current attachment in the category is removed first, so its remove hooks run before
        // the new apply hooks and only one id is stored per category.
        this.removeAttachment(attachment.getCategory(), instance);

        final int[] activeAttachmentIds = instance.getActiveAttachmentIds();
        // Ids are stored by category ordinal as the item's numeric id, and the array is written
        // back through `setActiveAttachmentIds`.
        activeAttachmentIds[attachment.getCategory().ordinal()] = Item.func_150891_b(attachment);
        instance.setActiveAttachmentIds(activeAttachmentIds);

        // There are two optional hooks, one taking the weapon and player and one taking the
        // instance; either may be null.
        if (attachment.getApply() != null) {
            attachment.getApply().apply(attachment, instance.getWeapon(), instance.getPlayer());
        }
        if (attachment.getWeaponApply() != null) {
            attachment.getWeaponApply().apply(attachment, instance);
        }

        if (attachment instanceof ItemMagazine) {
            ItemMagazine magazineItem = (ItemMagazine) attachment;
            // Ammo comes from the stack's tag data when it has any, otherwise the magazine is
            // full; it is then clamped to [0, capacity], so tag ammo of 40 in a 30-round magazine
            // gives 30, and -5 gives 0.
            int ammo = itemStack != null && itemStack.func_77942_o()
                    ? Tags.getAmmo(itemStack)
                    : magazineItem.getAmmoCapacity();
            instance.setAmmo(Math.min(magazineItem.getAmmoCapacity(), Math.max(0, ammo)));
            ItemBullet bullet = itemStack != null ? Tags.getCurrentBullet(itemStack) : null;
            // This falls back to the first compatible bullet; if the magazine lists none, the
            // bullet stays null.
            if (bullet == null && !magazineItem.getCompatibleBullets().isEmpty()) {
                bullet = magazineItem.getCompatibleBullets().get(0);
            }
            instance.setCurrentBullet(bullet);
        }
    }

    @Override
    public ItemAttachment<ItemWeapon> removeAttachment(
            AttachmentCategory attachmentCategory, PlayerWeaponInstance instance) {
        if (attachmentCategory == null || instance == null) {
            return null;
        }

        // When nothing is fitted in the category, the method returns null without touching the
        // ids.
        final ItemAttachment<ItemWeapon> attachment = instance.getAttachmentItemWithCategory(attachmentCategory);
        if (attachment == null) {
            return null;
        }

        if (attachment.getRemove() != null) {
            attachment.getRemove().apply(attachment, instance.getWeapon(), instance.getPlayer());
        }
        if (attachment.getWeaponRemove() != null) {
            attachment.getWeaponRemove().apply(attachment, instance);
        }

        final int[] activeAttachmentIds = instance.getActiveAttachmentIds();
        // A value of 0 marks an empty category in the id array.
        activeAttachmentIds[attachmentCategory.ordinal()] = 0;
        instance.setActiveAttachmentIds(activeAttachmentIds);

        // Removing a magazine clears ammo and bullet, undoing the magazine-derived values that
        // `addAttachment` sets.
        if (attachmentCategory == AttachmentCategory.MAGAZINE) {
            instance.setAmmo(0);
            instance.setCurrentBullet(null);
        }

        return attachment;
    }

    public void applyServerResponse(AttachmentChangeResponseMessage message) {
        // The work is deferred to the main client thread, so instance and item updates do not run
        // on the thread that delivered the message.
        CompatibilityProvider.compatibility.runInMainClientThread(() -> applyServerResponseOnClient(message));
    }

    private void applyServerResponseOnClient(AttachmentChangeResponseMessage message) {
        EntityPlayer player = CompatibilityProvider.compatibility.clientPlayer();
        if (player == null) {
            return;
        }
        // The instance is looked up by the slot echoed in the response, not by the item currently
        // held.
        Object itemInstance =
                proxy.getPlayerItemInstanceRegistry().getItemInstance(player, message.getInventorySlot());
        PlayerWeaponInstance instance = itemInstance instanceof PlayerWeaponInstance ? (PlayerWeaponInstance) itemInstance : null;
        if (instance == null) {
            return;
        }
        // A rejection shows a red chat message and leaves the instance unchanged, including its
        // state.
        if (!message.isAccepted()) {
            player.func_146105_b(new ChatComponentText(
                    EnumChatFormatting.RED + statusMessage(message.getStatusCode())));
            return;
        }

        int[] activeAttachmentIds = message.getActiveAttachmentIds();
        // The id array is taken only when its length matches the category count; otherwise the
        // existing ids are kept while ammo and bullet are still applied.
        if (activeAttachmentIds.length == AttachmentCategory.values.length) {
            instance.setActiveAttachmentIds(activeAttachmentIds);
        }
        instance.setAmmo(message.getAmmo());
        // A bullet id that does not resolve to an `ItemBullet` clears the current bullet.
        Item bullet = Item.func_150899_d(message.getCurrentBulletItemId());
        instance.setCurrentBullet(bullet instanceof ItemBullet ? (ItemBullet) bullet : null);
        // Recoil and zoom are refreshed after the ids are applied, so they reflect the new
        // attachment set.
        instance.refreshRecoil();
        instance.refreshZoom();
        // Only the two next-attachment states return to `MODIFYING`; any other state is kept.
        if (instance.getState() == WeaponState.NEXT_ATTACHMENT
                || instance.getState() == WeaponState.NEXT_ATTACHMENT_REQUESTED) {
            instance.setState(WeaponState.MODIFYING);
        }

        // The accepted values are mirrored into the stack's shared NBT and the stack is marked
        // initialized; the bullet id is written exactly as received, even if it did not resolve to
        // a bullet.
        ItemStack stack = instance.getItemStack();
        if (stack != null) {
            SharedWeaponNbt.setActiveAttachmentIds(SharedWeaponNbt.tag(stack), instance.getActiveAttachmentIds());
            SharedWeaponNbt.setAmmo(SharedWeaponNbt.tag(stack), instance.getAmmo());
            SharedWeaponNbt.setCurrentBulletId(SharedWeaponNbt.tag(stack), message.getCurrentBulletItemId());
            SharedWeaponNbt.setInitialized(SharedWeaponNbt.tag(stack));
            ru.gartazo.goodguns.utils.Tags.setInstance(stack, instance);
        }
    }

    private String statusMessage(int statusCode) {
        // Maps each status code to chat text; any code not listed gets a generic rejection.
        switch (statusCode) {
            case AttachmentChangeResponseMessage.INVALID_SLOT: return "Cannot modify this weapon slot";
            case AttachmentChangeResponseMessage.INVALID_CATEGORY: return "Invalid modifier category";
            case AttachmentChangeResponseMessage.COOLDOWN: return "Modifier change is on cooldown";
            case AttachmentChangeResponseMessage.NO_COMPATIBLE_ATTACHMENT: return "No compatible modifier for this category";
            case AttachmentChangeResponseMessage.MISSING_ATTACHMENT_ITEM: return "No compatible modifier item in inventory";
            case AttachmentChangeResponseMessage.INVENTORY_FULL: return "Inventory is full";
            default: return "Modifier change rejected";
        }
    }
}
