package ru.gartazo.goodguns.common.items;

import com.google.common.collect.ImmutableList;

import net.minecraft.util.StatCollector;

import ru.gartazo.goodguns.common.Silencer;
import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.utils.compatibility.CompatibleItem;

public final class ItemSilencer extends ItemAttachment<ItemWeapon> {

    private final Silencer silencer;

    public ItemSilencer(Silencer silencer) {
        super(silencer.getName(), silencer.getName(), AttachmentCategory.SILENCER, null, null, null, null);
        CompatibleItem.setCompatibleMaxStackSize(this, DEFAULT_MAX_STACK_SIZE);
        this.silencer = silencer;
        this.informationProvider = itemStack -> ImmutableList.of(
                StatCollector.func_74837_a("informationProvider.recoil", this.getRecoil())
        );
    }


    public Silencer getSilencer() {
        return silencer;
    }

    public float getRecoil() {
        return silencer.getSettings().getRecoil();
    }

    /**
     * As with grips, apply adds the silencer recoil and remove subtracts it, so the weapon only
     * returns to its prior value if both calls see the same silencer recoil.
     */
    public void applySettings() {
        this.setWeaponApply((attachment, instance) -> instance.setRecoil(instance.getRecoil() + getRecoil()));
        this.setWeaponRemove((attachment, instance) -> instance.setRecoil(instance.getRecoil() - getRecoil()));
    }

}
