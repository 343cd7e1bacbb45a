/*
 * Implements the IGetFile steps around uploading a file. isShouldUpLoad screens a source file.
 * getCopyFile and getCopyFileWithName copy the byte range from beginCopyPos up to endPos of an
 * open RandomAccessFile into a new file in the app's cache directory, and dealWithAfterUpLoad
 * deletes such a copy. getCacheDir picks that directory, preferring external storage and falling
 * back to the internal cache, with a trailing separator so a file name can be appended directly.
 * The copy methods seek and read the given RandomAccessFile, so its file pointer is left moved.
 */
package com.nd.smartcan.content.base.utils;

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

public class GetFileImpl implements IGetFile {

    private static final String TAG = GetFileImpl.class.getSimpleName();

    public GetFileImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses the external cache when getSDCardCacheDir finds one; otherwise it uses the internal
     * cache directory with a separator appended.
     */
    private String getCacheDir(Context ctx) {
        String path = getSDCardCacheDir(ctx);
        if (TextUtils.isEmpty(path)) {
            path = ctx.getCacheDir().getPath();
            path = makesureFileSepInTheEnd(path);
        }
        return path;
    }

    /**
     * Returns how many bytes may still be written, capped at the buffer size. Example: total
     * 10000, already 8192 and buffer 4096 give 1808.
     */
    private int getNextReadCount(long totalSize, int readSize, int DEFAULT_BUFF_SIZE) {
        int nextReadCount = (totalSize - readSize) < DEFAULT_BUFF_SIZE ? (int) (totalSize - readSize) : DEFAULT_BUFF_SIZE;
        return nextReadCount;
    }

    private String getSDCardCacheDir(Context ctx) {
        String localDir = "";
        // From API 8 the context's external cache directory is used; older releases build the same
        // path under external storage by hand, only when the card is mounted. An empty string
        // means no external location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (ctx.getExternalCacheDir() == null) {
                Log.i(TAG, "ctx.getExternalCacheDir() == null");
            } else {
                localDir = ctx.getExternalCacheDir().getPath();

                localDir = makesureFileSepInTheEnd(localDir);

            }
        } else {
            if (!isSdCardExist()) {
                Log.i(TAG, "!isSdCardExist()");
            } else {
                localDir = String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", ctx.getPackageName());

            }
        }

        return localDir;
    }

    private boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private String makesureFileSepInTheEnd(String localDir) {
        if (!TextUtils.isEmpty(localDir)) {
            if (!localDir.endsWith(File.separator)) {
                localDir += File.separator;
            }
        }
        return localDir;
    }

    @Override
    public final boolean dealWithAfterUpLoad(File copyFile) {
        boolean deleteIsOk = false;
        if ((copyFile != null) && copyFile.exists()) {
            deleteIsOk = copyFile.delete();

        } else {
            Log.i(TAG, "copyFile is null or copyFile not exists");
        }
        return deleteIsOk;
    }

    @Override
    public final File getCopyFile(Context ctx, RandomAccessFile sourceFile, long beginCopyPos, long endPos) {

        File dest = null;
        if (ctx == null || sourceFile == null) {
            Log.i(TAG, "context or sourceFile is null");
            return dest;
        }

        // These checks allow a start above the end, for example start 10, end 5 and length 20. The
        // byte count is then negative, the loop never runs, and an empty file is returned.
        if (beginCopyPos < 0 || endPos <= 0) {
            Log.i(TAG, "beginCopyPos or endPos is less than zero");
            return dest;
        }

        if (beginCopyPos == endPos) {
            Log.i(TAG, "beginCopyPos equals to endPos");
            return dest;
        }

        try {
            long sourceFileLen = sourceFile.length();

            if (beginCopyPos >= sourceFileLen || endPos > sourceFileLen) {
                Log.i(TAG, "beginCopyPos or endPos larger than source length");
                return dest;
            }

            // With beginCopyPos 0 no seek is made, so copying starts at the pointer's current
            // position, and callers must have it at the start.
            if (beginCopyPos > 0) {
                sourceFile.seek(beginCopyPos);
            }

            byte[] DEFAULT_BUFF = new byte[1024 * 4];
            int tmp, readedCount;

            String destFileName = getCacheDir(ctx);
            if (TextUtils.isEmpty(destFileName)) {
                Log.i(TAG, "cannot get destdir for dest file");
                return dest;
            }

            File destDir = new File(destFileName);

            if (!destDir.exists()) {
                boolean result = destDir.mkdirs();
                if (!result) {
                    return dest;
                }
            }

            // The file name depends only on the current time in milliseconds.
            destFileName += "dest_file_" + System.currentTimeMillis();

            dest = new File(destFileName);
            if (dest.exists()) {
                dest.delete();
            }

            // 计算要写入文件的字节总数
            long destFileNeedWriteCount = endPos - beginCopyPos;
            // Each pass reads up to 4096 bytes but writes only the smaller of the bytes read and
            // the bytes still needed. Example: range 1000 to 6000 needs 5000 bytes; 4096 are
            // written, then 904 of the next read, and the loop stops at 5000. A read returning -1
            // ends the loop early.
            FileOutputStream fos = new FileOutputStream(destFileName);
            readedCount = 0;
            while (readedCount < destFileNeedWriteCount) {
                tmp = sourceFile.read(DEFAULT_BUFF);
                if (tmp == -1) {
                    break;
                }
                int writeCount = getNextReadCount(destFileNeedWriteCount, readedCount, DEFAULT_BUFF.length);
                writeCount = Math.min(writeCount, tmp);

                readedCount += writeCount;

                fos.write(DEFAULT_BUFF, 0, writeCount);

            }

            fos.flush();
            fos.close();

        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            // On a read or write error the method returns null instead of the copy.
            dest = null;
        }
        return dest;
    }

    @Override
    public final boolean isShouldUpLoad(Context ctx, File sourceFile) {

        // Checks run in order: null, empty, not a regular file, unreadable. File.length() is 0 for
        // a missing path, so a nonexistent file fails at the empty check.
        if (sourceFile == null) {
            Log.e(TAG, "\u6587\u4ef6\u7b56\u7565\u68c0\u67e5\uff0c\u53d1\u73b0\u6587\u4ef6\u662fnull");
            return false;
        } else if (sourceFile.length() <= 0) {
            Log.e(TAG, "\u6587\u4ef6\u7b56\u7565\u68c0\u67e5\uff0c\u53d1\u73b0\u6587\u4ef6\u662f\u7a7a");
            return false;
        } else if (!sourceFile.isFile()) {
            Log.e(TAG, "\u6587\u4ef6\u7b56\u7565\u68c0\u67e5\uff0c\u53d1\u73b0\u4e0d\u662f\u4e00\u4e2a\u6587\u4ef6");
            return false;
        } else if (!sourceFile.canRead()) {
            Log.e(TAG, "\u6587\u4ef6\u7b56\u7565\u68c0\u67e5\uff0c\u53d1\u73b0\u6587\u4ef6\u4e0d\u53ef\u8bfb");
            return false;
        }
        return true;
    }

    @Override
    public File getCopyFileWithName(Context ctx, String name, RandomAccessFile sourceFile, long beginCopyPos, long endPos) {

        File dest = null;
        if (ctx == null || sourceFile == null) {
            Log.i(TAG, "context or sourceFile is null");
            return dest;
        }

        if (beginCopyPos < 0 || endPos <= 0) {
            Log.i(TAG, "beginCopyPos or endPos is less than zero");
            return dest;
        }

        if (beginCopyPos == endPos) {
            Log.i(TAG, "beginCopyPos equals to endPos");
            return dest;
        }
        
        // Beyond getCopyFile's checks, a non-empty name is required because it goes into the
        // copy's file name.
        if (TextUtils.isEmpty(name)){
        	Log.i(TAG, "name is empty");
        	return dest;
        }

        try {
            long sourceFileLen = sourceFile.length();

            if (beginCopyPos >= sourceFileLen || endPos > sourceFileLen) {
                Log.i(TAG, "beginCopyPos or endPos larger than source length");
                return dest;
            }

            if (beginCopyPos > 0) {
                sourceFile.seek(beginCopyPos);
            }

            byte[] DEFAULT_BUFF = new byte[1024 * 4];
            int tmp, readedCount;

            String destFileName = getCacheDir(ctx);
            if (TextUtils.isEmpty(destFileName)) {
                Log.i(TAG, "cannot get destdir for dest file");
                return dest;
            }

            File destDir = new File(destFileName);

            if (!destDir.exists()) {
                boolean result = destDir.mkdirs();
                if (!result) {
                    return dest;
                }
            }
            
            Random random = new Random();
            int num = random.nextInt(10000);
            // The random number from 0 to 9999 is joined to the milliseconds with no separator:
            // name a, number 42 and time 5000 give dest_file_a_425000.
            destFileName += "dest_file_"+ name +"_" + num + System.currentTimeMillis();
            

            Log.i(TAG, "tempname = "+destFileName);
            
            dest = new File(destFileName);
            if (dest.exists()) {
                dest.delete();
            }

            // 计算要写入文件的字节总数
            long destFileNeedWriteCount = endPos - beginCopyPos;
            FileOutputStream fos = new FileOutputStream(destFileName);
            readedCount = 0;
            while (readedCount < destFileNeedWriteCount) {
                tmp = sourceFile.read(DEFAULT_BUFF);
                if (tmp == -1) {
                    break;
                }
                int writeCount = getNextReadCount(destFileNeedWriteCount, readedCount, DEFAULT_BUFF.length);
                writeCount = Math.min(writeCount, tmp);

                readedCount += writeCount;

                fos.write(DEFAULT_BUFF, 0, writeCount);

            }

            fos.flush();
            fos.close();

        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            dest = null;
        }
        return dest;
    }
}
