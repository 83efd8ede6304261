/*
 * Constant identifiers for the mod. One id serves as mod id, resource domain and channel, and the
 * two proxy classes are named by fully qualified string.
 */
package ru.gartazo.goodguns;

public final class Reference {
    public static final String MOD_ID = "goodguns";
    public static final String RESOURCE_DOMAIN = "goodguns";
    public static final String SERVER_MOD_ID = "goodguns";
    public static final String CLIENT_MOD_ID = "goodguns";
    public static final String SERVER_MOD_NAME = "GoodGuns Server";
    public static final String CLIENT_MOD_NAME = "GoodGuns Client";
    public static final String VERSION = "1.0";
    public static final String CHANNEL = "goodguns";
    /**
     * Must match the client proxy's real package and class name, because GoodGunsClientMod loads
     * it with Class.forName.
     */
    public static final String CLIENT_PROXY = "ru.gartazo.goodguns.side.client.ClientProxy";
    public static final String SERVER_PROXY = "ru.gartazo.goodguns.side.server.ServerProxy";

    private Reference() {
    }
}
