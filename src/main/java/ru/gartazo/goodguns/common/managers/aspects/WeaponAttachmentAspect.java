/*
 * Registers a weapon's attachment-mode state rules with a shared state manager and leaves each
 * action to subclasses. Proxy must call setPermitManager before setStateManager, because the rules
 * pass on the permit manager held at that moment. Entering the mode and changing an attachment
 * each wait in a requested state while their permit is pending, while leaving the mode has no
 * requested state. A weapon left in NEXT_ATTACHMENT returns to MODIFYING on its own once the
 * timeout passes.
 */
package ru.gartazo.goodguns.common.managers.aspects;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.common.attachments.CompatibleAttachment;
import ru.gartazo.goodguns.common.items.ItemAttachment;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.common.weapons.state.Aspect;
import ru.gartazo.goodguns.common.weapons.state.Permit;
import ru.gartazo.goodguns.common.weapons.state.PermitManager;
import ru.gartazo.goodguns.common.weapons.state.StateManager;

/**
 * Attachment selection mode and attachment changes.
 */
public abstract class WeaponAttachmentAspect implements Aspect<WeaponState, PlayerWeaponInstance> {

    /**
     * NEXT_ATTACHMENT falls back to MODIFYING after this, so a refused or lost reply does not leave
     * the weapon stuck.
     */
    private static final long NEXT_ATTACHMENT_TIMEOUT_MS = 1000L;

    /**
     * Carries no data; the rule's factory builds a new one for each request to enter the mode.
     */
    public static class EnterAttachmentModePermit extends Permit<WeaponState> {
    }

    public static class ExitAttachmentModePermit extends Permit<WeaponState> {
    }

    /**
     * Built by the caller, and handed back to changeAttachment(ChangeAttachmentPermit, ...) as the
     * action of the MODIFYING to NEXT_ATTACHMENT rule.
     */
    public static class ChangeAttachmentPermit extends Permit<WeaponState> {

        public final AttachmentCategory attachmentCategory;

        public ChangeAttachmentPermit(AttachmentCategory attachmentCategory) {
            this.attachmentCategory = attachmentCategory;
        }
    }

    /**
     * A null compatibleAttachment means "no attachment".
     */
    public static class AttachmentLookupResult {

        public CompatibleAttachment<ItemWeapon> compatibleAttachment;
        public int index;

        public AttachmentLookupResult() {
        }
    }

    protected final Proxy proxy;
    /**
     * Null until setStateManager runs.
     */
    protected StateManager<WeaponState, PlayerWeaponInstance> stateManager;
    protected PermitManager permitManager;

    protected WeaponAttachmentAspect(Proxy proxy) {
        this.proxy = proxy;
    }

    public abstract void toggleClientAttachmentSelectionMode(EntityPlayer player);

    public abstract void updateMainHeldItem(EntityPlayer player);

    /**
     * Unlike the protected overload below, takes only the category, with no permit.
     */
    public abstract void changeAttachment(AttachmentCategory attachmentCategory, PlayerWeaponInstance weaponInstance);

    /**
     * Runs as the permit action of the READY to MODIFYING rule.
     */
    protected abstract void enterAttachmentSelectionMode(EnterAttachmentModePermit permit, PlayerWeaponInstance instance);

    /**
     * Runs as the permit action of the MODIFYING to READY rule.
     */
    protected abstract void exitAttachmentSelectionMode(ExitAttachmentModePermit permit, PlayerWeaponInstance instance);

    /**
     * Runs as the permit action of the MODIFYING to NEXT_ATTACHMENT rule, reading the category
     * from the permit.
     */
    protected abstract void changeAttachment(ChangeAttachmentPermit permit, PlayerWeaponInstance instance);

    protected abstract AttachmentLookupResult next(AttachmentCategory category, Item currentAttachment, PlayerWeaponInstance instance);

    protected abstract void addAttachment(PlayerWeaponInstance instance, ItemAttachment<ItemWeapon> attachment, ItemStack itemStack);

    protected abstract ItemAttachment<ItemWeapon> removeAttachment(AttachmentCategory attachmentCategory, PlayerWeaponInstance instance);

    @Override
    public void setPermitManager(PermitManager permitManager) {
        this.permitManager = permitManager;
    }

    /**
     * Needs the permit manager, which Proxy hands over first.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setStateManager(StateManager<WeaponState, ? super PlayerWeaponInstance> stateManager) {
        // Unchecked cast: the manager accepts a supertype of PlayerWeaponInstance, so every
        // instance this aspect passes to it fits.
        this.stateManager = (StateManager<WeaponState, PlayerWeaponInstance>) stateManager;
        // Manual rules run on request and automatic ones on update. Entering the mode, for
        // example, goes READY, then MODIFYING_REQUESTED while the permit is pending, then
        // MODIFYING on a later update. For the timeout, a weapon that reached NEXT_ATTACHMENT at
        // time t moves back to MODIFYING at the first update at or after t + 1000 ms.
        this.stateManager.in(this)
            .change(WeaponState.READY).to(WeaponState.MODIFYING)
                .withPermit(instance -> new EnterAttachmentModePermit(), permitManager, WeaponState.MODIFYING_REQUESTED,
                    (permit, instance) -> enterAttachmentSelectionMode((EnterAttachmentModePermit) permit, instance))
                .manual()
            .change(WeaponState.MODIFYING).to(WeaponState.READY)
                .withPermit(instance -> new ExitAttachmentModePermit(), permitManager, null,
                    (permit, instance) -> exitAttachmentSelectionMode((ExitAttachmentModePermit) permit, instance))
                .manual()
            // No factory: the caller's ChangeAttachmentPermit carries the category.
            .change(WeaponState.MODIFYING).to(WeaponState.NEXT_ATTACHMENT)
                .withPermit(null, permitManager, WeaponState.NEXT_ATTACHMENT_REQUESTED,
                    (permit, instance) -> changeAttachment((ChangeAttachmentPermit) permit, instance))
                .manual()

            .change(WeaponState.MODIFYING_REQUESTED).to(WeaponState.MODIFYING).automatic()
            .change(WeaponState.NEXT_ATTACHMENT_REQUESTED).to(WeaponState.NEXT_ATTACHMENT).automatic()
            .change(WeaponState.NEXT_ATTACHMENT).to(WeaponState.MODIFYING)
                .when(instance -> System.currentTimeMillis() - instance.getStateUpdateTimestamp()
                    >= NEXT_ATTACHMENT_TIMEOUT_MS)
                .automatic();
    }
}
