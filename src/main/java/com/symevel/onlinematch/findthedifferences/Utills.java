/*
 * Static helpers for DES encryption and decryption through the "BC" provider and for making random
 * hex strings. encode returns the ciphertext as Base64 text, while decode takes raw ciphertext
 * bytes and returns a String. Both return null instead of throwing on any failure.
 */
package com.symevel.onlinematch.findthedifferences;

import android.os.Build;
import android.util.Base64;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Utills {
    private static final String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/ECB/PKCS7Padding";
    private static final String SHA1PRNG = "SHA1PRNG";
    private static final String IVPARAMETERSPEC = "01020304";

    /**
     * Any exception, such as a key length DES rejects or a missing provider, yields null.
     * Base64.DEFAULT wraps lines and ends with a newline, so callers comparing or sending the text
     * must allow for that.
     */
    public static String encode(byte[] key, byte[] clear) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION, "BC");
            IvParameterSpec ivSpec = new IvParameterSpec(IVPARAMETERSPEC.getBytes());

            SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encrypted = cipher.doFinal(clear);
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        }catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Expects raw ciphertext, so output from encode has to be Base64-decoded first; plaintext
     * bytes become a String with the platform default charset, and any failure gives null.
     */
    public static String decode(byte[] key, byte[] encrypted) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION, "BC");
            IvParameterSpec ivSpec = new IvParameterSpec(IVPARAMETERSPEC.getBytes());

            SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted);
        }catch (Exception e)
        {
            return null;
        }
    }

    private static Key getRawKey(String seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance(ALGORITHM);
        SecureRandom sr;
        if (Build.VERSION.SDK_INT >= 17) {
            sr = SecureRandom.getInstance(SHA1PRNG, "Crypto");
        } else {
            sr= SecureRandom.getInstance(SHA1PRNG);
        }

        sr.setSeed(seed.getBytes());
        kgen.init(64, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return new SecretKeySpec(raw, ALGORITHM);
    }

    /**
     * 20 random bytes become a 40-character uppercase hex string; returns null if SHA1PRNG is
     * unavailable.
     */
    public static String generateKey()
    {
        String str = null;
        try
        {
            SecureRandom prng = SecureRandom.getInstance(SHA1PRNG);
            byte[] randomBytes = new byte[20];
            prng.nextBytes(randomBytes);
            str = toHex(randomBytes);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return str;
    }

    private static final String HEX = "0123456789ABCDEF";

    /**
     * The mask after the shift drops sign extension: for byte 0xAB (-85), b >> 4 is -6, and -6 &
     * 0xF is 10, giving 'A'; b & 0xF is 11, giving 'B'.
     */
    private static void appendHex(StringBuffer sb, byte b)
    {
       sb.append(HEX.charAt(b >> 4 & 0xF));
       sb.append(HEX.charAt(b & 0xF));
    }

    /**
     * null gives "" and an empty array also gives ""; each byte adds exactly two characters.
     */
    public static String toHex(byte[] bytes)
    {
        if (bytes == null) {
            return "";
        }
               StringBuffer buffer = new StringBuffer(2 * bytes.length);
               for (int i = 0; i < bytes.length; i++) {
               appendHex(buffer, bytes[i]);
        }
        return buffer.toString();
    }
}
