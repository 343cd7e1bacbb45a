/*
 * Cuts a byte range out of an open RandomAccessFile into a new temporary file in the app's cache
 * directory, and deletes such files after use. Both copy methods check their arguments, pick the
 * cache directory (external first, then internal), build a distinct file name, and copy the range
 * in 4096-byte reads trimmed to the bytes still needed. They differ in how the name is built and
 * in when they seek. Bad arguments, an unusable directory and IOExceptions all yield null instead
 * of an exception.
 */
package com.nd.smartcan.content.upload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class GetFileImpl implements IGetFile, IGetFileWithName {
    private final static String TAG = "GetFileImpl";
    /**
     * Static, so names from getCopyFile stay distinct across instances even when two copies start
     * in the same millisecond.
     */
    private final static AtomicLong sCopyCounter = new AtomicLong();

    public GetFileImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final File getCopyFile(Context ctx, RandomAccessFile sourceFile, long beginCopyPos, long endPos) {
        if (ctx == null || sourceFile == null) {
            Log.i(TAG, "context or sourceFile is null");
            return null;
        }
        // The range is half-open, [beginCopyPos, endPos); a negative start, a non-positive end and
        // an empty range all give null.
        if (beginCopyPos < 0 || endPos <= 0) {
            Log.i(TAG, "beginCopyPos or endPos is less than zero");
            return null;
        }
        if (beginCopyPos == endPos) {
            Log.i(TAG, "beginCopyPos equals to endPos");
            return null;
        }
        FileOutputStream destfos = null;
        String destName = null;
        File destdir = null;
        try {
            long realfilelen = sourceFile.length();
            // endPos may equal the source length because it is exclusive; a start at or past the
            // end gives null.
            if (beginCopyPos >= realfilelen || endPos > realfilelen) {
                Log.i(TAG, "beginCopyPos or endPos larger than source length");
                return null;
            }
            if (beginCopyPos >= 0) {
                // Always seek, since the file pointer may have been moved by an earlier read.
                sourceFile.seek(beginCopyPos);
            }
            String strdestdir = getCacheDir(ctx);
            if (TextUtils.isEmpty(strdestdir)) {
                Log.i(TAG, "cannot get destdir for dest file");
                return null;
            }
            destdir = new File(strdestdir);
            if (!destdir.exists()) {
                if (!destdir.mkdirs()) {
                    return null;
                }
            }
            // The name combines the millisecond clock with a process-wide counter, so two copies
            // in the same millisecond get distinct files.
            destName = strdestdir + "dest_file_" + System.currentTimeMillis() + "_" + sCopyCounter.incrementAndGet();
            File file = new File(destName);
            if (file.exists()) {
                file.delete();
            }
            long needRead = endPos - beginCopyPos;
            long alreadyReaded = 0;
            destfos = new FileOutputStream(destName);
            byte[] buf = new byte[4096];
            int len = 0;
            // Each read takes up to 4096 bytes but only what is still needed is written: a
            // 10,000-byte range writes 4096, 4096 and 1808. The last read can leave the source
            // pointer past endPos, and a source that ends early just stops the copy.
            while (alreadyReaded < needRead) {
                len = sourceFile.read(buf);
                if (len == -1) {
                    break;
                }
                int nextReadcount = getNextReadCount(needRead, (int) alreadyReaded, 4096);
                int realread = Math.min(nextReadcount, len);
                destfos.write(buf, 0, realread);
                alreadyReaded += realread;
            }
            destfos.flush();
            destfos.close();
            file = new File(destName);
            return file;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns the smaller of the bytes still needed and the buffer size, for example 1808 when
     * 10,000 are needed and 8192 are done.
     */
    private int getNextReadCount(long needreadcount, int alreadyReadCount, int socketBufferSize) {
        long remainreadcount = needreadcount - alreadyReadCount;
        if (remainreadcount < socketBufferSize) {
            return (int) remainreadcount;
        } else {
            return socketBufferSize;
        }
    }

    /**
     * Prefers the external cache directory and falls back to the internal one; the result ends
     * with a separator so a file name can be appended directly.
     */
    private String getCacheDir(Context ctx) {
        String strdir = getSDCardCacheDir(ctx);
        if (TextUtils.isEmpty(strdir)) {
            strdir = ctx.getCacheDir().getPath();
            strdir = makesureFileSepInTheEnd(strdir);
        }
        return strdir;
    }

    /**
     * Empty or null input is returned unchanged.
     */
    private String makesureFileSepInTheEnd(String filepath) {
        if (!TextUtils.isEmpty(filepath)) {
            if (!filepath.endsWith(File.separator)) {
                return filepath + File.separator;
            }
        }
        return filepath;
    }

    private String getSDCardCacheDir(Context ctx) {
        String s = "";
        // From API level 8 the platform supplies the external cache path, which is null when that
        // storage is unavailable. Older levels build the Android/data/<package>/cache path, and
        // only while storage is mounted.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (ctx.getExternalCacheDir() == null) {
                s = "";
                Log.i(TAG, "ctx.getExternalCacheDir() == null");
            } else {
                s = ctx.getExternalCacheDir().getPath();
                s = makesureFileSepInTheEnd(s);
            }
        } else {
            if (!isSdCardExist()) {
                Log.i(TAG, "!isSdCardExist()");
                return s;
            }
            s = String.format(Locale.getDefault(),Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/",
                    ctx.getPackageName());
        }
        return s;
    }

    private boolean isSdCardExist() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the file existed and was deleted; a null or missing file gives false.
     */
    @Override
    public final boolean dealWithAfterUpLoad(File file) {
        boolean done = false;
        if (file != null && file.exists()) {
            done = file.delete();
        } else {
            Log.i(TAG, "copyFile is null or copyFile not exists");
            done = false;
        }
        return done;
    }

	/**
	 * Same copy as getCopyFile, except that the temporary name embeds the given name and an empty
	 * name gives null.
	 */
	@Override
	public File getCopyFileWithName(Context ctx, String name, RandomAccessFile sourceFile,
			long beginCopyPos, long endPos) {
        if (ctx == null || sourceFile == null) {
            Log.i(TAG, "context or sourceFile is null");
            return null;
        }
        if (beginCopyPos < 0 || endPos <= 0) {
            Log.i(TAG, "beginCopyPos or endPos is less than zero");
            return null;
        }
        if (beginCopyPos == endPos) {
            Log.i(TAG, "beginCopyPos equals to endPos");
            return null;
        }
        if (TextUtils.isEmpty(name)) {
            Log.i(TAG, "name is empty");
            return null;
        }
        FileOutputStream destfos = null;
        String destName = null;
        File destdir = null;
        try {
            long realfilelen = sourceFile.length();
            if (beginCopyPos >= realfilelen || endPos > realfilelen) {
                Log.i(TAG, "beginCopyPos or endPos larger than source length");
                return null;
            }
            // At position 0 no seek is made, so sourceFile's pointer must still be at 0, as it is
            // in a freshly opened file.
            if (beginCopyPos > 0) {
                sourceFile.seek(beginCopyPos);
            }
            String strdestdir = getCacheDir(ctx);
            if (TextUtils.isEmpty(strdestdir)) {
                Log.i(TAG, "cannot get destdir for dest file");
                return null;
            }
            destdir = new File(strdestdir);
            if (!destdir.exists()) {
                if (!destdir.mkdirs()) {
                    return null;
                }
            }
            // The name joins the given name, a random number below 10000 and the millisecond
            // clock, the last two with no separator between them.
            destName = strdestdir + "dest_file_" + name + "_"  + new Random().nextInt(10000) + System.currentTimeMillis();
            Log.i(TAG, "tempname = " + destName);
            File file = new File(destName);
            if (file.exists()) {
                file.delete();
            }
            long needRead = endPos - beginCopyPos;
            long alreadyReaded = 0;
            destfos = new FileOutputStream(destName);
            byte[] buf = new byte[4096];
            int len = 0;
            while (alreadyReaded < needRead) {
                len = sourceFile.read(buf);
                if (len == -1) {
                    break;
                }
                int nextReadcount = getNextReadCount(needRead, (int) alreadyReaded, 4096);
                int realread = Math.min(nextReadcount, len);
                destfos.write(buf, 0, realread);
                alreadyReaded += realread;
            }
            destfos.flush();
            destfos.close();
            file = new File(destName);
            return file;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
	}
}
