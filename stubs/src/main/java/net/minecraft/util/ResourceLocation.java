/*
 * Stand-in for the host's resource name (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

public class ResourceLocation {
    /** The host's own domain, used when none is given. */
    private static final String DEFAULT_DOMAIN = "minecraft";

    private final String resourceDomain;
    private final String resourcePath;

    public ResourceLocation(String domain, String path) {
        if (path == null) {
            throw new NullPointerException("path");
        }
        this.resourceDomain = domain == null || domain.isEmpty() ? DEFAULT_DOMAIN : domain;
        // The path is kept exactly as given; callers check its suffix themselves.
        this.resourcePath = path;
    }

    /** "domain:path"; without a colon the whole text is the path in the default domain. */
    public ResourceLocation(String location) {
        this(domainOf(location), pathOf(location));
    }

    private static String domainOf(String location) {
        int colon = location.indexOf(':');
        return colon > 0 ? location.substring(0, colon) : DEFAULT_DOMAIN;
    }

    private static String pathOf(String location) {
        int colon = location.indexOf(':');
        return colon >= 0 ? location.substring(colon + 1) : location;
    }

    public String func_110623_a() {
        return resourcePath;
    }

    public String func_110624_b() {
        return resourceDomain;
    }

    @Override
    public String toString() {
        return resourceDomain + ":" + resourcePath;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceLocation)) {
            return false;
        }
        ResourceLocation location = (ResourceLocation) other;
        return resourceDomain.equals(location.resourceDomain) && resourcePath.equals(location.resourcePath);
    }

    @Override
    public int hashCode() {
        return 31 * resourceDomain.hashCode() + resourcePath.hashCode();
    }
}
