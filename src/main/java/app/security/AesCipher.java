/*
 * Decrypts hex-encoded AES ciphertext into a String using a key held in the class. Text goes
 * through hexToBytes, then decryptBytes, then becomes a String in decrypt. decryptSafely wraps
 * decrypt and turns any failure into null.
 */
package app.security;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final byte[] key = {
        'R','E','P','L','A','C','E','_','W','I','T','H','_','K','E','Y'
    };

    /**
     * Catches every Exception, including NumberFormatException from bad hex and the
     * NullPointerException thrown for null input, prints its stack trace and returns null, so
     * callers must check for null.
     */
    public static String decryptSafely(String hexStringEnc){
        try {
            return decrypt(hexStringEnc);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bytes become a String through new String(byte[]), which uses the platform default
     * charset.
     */
    public static String decrypt(String hexStringEnc)
        throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] decrypted = decryptBytes(hexToBytes(hexStringEnc));
        return new String(decrypted);
    }

    private static byte[] decryptBytes(byte[] encoded) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A new key spec and Cipher are made on every call, so no cipher state is shared between
        // calls or threads.
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return cipher.doFinal(encoded);
    }

    /**
     * Reads two hex digits per byte; an odd-length input drops its last character. For example,
     * "0aff" gives {10, -1}: "ff" parses to 255, and byteValue wraps it to -1.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length() / 2;
        byte[] bytes = new byte[len];

        for (int i=0; i<len; i++) {
            int beginIndex = i * 2;
            int endIndex = beginIndex + 2;
            String subString = s.substring(beginIndex, endIndex);
            bytes[i] = Integer.valueOf(subString, 16).byteValue();
        }
        return bytes;
    }
}
