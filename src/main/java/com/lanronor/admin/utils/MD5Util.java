package com.lanronor.admin.utils;

import java.security.MessageDigest;

/**
 * Hashes passwords before they are sent to the server.
 */
public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits; returns "" if hashing fails.
     */
    public static String MD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives 0..255, so each byte becomes exactly two digits: 10 gives "0a" and
                // -1 gives "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get an empty string, never an exception. A null str also ends up here.
            return "";
        }
    }
}
