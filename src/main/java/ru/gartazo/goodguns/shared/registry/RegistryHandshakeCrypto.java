package ru.gartazo.goodguns.shared.registry;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;

/**
 * Key agreement for the registry handshake. Each side makes an EC P-256 pair and sends its public
 * key X.509-encoded; both then derive the same pack key from their own pair and the other's key.
 */
public final class RegistryHandshakeCrypto {
    private RegistryHandshakeCrypto() {
    }

    /**
     * secp256r1 is the P-256 curve under the name the EC provider accepts from Java 8 on.
     */
    public static KeyPair createKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    /**
     * ECDH of the own private key with the peer's public key, hashed with SHA-256 into the 32-byte
     * key GoodGunsPackCodec authenticates and masks with. The client calls it with its pair and the
     * server key, the server with its pair and the client key. A key that is not an EC P-256
     * public key throws GeneralSecurityException.
     */
    public static byte[] derivePackKey(KeyPair ownPair, byte[] peerPublicKey) throws GeneralSecurityException {
        PublicKey peerKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(peerPublicKey));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(ownPair.getPrivate());
        agreement.doPhase(peerKey, true);
        return MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
    }
}
