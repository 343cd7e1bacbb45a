/*
 * Formats a byte array as lower-case hexadecimal text, two characters per byte, so a 16-byte
 * digest becomes 32 characters.
 */
package com.nd.android.sdp.netdisk.sdk.common.dentry;

import com.nd.sdp.imapp.fix.Hack;

public final class DigestUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private DigestUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Lower-case hex, two digits a byte. */
    public static String toHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift strips sign extension: byte 0xa0 is -96, -96 >> 4 is -6,
            // and -6 & 0xf is 10, which picks 'a'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
