/*
 * Computes a file's MD5 digest as a lowercase hexadecimal string by streaming the file through
 * MessageDigest. It also offers a null-tolerant file existence check.
 */
package com.nd.sdp.im.editwidget.util;

import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取文件MD5值的通用工具类。
 */

public class FileDigestUtils {
    /**
     * 计算目标文件的MD5摘要值
     * @param target 目标文件
     * @return 对应的MD5摘要信息
     * @throws IOException 读取文件出错
     * @throws NoSuchAlgorithmException 不支持MD5算法
     */
    public static synchronized String computeMd5(File target) throws IOException, NoSuchAlgorithmException {
        // This stays null if opening the file throws, and it is still passed to closeSilently in
        // the finally block.
        InputStream is = null;
        try {
            is = new FileInputStream(target);
            // The file is read in chunks of 128 KB, so large files are hashed without loading them
            // fully into memory.
            byte[] buffer = new byte[128 * 1024];
            MessageDigest sha = MessageDigest.getInstance("MD5");
            int len = 0;
            // read returns -1 at end of file, which ends the loop. A read that returns 0 bytes is
            // skipped and does not update the digest.
            while (len != -1) {
                len = is.read(buffer);
                if (len > 0) {
                    sha.update(buffer, 0, len);
                }
            }
            // An MD5 digest is 16 bytes, which bytesToHex turns into 32 hex characters.
            return bytesToHex(sha.digest());
        } finally {
            IoUtils.closeSilently(is);
        }
    }

    /**
     * 字节数组转换成十六进制字符串
     * @param hash 字节数组
     * @return 转换后的十六进制字符串
     */
    private static String bytesToHex(byte[] hash) {
        StringBuilder hex = new StringBuilder();
        String s;
        for (byte b : hash) {
            // The & 0xf removes sign extension. For (byte)0xA5, b >> 4 is -6, and masking it gives
            // 0xa, so this appends "a" and the next step appends "5".
            s = Integer.toHexString((b >> 4) & 0xf);
            hex.append(s);
            // Each nibble is converted on its own, so every byte produces exactly two characters
            // and leading zeros are kept. For example, 0x05 becomes "05".
            s =  Integer.toHexString(b & 0xf);
            hex.append(s);
        }
        return hex.toString();
    }

    /**
     * 判断文件是否存在，路径为null时返回false
     *
     * @param path
     *            文件路径
     * @return 文件存在返回true，否则返回false
     */
    public static boolean fileExists(String path) {
        try {
            // new File(null) throws NullPointerException, which is caught below so a null path
            // returns false.
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        } catch (NullPointerException e) {
        }
        return false;
    }
}
