// Stands in for the Pluto library (not served by any registry), written from the app's calls.
package com.minggo.pluto.util;

import java.security.MessageDigest;

public class EncryptUtils {
    /** 小写十六进制 MD5 */
    public String getMD5Str(String str) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
