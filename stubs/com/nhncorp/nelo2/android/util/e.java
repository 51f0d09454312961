// Stand-in for the crash-report SDK's com.nhncorp.nelo2.android.util.e: turns a free-form name
// (instance tag and log path) into a name safe for a file (hex MD5 of its UTF-8 bytes).
package com.nhncorp.nelo2.android.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class e {
    private e() {
    }

    public static String Cb(String name) {
        String text = name == null ? "" : name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder out = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                out.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException ex) {
            // Every Java platform has MD5; keep the name's letters and digits if one doesn't.
            return text.replaceAll("[^A-Za-z0-9_.-]", "_");
        }
    }
}
