/*
 * Stores objects as JSON text under the app cache directory, in one file per URL named by the MD5
 * hex of that URL. put serializes through JsonUtil and writes an Entry whose first line is the URL
 * and whose remaining text is the JSON. get and getArray read the file back through Entry, check
 * the URL line, and deserialize. One instance is shared and is replaced whenever a different
 * directory code is requested.
 */
package com.nd.cloud.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.cloud.base.GlobalVariables;
import com.squareup.okhttp.internal.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

/**
 * Json磁盘缓存.
 *
 */
public class JsonDiskCache {

    private static JsonDiskCache sInstance;

    private final File mCacheDir;
    private final long mDirCode;

    private class Entry {

        private String LINE = "\n";

        private String key;
        private String data;

        Entry(String key, String data) {
            this.key = key;
            this.data = data;
        }

        public void read(InputStream in) throws IOException {
            InputStreamReader in1 = new InputStreamReader(in);
            BufferedReader in2 = new BufferedReader(in1);
            String key = in2.readLine();
            // The stored URL must match this entry's key; a missing first line is treated as no data.
            if (key != null && key.equals(this.key)) {
                // Remaining lines are joined without separators, so line breaks inside the stored
                // JSON are not kept.
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = in2.readLine()) != null) {
                    sb.append(line);
                }
                this.data = sb.toString();
            }
        }

        /**
         * Both this method and read use the platform default charset.
         */
        public void write(OutputStream out) throws IOException {
            out.write(key.getBytes());
            out.write(LINE.getBytes());
            out.write(data.getBytes());
            out.flush();
        }

    }

    private JsonDiskCache(Context ctx, long dirCode) {
        this.mDirCode = dirCode;
        // Code 0 uses the cache directory itself. Any other code gets a subdirectory named after
        // it; for example, 12345 gives cacheDir/12345.
        if (0 == dirCode) {
            mCacheDir = ctx.getCacheDir();
        } else {
            mCacheDir = new File(ctx.getCacheDir(), String.valueOf(dirCode));
        }

        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }


    private String genKey(String url) {
        return Util.md5Hex(url);
    }


    /**
     * Uses the value from GlobalVariables.getUcId as the directory code.
     */
    public static synchronized JsonDiskCache getInstance(Context ctx) {
        return getInstance(ctx, GlobalVariables.getUcId());
    }

    public static synchronized JsonDiskCache getInstance(Context ctx, long dirCode) {
        // A different code discards the previous instance. Callers still holding the old one keep
        // using the old directory.
        if (null == sInstance || sInstance.mDirCode != dirCode) {
            sInstance = new JsonDiskCache(ctx, dirCode);
        }
        return sInstance;
    }

    /**
     * The next getInstance call builds a fresh instance.
     */
    public static synchronized void release() {
        sInstance = null;
    }


    /**
     * Returns null when nothing is cached under this URL, when the data is empty, or when the read
     * fails. The input stream is closed before returning.
     */
    public <T> T get(String url, Class<T> cls) {
        T data = null;
        String key = genKey(url);
        File file = new File(mCacheDir, key);
        if (file.exists()) {
            Entry entry = new Entry(url, null);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(mCacheDir, key));
                entry.read(fis);
                if (!TextUtils.isEmpty(entry.data)) {
                    data = JsonUtil.deserialize(cls, entry.data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Util.closeQuietly(fis);
            }
        }
        return data;
    }


    /**
     * Like get, but deserializes a JSON array into a list. It returns null under the same
     * conditions.
     */
    public <T> List<T> getArray(String url, Class<T> cls) {
        List<T> data = null;
        String key = genKey(url);
        File file = new File(mCacheDir, key);
        if (file.exists()) {
            Entry entry = new Entry(url, null);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(mCacheDir, key));
                entry.read(fis);
                if (!TextUtils.isEmpty(entry.data)) {
                    data = JsonUtil.deserializeArray(cls, entry.data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Util.closeQuietly(fis);
            }
        }
        return data;
    }


    /**
     * A null obj or an empty URL writes nothing. An existing file for the URL is overwritten, and
     * IOExceptions from opening or writing reach the caller.
     */
    public void put(String url, Object obj) throws IOException {
        if(obj != null) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String key = genKey(url);
            Entry entry = new Entry(url, JsonUtil.serialize(obj));
            File file = new File(mCacheDir, key);
            FileOutputStream fos = new FileOutputStream(file);
            entry.write(fos);
            fos.close();
        }
    }

}
