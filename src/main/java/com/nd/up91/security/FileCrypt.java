package com.nd.up91.security;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Scrambles a downloaded file in place so that it can't be opened as is: the head of the file is
 * xor-ed with the flag's bytes and a marker is appended. decode undoes it. Both leave a file that is
 * already in the wanted state as it is, so they may be called again safely.
 */
public class FileCrypt {

    private static final String TAG = "FileCrypt";
    private static final byte[] MARKER = "ND-UP91-CRYPT".getBytes(Charset.forName("UTF-8"));
    private static final int HEAD_SIZE = 4096;

    public FileCrypt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean encode(String path, String flag) {
        return crypt(path, flag, true);
    }

    public static boolean decode(String path, String flag) {
        return crypt(path, flag, false);
    }

    private static boolean crypt(String path, String flag, boolean encode) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "rw");
            boolean encoded = isEncoded(file);
            if (encoded == encode) {
                return true;
            }
            long length = encode ? file.length() : file.length() - MARKER.length;
            byte[] head = new byte[(int) Math.min(HEAD_SIZE, length)];
            file.seek(0);
            file.readFully(head);
            byte[] key = flag == null || flag.isEmpty() ? MARKER : flag.getBytes(Charset.forName("UTF-8"));
            for (int i = 0; i < head.length; i++) {
                head[i] ^= key[i % key.length];
            }
            file.seek(0);
            file.write(head);
            if (encode) {
                file.seek(length);
                file.write(MARKER);
            } else {
                file.setLength(length);
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, (encode ? "encode " : "decode ") + path + " failed", e);
            return false;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static boolean isEncoded(RandomAccessFile file) throws IOException {
        if (file.length() < MARKER.length) {
            return false;
        }
        byte[] tail = new byte[MARKER.length];
        file.seek(file.length() - MARKER.length);
        file.readFully(tail);
        return Arrays.equals(tail, MARKER);
    }
}
