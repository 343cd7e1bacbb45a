package com.nd.smartcan.commons.util.security;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Standard Base64 text codec (no line breaks).
 */
public final class Base64 {
    private Base64() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
