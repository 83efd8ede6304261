/*
 * Holds nine integer ids, 0 to 8 with no gaps, one per network message kind; the private
 * constructor keeps the class from being instantiated.
 */
package ru.gartazo.goodguns.network;

public final class GoodGunsNetwork {
    public static final int REGISTRY_HANDSHAKE_REQUEST = 0;
    public static final int REGISTRY_HANDSHAKE_RESPONSE = 1;
    public static final int TRY_FIRE = 2;
    public static final int RELOAD_REQUEST = 3;
    public static final int HIT_MARKER = 4;
    public static final int BULLET_HOLE = 5;
    public static final int ATTACHMENT_CHANGE_REQUEST = 6;
    public static final int ATTACHMENT_CHANGE_RESPONSE = 7;
    public static final int WEAPON_STATE_RESPONSE = 8;

    private GoodGunsNetwork() {
    }
}
