/*
 * Encrypts and decrypts text with AES in CBC mode. getInstance makes one instance per process,
 * whose constructor fills a random 16-byte key. encrypt takes its IV from the native value,
 * decrypt takes one from the caller, and both build a fresh Cipher through cipher().
 */
package ir.dorrora.sdk724.data;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC for CipherHelper: a key made once per process, and the IV valueOne of the native
 * library. Cipher text is Base64.
 */
final class CryptoUtil extends JniLoader {

    private static CryptoUtil instance;
    /**
     * Sixteen bytes select AES-128, and the class writes the array only in the constructor.
     */
    private final byte[] key = new byte[16];

    private CryptoUtil() {
        new SecureRandom().nextBytes(key);
    }

    static synchronized CryptoUtil getInstance() {
        if (instance == null) {
            instance = new CryptoUtil();
        }
        return instance;
    }

    /**
     * Returns the array itself, so a caller's writes to it change the key used from then on.
     */
    byte[] getKey() {
        return key;
    }

    CryptoUtil getCipher() {
        return this;
    }

    String encrypt(String data, byte[] key)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Text is encoded as UTF-8 before encryption, and NO_WRAP keeps the Base64 output on one
        // line.
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key, valueOne()).doFinal(data.getBytes("UTF-8"));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    String decrypt(byte[] key, String data, String iv)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Input must be Base64 without line breaks, as encrypt writes it; a wrong key or IV
        // usually ends in BadPaddingException.
        return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
    }

    private Cipher cipher(int mode, byte[] key, String iv)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // CBC needs a 16-byte IV, so the IV text must encode to exactly 16 UTF-8 bytes and the key
        // must be 16, 24 or 32 bytes, or init throws.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
