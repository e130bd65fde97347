/*
 * Hashes a string with MD5 and writes the 16-byte digest as 32 lower-case hex characters.
 */
package com.tortelin.yoyo.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    // Lower-case hex MD5 of the UTF-8 bytes of the password.
    public static String md5Password(String password) {
        if (password == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            // Two characters per digest byte.
            char[] out = new char[hash.length * 2];
            for (int i = 0; i < hash.length; i++) {
                // The mask is needed because bytes are signed. For example, 0xA3 is -93, -93 >> 4
                // is -6, and -6 & 0x0f is 10, giving 'a'. The low nibble 3 then gives '3'.
                out[i * 2] = HEX[(hash[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[hash[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected. It is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
