/*
 * Applies and undoes scoped-aim game settings, depending on whether the given weapon instance is
 * optically aimed. update can be called repeatedly. The first optical-aim call saves the two
 * original values, later calls reapply the changed ones, and the first non-aimed call writes the
 * saved values back and forgets them.
 */
package ru.gartazo.goodguns.side.client.utils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;

import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;

@SideOnly(Side.CLIENT)
public final class AimSettingsController
{
    /**
     * These are boxed so that null means nothing is saved. They hold values only while
     * opticalAimApplied is true.
     */
    private Float originalMouseSensitivity;
    private Integer originalThirdPersonView;
    private boolean opticalAimApplied;

    public void update(PlayerWeaponInstance instance)
    {
        if (instance != null && instance.isOpticalAimed())
        {
            applyOpticalAimSettings();
        }
        else
        {
            restore();
        }
    }

    public void restore()
    {
        if (!opticalAimApplied)
        {
            return;
        }

        GameSettings gameSettings = Minecraft.func_71410_x().field_71474_y;
        if (originalMouseSensitivity != null)
        {
            gameSettings.field_74341_c = originalMouseSensitivity;
        }
        if (originalThirdPersonView != null)
        {
            gameSettings.field_74320_O = originalThirdPersonView;
        }

        originalMouseSensitivity = null;
        originalThirdPersonView = null;
        opticalAimApplied = false;
    }

    private void applyOpticalAimSettings()
    {
        GameSettings gameSettings = Minecraft.func_71410_x().field_71474_y;
        // Originals are captured only on the first call, so each call scales from the saved value
        // instead of compounding. For example, 0.5 gives 0.125 every time, not 0.125 and then
        // 0.03125.
        if (!opticalAimApplied)
        {
            originalMouseSensitivity = gameSettings.field_74341_c;
            originalThirdPersonView = gameSettings.field_74320_O;
            opticalAimApplied = true;
        }

        // Scoped aim: quarter mouse sensitivity and forced first-person view
        gameSettings.field_74341_c = originalMouseSensitivity / 4.0F;
        gameSettings.field_74320_O = 0;
    }
}
