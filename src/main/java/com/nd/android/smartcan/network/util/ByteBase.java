/*
 * Renders the first size bytes of an array as text: printable ASCII passes through, a fixed set of
 * punctuation gets a leading backslash, and every other byte becomes a backslash followed by its
 * decimal value.
 */
package com.nd.android.smartcan.network.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;

public class ByteBase {
	
	private static final DecimalFormat byteFormat = new DecimalFormat();

	public ByteBase() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    public static String byteString(byte[] byteArray, int size) {
        StringBuffer retVal = new StringBuffer();
        for (int i = 0; i < size; i++) {
            // Masking with 0xFF turns negative bytes into 128 to 255, so the byte -1 is treated as
            // 255 and written as \255.
            int val = 0xFF & byteArray[i];
            if (val > 0x20 && val < 0x7F) {
                switch (val) {
                case '(':
                case ')':
                case '.':
                case '\"':
                case '\\':
                case ';':
                case '@':
                case '$': {
                    retVal.append('\\');
                    retVal.append((char)val);
                    break;
                }
                default: {
                    retVal.append((char)val);
                    break;
                }
                }
            } else {
                // Space (32), control bytes and high bytes end up here; for example, a newline
                // byte becomes \10.
                retVal.append('\\');
                retVal.append(byteFormat.format(val));
            }
        }
        return retVal.toString();
    }
}
