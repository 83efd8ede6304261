/*
 * Derives the 32-byte key for decoding the client config pack as the SHA-256 digest of a fixed
 * UTF-8 string, so every call returns the same key; an unavailable algorithm is rethrown
 * unchecked.
 */
package ru.gartazo.goodguns.side.client.managers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class ClientConfigPackKey {
    private static final String MATERIAL = "GoodGuns/client-config/v1";

    private ClientConfigPackKey() {
    }

    static byte[] key() {
        try {
            return MessageDigest.getInstance("SHA-256")
                .digest(MATERIAL.getBytes(StandardCharsets.UTF_8));
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }
}
