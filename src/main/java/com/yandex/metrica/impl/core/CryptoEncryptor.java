/*
 * Encrypts a byte array in two layers and returns null instead of throwing on any failure. A
 * random 16-byte salt and a random 16-byte IV are encrypted with an RSA public key embedded in the
 * code. The data itself is encrypted by the symmetric transformation using that salt and IV. The
 * output is the RSA-encrypted block followed by the symmetric ciphertext, so a reader has to split
 * off the RSA block first.
 */
package com.yandex.metrica.impl.core;

import android.annotation.SuppressLint;
import android.util.Base64;

import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CryptoEncryptor {

    private final String symmetricTransformation;
    private final String asymmetricTransformation;

    public CryptoEncryptor() {
        // Default transformations are AES in CBC mode with PKCS5 padding for the data and RSA with
        // PKCS1 padding for the salt and IV.
        this("AES/CBC/PKCS5Padding", "RSA/ECB/PKCS1Padding");
    }

    @VisibleForTesting
    public CryptoEncryptor(final String symmetricTransformation, final String asymmetricTransformation) {
        this.symmetricTransformation = symmetricTransformation;
        this.asymmetricTransformation = asymmetricTransformation;
    }

    @SuppressLint("TrulyRandom")
    public byte[] encrypt(final byte[] data) {
        try {
            // Salt and IV are drawn fresh on every call, so encrypting the same input twice gives
            // different output.
            SecureRandom secureRandom = new SecureRandom();
            byte[] iv = new byte[16];
            byte[] salt = new byte[16];
            secureRandom.nextBytes(salt);
            secureRandom.nextBytes(iv);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Flag 0 is Base64.DEFAULT; if the key cannot be parsed or RSA is unavailable, the
            // catch below leads to a null result.
            PublicKey publicKey = keyFactory.generatePublic(
                    new X509EncodedKeySpec(Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDhmH/m2qrRjxDHP794CeaZpENQNYydf8pqyXJilo6XxK+n+pvo27VxWfB3Z1yHrtKow+eZXKLQzrQ8wZMfRgADrYCQJ20y2hGZEUCN1tGSM+xqVKMeCtVi3NvQa54Cx7mT5ECVsH5DKEs/aeScDHP56FzcgEbtOSwyRZ8dsEM0wwIDAQAB", 0))
            );
            return encryptWith(data, salt, iv, publicKey);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException ignored) {
        }
        return null;
    }


    @VisibleForTesting
    public byte[] encryptWith(
            final byte[] data,
            final byte[] salt,
            final byte[] iv,
            final PublicKey publicKey
    ) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            ByteArrayOutputStream saltAndIvStream = new ByteArrayOutputStream(salt.length + iv.length);
            saltAndIvStream.write(salt);
            saltAndIvStream.write(iv);
            byte[] saltAndIv = saltAndIvStream.toByteArray();

            saltAndIvStream.close();

            Cipher asymmetricCipher = Cipher.getInstance(this.asymmetricTransformation);
            asymmetricCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // All 32 bytes of salt and IV go through one doFinal, so the key must fit them in a
            // single PKCS1 block, which carries 11 bytes of padding overhead.
            byte[] encryptedSaltAndIv = asymmetricCipher.doFinal(saltAndIv);

            // data.length is only an initial capacity; the stream grows to hold the RSA block plus
            // the symmetric ciphertext.
            byteArrayOutputStream = new ByteArrayOutputStream(data.length);
            byteArrayOutputStream.write(encryptedSaltAndIv);
            byteArrayOutputStream.write(
                    new SymmetricEncryptor(this.symmetricTransformation, salt, iv).encrypt(data)
            );

            return byteArrayOutputStream.toByteArray();
        } catch (Throwable ignored) {
        } finally {
            // Runs on both success and failure; any Throwable from the steps above is swallowed,
            // and the method then returns null.
            CollectionUtils.closeQuietly(byteArrayOutputStream);
        }
        return null;
    }
}
