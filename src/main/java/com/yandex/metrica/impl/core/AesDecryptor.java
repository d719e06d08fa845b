/*
 * Decrypts payloads laid out as a 16-byte IV followed by ciphertext, using AES in CBC mode with
 * PKCS5 padding keyed by the string's bytes. The plaintext is then decompressed through
 * CompressionHelper.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public class AesDecryptor {

    @NonNull
    private final CipherFactory cipherFactory;
    @NonNull
    private final CompressionHelper decompressor;

    public AesDecryptor() {
        this(new CipherFactory(), new CompressionHelper());
    }

    @VisibleForTesting
    public AesDecryptor(@NonNull CipherFactory cipherFactory,
                        @NonNull CompressionHelper decompressor) {
        this.cipherFactory = cipherFactory;
        this.decompressor = decompressor;
    }

    private static final int IV_LENGTH = 16;

    /**
     * For a 100-byte input, bytes 0 to 15 are the IV and the remaining 84 are decrypted. Any
     * failure, such as bad padding or a decompression error, returns null; key.getBytes uses the
     * platform default charset.
     */
    @Nullable
    public byte[] decrypt(@Nullable byte[] data, @NonNull String key) {
        byte[] result = null;
        try {
            byte[] iv = Arrays.copyOfRange(data, 0, IV_LENGTH);
            CipherWrapper cipher = cipherFactory.create(key.getBytes(), iv);
            if (!CollectionUtils.isEmpty(data)) {
                int dataLength = data.length;
                byte[] decrypted = cipher.process(data, IV_LENGTH, dataLength - IV_LENGTH);
                result = decompressor.decompress(decrypted);
            }
        } catch (Throwable e) {
            // ignored
        }
        return result;
    }

    public static class CipherFactory {

        public CipherWrapper create(byte[] key, byte[] iv) {
            return new CipherWrapper(CipherFactory.CIPHER_ALGORITHM, key, iv);
        }

        private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    }
}
