/*
 * Immutable description of an attachment by category and name, with the registry name derived once
 * in the constructor from both through GoodGunsContent.attachmentRegistryName and then cached.
 */
package ru.gartazo.goodguns.shared.content;

public final class SharedAttachmentSpec {
    private final SharedAttachmentCategory category;
    private final String name;
    private final String registryName;

    SharedAttachmentSpec(SharedAttachmentCategory category, String name) {
        this.category = category;
        this.name = name;
        this.registryName = GoodGunsContent.attachmentRegistryName(category, name);
    }

    public SharedAttachmentCategory getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getRegistryName() {
        return registryName;
    }
}
