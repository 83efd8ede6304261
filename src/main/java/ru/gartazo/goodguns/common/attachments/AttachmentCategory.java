/*
 * Gives the five attachment kinds, whose declaration order fixes the index that valueOf(int) maps
 * back to a constant.
 */
package ru.gartazo.goodguns.common.attachments;

public enum AttachmentCategory {
    BULLET,
    SILENCER,
    GRIP,
    SCOPE,
    MAGAZINE;

    /**
     * Cached once, so valueOf(int) does not copy the array on each call as values() does.
     */
    public final static AttachmentCategory[] values = AttachmentCategory.values();

    /**
     * Indexes by declaration order: 0 gives BULLET and 4 gives MAGAZINE. Any index outside 0 to 4
     * throws ArrayIndexOutOfBoundsException.
     */
    public static AttachmentCategory valueOf(int attachmentCategory) {
        return values[attachmentCategory];
    }
}
