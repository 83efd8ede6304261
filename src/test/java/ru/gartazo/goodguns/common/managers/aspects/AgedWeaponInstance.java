package ru.gartazo.goodguns.common.managers.aspects;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.common.weapons.network.TypeRegistry;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

/**
 * A weapon instance in slot 8 whose state can be made older, with settings of the test's own.
 */
final class AgedWeaponInstance extends PlayerWeaponInstance {

    static {
        // A shot writes the instance to its stack, as a registered type.
        TypeRegistry.getInstance().register(AgedWeaponInstance.class);
    }

    private final WeaponSettings settings;

    AgedWeaponInstance(EntityPlayer player, ItemWeapon weapon, WeaponSettings settings) {
        super(8, player, new ItemStack(weapon));
        this.settings = settings;
        setState(WeaponState.READY);
        setMaxShots(Integer.MAX_VALUE);
    }

    @Override
    public WeaponSettings getWeaponSettings() {
        return settings;
    }

    void age(long milliseconds) {
        stateUpdateTimestamp -= milliseconds;
    }
}
