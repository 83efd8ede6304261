/*
 * Turns a Scope definition into a single-stack attachment item whose tooltip shows its minimum and
 * maximum zoom and whether the zoom is optical. applySettings installs the weapon handlers.
 * Attaching sets the weapon instance's zoom to the midpoint of the scope's range. Removing sets it
 * back to the zoom in the weapon's own settings.
 */
package ru.gartazo.goodguns.common.items;

import com.google.common.collect.ImmutableList;

import net.minecraft.util.StatCollector;

import ru.gartazo.goodguns.common.Scope;
import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.utils.compatibility.CompatibleItem;

public final class ItemScope extends ItemAttachment<ItemWeapon> {

    private final Scope scope;

    public ItemScope(Scope scope) {
        super(scope.getName(), scope.getName(), AttachmentCategory.SCOPE, null, null, null, null);
        CompatibleItem.setCompatibleMaxStackSize(this, DEFAULT_MAX_STACK_SIZE);
        this.scope = scope;
        this.informationProvider = itemStack -> ImmutableList.of(
                StatCollector.func_74837_a("informationProvider.minZoom", this.getMinZoom()),
                StatCollector.func_74837_a("informationProvider.maxZoom", this.getMaxZoom()),
                StatCollector.func_74837_a("informationProvider.opticalZoom", this.isOpticalZoom() ?
                        StatCollector.func_74838_a("informationProvider.yes") :
                        StatCollector.func_74838_a("informationProvider.no"))
        );
    }


    public Scope getScope() {
        return scope;
    }

    public String getCrosshair() {
        return scope.getSettings().getCrosshair();
    }

    public float getMinZoom() {
        return scope.getSettings().getMinZoom();
    }

    public float getMaxZoom() {
        return scope.getSettings().getMaxZoom();
    }

    public boolean isOpticalZoom() {
        return scope.getSettings().isOpticalZoom();
    }

    /**
     * Example: min 2 and max 6 give 2 + (6 - 2) / 2 = 4; removal restores the weapon-settings zoom
     * rather than whatever zoom the instance had before the scope was attached.
     */
    public void applySettings() {
        this.setWeaponApply((attachment, instance) -> {
            float zoom = getMinZoom() + (getMaxZoom() - getMinZoom()) / 2;
            instance.setZoom(zoom);
        });
        this.setWeaponRemove((attachment, instance) -> instance.setZoom(instance.getWeaponSettings().getZoom()));
    }

}
