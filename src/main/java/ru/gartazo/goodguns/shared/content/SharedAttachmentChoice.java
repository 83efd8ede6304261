/*
 * Immutable pairing of an attachment name with a flag saying whether it is the default; the
 * constructor is package-private, so only this package creates instances.
 */
package ru.gartazo.goodguns.shared.content;

public final class SharedAttachmentChoice {
    private final String attachmentName;
    private final boolean defaultAttachment;

    SharedAttachmentChoice(String attachmentName, boolean defaultAttachment) {
        this.attachmentName = attachmentName;
        this.defaultAttachment = defaultAttachment;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public boolean isDefaultAttachment() {
        return defaultAttachment;
    }
}
