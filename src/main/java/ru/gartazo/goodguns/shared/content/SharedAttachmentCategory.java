package ru.gartazo.goodguns.shared.content;

/**
 * Attachment categories of the shared content. Names, count and order must equal
 * AttachmentCategory: ids are stored by ordinal and the categories are matched by name.
 */
public enum SharedAttachmentCategory {
    BULLET,
    SILENCER,
    GRIP,
    SCOPE,
    MAGAZINE;

    /**
     * One shared array, so callers must not write into it.
     */
    public static final SharedAttachmentCategory[] VALUES = values();
}
