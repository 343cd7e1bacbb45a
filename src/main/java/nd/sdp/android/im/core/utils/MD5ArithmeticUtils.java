/*
 * MD5 digests as lowercase hex. getMd5 hashes a string's bytes in the platform default charset,
 * and getFileEncryptString streams a file in 8192-byte chunks. Both format the 16-byte digest
 * through toHex into 32 characters.
 */
package nd.sdp.android.im.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5ArithmeticUtils {

    public MD5ArithmeticUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getMd5(String text) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // String.valueOf makes a null text hash the four characters "null".
        return toHex(md.digest(String.valueOf(text).getBytes()));
    }

    public static String getFileEncryptString(File file) throws IOException, NoSuchAlgorithmException {
        InputStream in = new FileInputStream(file);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } finally {
            // The stream is closed even when reading or hashing throws.
            in.close();
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff gives each byte a value from 0 to 255, and %02x pads it to two digits; for
            // example byte -1 gives "ff" and 10 gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
