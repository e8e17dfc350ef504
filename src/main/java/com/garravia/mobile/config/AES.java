package com.garravia.mobile.config;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the app's fixed key and IV; the cipher text is Base64 (NO_WRAP).
 * Http uses it to log request values without writing them in clear.
 */
public class AES {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 128-bit key and IV, 16 ASCII characters each.
     */
    private static final String KEY = "garravia.log.key";
    private static final String IV = "garravia.log.iv0";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Encrypts the UTF-8 bytes of plain. null gives null; a cipher failure gives "" so a log line
     * never breaks the request that writes it.
     */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(UTF_8)));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
