/*
 * Static file helpers: random .amr file names, an MD5 hex digest of a file's contents,
 * content-service download URLs for a file id, and a null-tolerant existence check.
 */
package com.nd.im.module_tm.sdk.util;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class FileUtils2 {

    public static String randomAmrFileName() {
        return UUID.randomUUID() + ".amr";
    }

    /**
     * The method is synchronized on the class, so concurrent digests run one at a time; the file
     * is read in 128 KiB chunks until read returns -1, and the stream is closed quietly even when
     * reading throws.
     */
    public synchronized static String getFileMd5(File file) throws IOException, NoSuchAlgorithmException {

        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);

            byte[] buffer = new byte[128 * 1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0) {
                    digest.update(buffer, 0, numRead);
                }
            }
            byte[] md5Bytes = digest.digest();
            return toHex(md5Bytes);
        } finally {
            IoUtils.closeSilently(inputStream);
        }
    }

    public static String getDownloadUrl(String fileId) {
        return CsManager.getDownCsUrlByRange(fileId, null, null, null, null, null, null);
    }

    public static String getDownloadUrlWithName(String fileId, String name) {
        return CsManager.getDownCsUrlByRange(fileId, null, null, name, null, null, null);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // Masking each nibble with 0x0f drops the sign extension of negative bytes and keeps
            // leading zeros, so 0x05 gives "05" and 0xA3 gives "a3"; 16 digest bytes make 32
            // lowercase characters.
            result.append(Integer.toHexString((b >> 4) & 0x0f));
            result.append(Integer.toHexString(b & 0x0f));
        }
        return result.toString();
    }


    /**
     * 文件是否存在
     */
    public static boolean fileExists(String filePath) {
        boolean exists = false;
        try {
            // A null path makes the File constructor throw NullPointerException, which is
            // swallowed so the result stays false.
            exists = (new File(filePath)).exists();
        } catch (NullPointerException e) {
        }
        return exists;
    }

}
