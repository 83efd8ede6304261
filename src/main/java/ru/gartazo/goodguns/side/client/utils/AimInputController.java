/*
 * Turns right-button events and a per-tick update into the aiming state of the held weapon. The
 * button callbacks only change two flags. update combines those flags with the button state passed
 * in, input blocking, inventory slot changes and canAim, then applies the result through the
 * weapon's setAiming. lastInstance remembers the weapon from the previous update so that aim can
 * be switched off with setAimed(false) when the weapon changes or aim is cancelled.
 */
package ru.gartazo.goodguns.side.client.utils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;

import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.side.client.ClientProxy;

@SideOnly(Side.CLIENT)
public final class AimInputController
{
    private final ClientProxy clientProxy;
    private PlayerWeaponInstance lastInstance;

    /**
     * Only onRightButtonDown sets aimingIntent; update can clear it but never sets it, so aim
     * begins only after a press event.
     */
    private boolean aimingIntent;
    /**
     * While this flag is set, presses are ignored. It is cleared only by a release, seen either in
     * onRightButtonUp or in update with rightButtonDown false.
     */
    private boolean suppressUntilRelease;
    /**
     * -1 means no slot is recorded yet, so the first update only stores the slot and does not
     * count it as a change.
     */
    private int lastInventorySlot = -1;

    public AimInputController(ClientProxy clientProxy)
    {
        this.clientProxy = clientProxy;
    }

    public void onRightButtonDown()
    {
        if (!suppressUntilRelease)
        {
            aimingIntent = true;
        }
    }

    public void onRightButtonUp()
    {
        aimingIntent = false;
        suppressUntilRelease = false;
        clearActiveAim();
    }

    public void cancelUntilRelease()
    {
        aimingIntent = false;
        suppressUntilRelease = true;
        clearActiveAim();
    }

    public void update(EntityPlayer player, boolean rightButtonDown, boolean inputBlocked)
    {
        PlayerWeaponInstance instance = player != null ? clientProxy.getMainHeldWeapon() : null;

        if (player == null || inputBlocked)
        {
            aimingIntent = false;
            // Suppression follows the held button, so a press held through blocked input cannot
            // start aiming once the block ends. The button must be released first.
            suppressUntilRelease = rightButtonDown;
            setActiveAim(instance, false);
            clearPreviousInstance(instance);
            lastInstance = instance;
            return;
        }

        if (lastInventorySlot < 0)
        {
            lastInventorySlot = player.field_71071_by.field_70461_c;
        }
        else if (player.field_71071_by.field_70461_c != lastInventorySlot)
        {
            aimingIntent = false;
            suppressUntilRelease = rightButtonDown;
            clearActiveAim();
            lastInventorySlot = player.field_71071_by.field_70461_c;
        }

        if (!rightButtonDown)
        {
            aimingIntent = false;
            suppressUntilRelease = false;
        }

        // This runs before lastInstance is overwritten, so the old weapon is still known:
        // switching from one instance to another unaims the old one, and the same instance is left
        // untouched.
        clearPreviousInstance(instance);
        lastInstance = instance;

        if (instance == null)
        {
            return;
        }

        // A press while canAim is false still leaves aimingIntent set, so aim starts on a later
        // tick once the state becomes READY or EJECT_REQUIRED, provided the button is still held.
        boolean activeAim = aimingIntent && rightButtonDown && !suppressUntilRelease && canAim(instance, player);
        setActiveAim(instance, activeAim);
    }

    private boolean canAim(PlayerWeaponInstance instance, EntityPlayer player)
    {
        WeaponState state = instance.getState();
        return (state == WeaponState.READY || state == WeaponState.EJECT_REQUIRED) && !player.func_70051_ag();
    }

    private void clearPreviousInstance(PlayerWeaponInstance currentInstance)
    {
        if (lastInstance != null && lastInstance != currentInstance)
        {
            lastInstance.setAimed(false);
        }
    }

    private void clearActiveAim()
    {
        if (lastInstance != null)
        {
            lastInstance.setAimed(false);
        }
    }

    private void setActiveAim(PlayerWeaponInstance instance, boolean activeAim)
    {
        if (instance != null)
        {
            instance.getWeapon().setAiming(instance, activeAim);
        }
    }
}
