package ru.gartazo.goodguns.side.client.handlers;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.function.Function;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

import org.lwjgl.input.Mouse;

import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.side.client.ClientProxy;
import ru.gartazo.goodguns.side.client.gui.CustomGuiOverlay;
import ru.gartazo.goodguns.side.client.render.WeaponRenderer;
import ru.gartazo.goodguns.side.client.utils.KeyBindings;
import ru.gartazo.goodguns.side.client.utils.ModifyGuiController;

/**
 * Turns the mod's key bindings and the left mouse button into actions on the held weapon. The
 * actions run through runSyncTick, so they never overlap a weapon ticker update.
 */
@SideOnly(Side.CLIENT)
public final class WeaponKeyInputHandler {
    private final ClientProxy proxy;
    private final Function<MessageContext, EntityPlayer> playerSupplier;

    public WeaponKeyInputHandler(ClientProxy proxy, Function<MessageContext, EntityPlayer> playerSupplier) {
        this.proxy = proxy;
        this.playerSupplier = playerSupplier;
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // Every binding is read first. Reading consumes its press, so a press that could do
        // nothing now does not act later, once a weapon is held or the screen is closed.
        final boolean reload = KeyBindings.reloadKey.func_151468_f();
        final boolean attachment = KeyBindings.attachmentKey.func_151468_f();
        final boolean leftArrow = KeyBindings.leftArrowKey.func_151468_f();
        final boolean rightArrow = KeyBindings.rightArrowKey.func_151468_f();
        final boolean upArrow = KeyBindings.upArrowKey.func_151468_f();
        final boolean downArrow = KeyBindings.downArrowKey.func_151468_f();
        final boolean add = KeyBindings.addKey.func_151468_f();
        final boolean subtract = KeyBindings.subtractKey.func_151468_f();
        final boolean fireMode = KeyBindings.fireModeKey.func_151468_f();
        final boolean reloadPosition = KeyBindings.reloadPositionKey.func_151468_f();
        final boolean reloadConfigs = KeyBindings.reloadConfigsKey.func_151468_f();

        // The context is unused by the client supplier. The player is null outside a world.
        final EntityPlayer player = playerSupplier.apply(null);
        if (player == null || proxy.getSafeGlobals().guiOpen.get()) {
            return;
        }

        proxy.runSyncTick(() -> {
            if (reloadConfigs) {
                // Re-reads the pack (the one in the config folder wins over the bundled one) and
                // applies every setting again. This needs no held weapon.
                proxy.getConfigManager().loadConfigs(null);
            }

            final PlayerWeaponInstance instance = proxy.getMainHeldWeapon();
            // The other keys act only on a held weapon.
            if (instance == null) {
                return;
            }
            final ItemWeapon weapon = instance.getWeapon();

            if (reloadConfigs) {
                // The held weapon recomputes its recoil and zoom from the new settings.
                instance.refreshRecoil();
                instance.refreshZoom();
            }

            if (reloadPosition) {
                // Weapons are registered with a WeaponRenderer, which re-reads its positions here.
                final IItemRenderer renderer = MinecraftForgeClient.getItemRenderer(instance.getItemStack(),
                        IItemRenderer.ItemRenderType.EQUIPPED_FIRST_PERSON);
                if (renderer instanceof WeaponRenderer) {
                    ((WeaponRenderer) renderer).reloadPosition();
                }
            }
            if (reload) {
                proxy.getWeaponReloadAspect().reloadMainHeldItem(player);
            }
            if (attachment) {
                weapon.toggleClientAttachmentSelectionMode(player);
            }
            // The arrow keys choose the category and the attachment only in attachment mode.
            // leftArrowKey steps to the next category and rightArrowKey to the previous one.
            if (CustomGuiOverlay.isInModifyingState(instance)) {
                if (leftArrow) {
                    ModifyGuiController.getInstance().nextAttachmentCategory(instance);
                }
                if (rightArrow) {
                    ModifyGuiController.getInstance().previousAttachmentCategory(instance);
                }
                if (upArrow) {
                    ModifyGuiController.getInstance().changeAttachment(instance);
                }
                if (downArrow) {
                    ModifyGuiController.getInstance().changeAttachment(instance);
                }
            }
            if (add) {
                weapon.incrementZoom(instance);
            }
            if (subtract) {
                weapon.decrementZoom(instance);
            }
            if (fireMode) {
                weapon.changeFireMode(instance);
            }
        });
    }

    @SubscribeEvent
    public void onMouseInput(InputEvent.MouseInputEvent event) {
        // Only the left button fires.
        if (Mouse.getEventButton() != 0) {
            return;
        }
        final EntityPlayer player = playerSupplier.apply(null);
        if (player == null) {
            return;
        }
        final boolean pressed = Mouse.getEventButtonState();
        proxy.runSyncTick(() -> {
            if (!pressed) {
                // A release always passes, even with no weapon held or a screen open, so a series
                // of shots never sticks.
                proxy.getWeaponFireAspect().onFireButtonRelease(player);
            } else if (!proxy.getSafeGlobals().guiOpen.get() && proxy.getMainHeldWeapon() != null) {
                proxy.getWeaponFireAspect().onFireButtonClick(player);
            }
        });
    }
}
