/*
 * Turns a Grip definition into a single-stack attachment item whose tooltip shows its recoil
 * value. applySettings must be called to give it weapon handlers. Those handlers add the grip's
 * recoil to a weapon instance when it is attached and subtract it again when removed.
 */
package ru.gartazo.goodguns.common.items;

import com.google.common.collect.ImmutableList;

import net.minecraft.util.StatCollector;

import ru.gartazo.goodguns.common.Grip;
import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.utils.compatibility.CompatibleItem;

public final class ItemGrip extends ItemAttachment<ItemWeapon> {

    private final Grip grip;

    public ItemGrip(Grip grip) {
        super(grip.getName(), grip.getName(), AttachmentCategory.GRIP, null, null, null, null);
        CompatibleItem.setCompatibleMaxStackSize(this, DEFAULT_MAX_STACK_SIZE);
        this.grip = grip;
        this.informationProvider = itemStack -> ImmutableList.of(
                StatCollector.func_74837_a("informationProvider.recoil", this.getRecoil())
        );
    }


    public Grip getGrip() {
        return grip;
    }

    public float getRecoil() {
        return grip.getSettings().getRecoil();
    }

    /**
     * Until this runs both weapon handlers are the null passed to super(). Example: instance
     * recoil 1.0 and grip recoil -0.3 give 0.7 on apply and 1.0 again on remove, so long as
     * nothing else changed recoil in between.
     */
    public void applySettings() {
        this.setWeaponApply((attachment, instance) -> instance.setRecoil(instance.getRecoil() + getRecoil()));
        this.setWeaponRemove((attachment, instance) -> instance.setRecoil(instance.getRecoil() - getRecoil()));
    }

}
