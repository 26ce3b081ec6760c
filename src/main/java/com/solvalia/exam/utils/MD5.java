/*
 * Computes the MD5 digest of a byte array and returns it as a lowercase hex string.
 */
package com.solvalia.exam.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * 小写十六进制的 MD5
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
                // %02x gives each byte two digits, negative bytes included, so the 16-byte digest
                // becomes 32 characters; for example, byte 0x0a becomes "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
