/*
 * Base64 helpers over android.util.Base64. Encoding uses NO_WRAP, so the output has no line
 * breaks, and the string variants convert text with UTF-8. Example: encodeString("hi") gives
 * "aGk=".
 */
package com.nd.hy.android.commons.util.code;

import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;

import java.nio.charset.Charset;

public class Base64Coder {

    public Base64Coder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String encodeString(String s) {
        return new String(encode(s.getBytes(Charset.forName("UTF-8"))));
    }

    public static char[] encode(byte[] in) {
        return Base64.encodeToString(in, Base64.NO_WRAP).toCharArray();
    }

    public static byte[] decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }

    public static String decodeString(String s) {
        return new String(decode(s), Charset.forName("UTF-8"));
    }
}
