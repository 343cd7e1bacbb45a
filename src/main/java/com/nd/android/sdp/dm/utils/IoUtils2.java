/*
 * Copies bytes between files and streams, with an optional ProgressCallback that can cancel the
 * transfer by returning false. copyFile creates the destination's parent directories, opens both
 * files and hands off to copyStream, which calls copyStreamBuffered with a 32 KB buffer.
 * writeStreamToFile writes into a RandomAccessFile starting at a given offset, so an existing
 * partial file can be continued. Both loops consult shouldStop once before the first read and
 * again after each chunk, returning false on cancellation and true at end of stream.
 */
package com.nd.android.sdp.dm.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class IoUtils2 {

    /**
     * Counts are in bytes; in writeStreamToFile both current and total include the starting
     * offset.
     */
    public interface ProgressCallback {
        /**
         * 用于观察进度
         * 
         * @param current
         * @param total
         * @return 是否继续
         */
        public boolean onProgress(long current, long total);
    }

    /**
     * Swallows any Exception from close, so it can sit in finally blocks without hiding the
     * original error or skipping the next close.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception mayIgnored) {
        }
    }

    /**
     * The result of mkdirs is ignored, so a failure to create directories only shows up when the
     * file is opened.
     */
    private static void ensureParentDir(File destFile) {
        File parentDir = destFile.getParentFile();
        parentDir.mkdirs();
    }

    public static void copyFile(File from, File to) throws IOException {
        FileInputStream src = null;
        FileOutputStream dst = null;
        try {
            ensureParentDir(to);
            src = new FileInputStream(from);
            dst = new FileOutputStream(to);
            // The boolean from copyStream is ignored because a null callback never cancels; both
            // streams are still closed if opening dst or copying throws.
            copyStream(src, dst, null);
        } finally {
            closeQuietly(src);
            closeQuietly(dst);
        }

    }

    /**
     * 
     * @param callback
     * @param current
     * @param total
     * @return 是否终止(或取消)
     */
    private static boolean shouldStop(ProgressCallback callback, long current, long total) {
        // A null callback never stops the transfer; otherwise only a false answer from onProgress
        // stops it.
        return callback != null && !callback.onProgress(current, total);
    }

    /**
     * 写输入流到本地文件
     * 
     * @return 是否成功
     * @throws IOException
     */
    public static boolean writeStreamToFile(InputStream src, File toFile, int bufSize, long from, long size,
            ProgressCallback callback) throws IOException {
        // The outer try closes src on every exit, including cancellation and exceptions, so the
        // caller gives up the stream by passing it in.
        try {
            ensureParentDir(toFile);

            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(toFile, "rw");
                // Bytes before the offset are kept and new data overwrites from there, which lets
                // an interrupted write resume.
                raf.seek(from);

                byte[] buf = new byte[bufSize];
                long contentSize = size;
                // A non-positive size falls back to available(), so the total is only an estimate;
                // e.g. from=1000, size=0, available()=500 reports a total of 1500.
                if (size <= 0) {
                    contentSize = src.available();
                }

                // 通知开始
                if (shouldStop(callback, from, from + contentSize)) {
                    return false;
                }

                // The loop ends only at end of stream or on cancellation, not after size bytes.
                for (long curSize = from;;) {
                    int c = src.read(buf, 0, buf.length);
                    if (c == -1) {
                        return true;
                    }

                    curSize += c;
    
                    // 写
                    raf.write(buf, 0, c);
                    // Checked after the write, so the chunk that triggers cancellation is already
                    // in the file.
                    if (shouldStop(callback, curSize, from + contentSize)) {
                        return false;
                    }
                }
            } finally {
                closeQuietly(raf);
            }
        } finally {
            closeQuietly(src);
        }
    }

    public static boolean copyStream(InputStream from, OutputStream to, ProgressCallback callback) throws IOException {
        return copyStreamBuffered(from, to, callback, 32 * 1024);
    }

    /**
     * @param from
     * @param to
     * @param callback
     * @param bufferSize
     * @return 是否成功
     * @throws IOException
     */
    public static boolean copyStreamBuffered(InputStream from, OutputStream to, ProgressCallback callback,
            int bufferSize) throws IOException {
        // When available() reports nothing, 500 KB is assumed as the total for progress only;
        // reading still continues to end of stream, so sz can pass it.
        int streamLength = from.available();
        if (streamLength <= 0) {
            streamLength = 500 * 1024;
        }

        byte[] buf = new byte[bufferSize];

        // 通知开始
        if (shouldStop(callback, 0, streamLength)) {
            return false;
        }

        for (int sz = 0;;) {

            int c = from.read(buf, 0, buf.length);
            if (c == -1) {
                break;
            }

            // 每次读到的长度不一定等于缓冲区大小，只写入实际读到的部分
            to.write(buf, 0, c);

            sz += c;
            if (shouldStop(callback, sz, streamLength)) {
                return false;
            }
        }
        // Flushed only on normal completion; neither stream is closed here, which stays with the
        // caller.
        to.flush();

        return true;
    }

}
