/*
 * Wraps the CryptoUtil singleton. encrypt fetches the current key, stores it in the field and
 * returns the ciphertext inside single quotes. decrypt reuses that stored key together with the
 * inherited valueOne, so it depends on an earlier encrypt on the same instance having set the key.
 */
package ir.dorrora.sdk724.data;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

final class CipherHelper extends JniLoader {
    private byte[] key;

    String encrypt(String data)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        this.key = CryptoUtil.getInstance().getKey();
        return "'" + CryptoUtil.getInstance().encrypt(data, this.key) + "'";
    }

    String decrypt(String data)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return CryptoUtil.getInstance().getCipher().decrypt(this.key, data, valueOne());
    }

}
