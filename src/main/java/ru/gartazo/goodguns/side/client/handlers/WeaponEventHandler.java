/*
 * Client event listener linking the held weapon to GUI, field-of-view, mouse and connection
 * events. It records whether a screen is open in safeGlobals, overrides the FOV multiplier while a
 * weapon is held, turns the wheel into zoom steps while aiming, swallows mouse buttons 0 and 1,
 * and patches one game setting on connect. Weapon lookups go through the injected proxy.
 */
package ru.gartazo.goodguns.side.client.handlers;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.client.event.FOVUpdateEvent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.MouseEvent;

import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.common.weapons.PlayerItemInstance;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.side.client.utils.SafeGlobals;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;

@SideOnly(Side.CLIENT)
public final class WeaponEventHandler {
    private final Proxy proxy;
    private final SafeGlobals safeGlobals;

    public WeaponEventHandler(Proxy proxy, SafeGlobals safeGlobals) {
        this.proxy = proxy;
        this.safeGlobals = safeGlobals;
    }

    @SubscribeEvent
    @SideOnly(value = Side.CLIENT)
    public void onGuiOpenEvent(GuiOpenEvent event) {
        // A null gui means the current screen is closing, so the flag tracks whether any screen is
        // open.
        this.safeGlobals.guiOpen.set(event.gui != null);
    }

    @SubscribeEvent
    @SideOnly(value = Side.CLIENT)
    public void zoom(FOVUpdateEvent event) {
        PlayerWeaponInstance heldWeapon = this.proxy.getMainHeldWeapon();
        // Without a held weapon the event is left untouched; otherwise aiming uses the weapon's
        // zoom, and flying a fixed 1.1.
        if (heldWeapon != null) {
            float fov;
            if (heldWeapon.isAimed()) {
                fov = heldWeapon.getZoom();
            } else {
                fov = CompatibilityProvider.compatibility.isFlying(CompatibilityProvider.compatibility.clientPlayer()) ? 1.1f : 1.0f;
            }
            CompatibilityProvider.compatibility.setNewFov(event, fov);
        }
    }

    @SubscribeEvent
    @SideOnly(value = Side.CLIENT)
    public void onMouse(MouseEvent event) {
        int dwheel = event.dwheel;
        // Lets only buttons 0 and 1, or any wheel movement, reach the weapon logic.
        if (CompatibilityProvider.compatibility.getButton(event) != 0 && CompatibilityProvider.compatibility.getButton(event) != 1 && dwheel == 0) {
            return;
        }
        PlayerItemInstance<?> instance = this.proxy.getPlayerItemInstanceRegistry().getMainHandItemInstance(CompatibilityProvider.compatibility.clientPlayer());
        if (instance instanceof PlayerWeaponInstance) {
            if (dwheel != 0) {
                PlayerWeaponInstance playerWeapon = (PlayerWeaponInstance) instance;
                if (playerWeapon.isAimed()) {
                    if (dwheel > 0) {
                        playerWeapon.getWeapon().incrementZoom(playerWeapon);
                    } else {
                        playerWeapon.getWeapon().decrementZoom(playerWeapon);
                    }
                    // Cancelled only when the wheel changed zoom; wheel use while not aimed passes
                    // through unchanged.
                    event.setCanceled(true);
                }
            } else {
                // Buttons 0 and 1 are always cancelled while a weapon is in the main hand, so
                // vanilla never receives those clicks.
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    @SideOnly(value = Side.CLIENT)
    public void connect(FMLNetworkEvent.ClientConnectedToServerEvent event) {
        GameSettings gameSettings = FMLClientHandler.instance().getClient().field_71474_y;
        // Only an exact 0 is replaced by 100; any other value is kept.
        if (gameSettings.field_74341_c == 0.0f) {
            gameSettings.field_74341_c = 100.0f;
        }
    }
}
