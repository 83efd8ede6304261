/*
 * Pairs an attachment item with flags saying whether it is a default fitting and whether it is
 * permanent.
 */
package ru.gartazo.goodguns.common.attachments;

import ru.gartazo.goodguns.common.items.ItemAttachment;

public final class CompatibleAttachment<T> {
    private final ItemAttachment<T> attachment;
    private final boolean isDefault;
    private boolean isPermanent;

    /**
     * Delegates with isDefault false, so only the two-argument form can mark a default attachment.
     */
    public CompatibleAttachment(ItemAttachment<T> attachment) {
        this(attachment, false);
    }

    public CompatibleAttachment(ItemAttachment<T> attachment, boolean isDefault) {
        this.attachment = attachment;
        this.isDefault = isDefault;
    }

    public ItemAttachment<T> getAttachment() {
        return attachment;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isPermanent() {
        return isPermanent;
    }
}
