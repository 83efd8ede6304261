/*
 * Lets a type report its attachments, either for one stack or filtered by categories. Both
 * defaults return null, so an implementer that overrides neither makes callers get null rather
 * than an empty collection.
 */
package ru.gartazo.goodguns.common.attachments;

import java.util.Collection;
import java.util.List;

import net.minecraft.item.ItemStack;

public interface AttachmentContainer {
    @Deprecated
    default List<CompatibleAttachment<? extends AttachmentContainer>> getActiveAttachments(ItemStack stack) {
        return null;
    }

    default Collection<CompatibleAttachment<? extends AttachmentContainer>> getCompatibleAttachments(AttachmentCategory... categories) {
        return null;
    }
}
