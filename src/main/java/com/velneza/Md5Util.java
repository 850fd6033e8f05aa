/*
 * Computes the MD5 digest of a string, using the platform default charset for its bytes, and
 * renders it as 32 lowercase hex characters, two per byte.
 */
package com.velneza;

import java.security.MessageDigest;

public final class Md5Util {

    private static final String hexDigits[] =  { "0", "1", "2", "3", "4", "5", "6", "7", "8",
            "9", "a", "b", "c", "d", "e", "f" };

    public static String md5(String origin) {
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = toHex(md.digest(origin.getBytes()));
        } catch (Exception ex) {}
        return resultString;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer md5Str = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Signed bytes are moved into 0..255, so -1 becomes 255 and is written as f then f.
            if (digital < 0) {
                digital += 256;
            }
            md5Str.append(hexDigits[digital / 16]).append(hexDigits[digital % 16]);
        }
        return md5Str.toString();
    }
    
}
