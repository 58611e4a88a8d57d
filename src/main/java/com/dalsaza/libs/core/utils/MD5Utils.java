/*
 * Hashes a string's UTF-8 bytes with MD5 into a 32-character uppercase hexadecimal string.
 */
package com.dalsaza.libs.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public class MD5Utils {

    /**
     * @return 32 位大写十六进制 MD5 (UTF-8)
     */
    public static String encrypt32Upper(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255 so %02X prints exactly two
                // digits: byte -1 becomes FF and 10 becomes 0A.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wrap only converts the checked
            // exception.
            throw new RuntimeException(e);
        }
    }
}
