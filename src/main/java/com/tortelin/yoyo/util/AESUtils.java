/*
 * Decrypts Base64 text that was AES-encrypted in ECB mode with PKCS5 padding, using a key built
 * into the class, and returns the UTF-8 text. Null input and every kind of failure give the same
 * result.
 */
package com.tortelin.yoyo.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private static final String KEY = "yoyo-pay-aes-key";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    // Base64 (NO_WRAP) AES cipher text -> UTF-8 plain text; null on any failure.
    public static String decode(String data) {
        if (data == null) {
            return null;
        }
        try {
            // The key is the UTF-8 bytes of KEY. AES accepts it only at 16, 24 or 32 bytes.
            SecretKeySpec key = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // NO_WRAP matches input without line breaks. Bad Base64, bad padding or a wrong key
            // all throw here.
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
