/*
 * Copies a byte range of an open RandomAccessFile into a new temporary file, and deletes such
 * files after upload, serving as the chunk source for the upload loop. getCopyFile validates the
 * range and gets a directory from getCacheDir, which prefers external storage and falls back to
 * the internal cache. It then copies in 4096-byte reads trimmed by getNextReadCount.
 * dealWithAfterUpLoad removes the copy once the caller is done with it.
 */
package com.nd.smartcan.accountclient.upload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.upload.IGetFile;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * 获取文件实现
 *
 */
public class GetFileImpl implements IGetFile {
    private static final String TAG = "GetFileImpl"; // 日志过滤TAG

    public GetFileImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final boolean dealWithAfterUpLoad(File copyFile) {
        boolean needDelete = false;

        if (copyFile != null && copyFile.exists()) {
            // Returns true only when the file existed and was deleted; a null or missing file
            // yields false.
            needDelete = copyFile.delete();
        } else {
            Logger.i(TAG, "copyFile is null or copyFile not exists");
        }

        return needDelete;
    }

    @Override
    public final File getCopyFile(Context context, RandomAccessFile sourceFile, long beginCopyPos, long endCopyPos) {
        if ((context == null) || (sourceFile == null)) {
            Logger.i(TAG, "context or sourceFile is null");
            return null;
        }

        // An end of zero is rejected too, since a range ending at 0 holds no bytes.
        if ((beginCopyPos < 0) || (endCopyPos <= 0)) {
            Logger.i(TAG, "beginCopyPos or endPos is less than zero");
            return null;
        }

        if (beginCopyPos == endCopyPos) {
            Logger.i(TAG, "beginCopyPos equals to endPos");
            return null;
        }

        try
        {
            File destFile = null; //目标文件

            long sourceLen = sourceFile.length();
            // The range is half-open: begin must lie inside the file and end may equal its length,
            // so a 70000-byte file accepts 65536 to 70000.
            if ((beginCopyPos < sourceLen) && (endCopyPos <= sourceLen)) {
                // A freshly opened file starts at position 0, so seeking is needed only for a
                // non-zero start.
                if (beginCopyPos > 0) {
                    sourceFile.seek(beginCopyPos);
                }

                // 获取目标文件路径
                String destDir = getCacheDir(context);
                if (TextUtils.isEmpty(destDir)) {
                    Logger.i(TAG, "cannot get destdir for dest file");
                    return null;
                }
                
                File descDirFile = new File(destDir);
                
                if (!descDirFile.exists()) {
                	descDirFile.mkdirs();
                }

                // The directory already ends with a separator, so the name is appended straight to
                // it; the millisecond suffix separates copies made at different times.
                String destFilePath = destDir + "dest_file_" + System.currentTimeMillis();
                destFile = new File(destFilePath);
                //如果存在用户拷贝的文件，将其删除。
                if (destFile.exists()) {
                    destFile.delete();
                }

                long copyLen = endCopyPos - beginCopyPos;
                int totalReadCnt = 0;

                FileOutputStream outputStream = new FileOutputStream(destFilePath);

                byte[] buffer = new byte[4096];
                while (totalReadCnt < copyLen) {
                    // A read may fetch bytes past the range end; the trim below drops them, and an
                    // early end of file leaves the copy shorter than requested.
                    int readCnt = sourceFile.read(buffer);//读取文件
                    if (readCnt == -1) {
                        break;
                    }

                    //根据实际情况获取每次循环需要读取的数据
                    int nextReadCnt = getNextReadCount(copyLen, totalReadCnt, 4096);

                    // Example: copying 4464 bytes writes 4096 on the first pass, then min(368,
                    // bytes read) on the second, ending exactly at the range end.
                    readCnt = Math.min(nextReadCnt, readCnt);

                    outputStream.write(buffer, 0, readCnt);
                    totalReadCnt += readCnt;
                }

                outputStream.flush();
                outputStream.close();
                
                //返回拷贝文件对象
                destFile = new File(destFilePath);

            } else {
                Logger.i(TAG, "beginCopyPos or endPos larger than source length");
                return null;
            }

            return destFile;
        } catch (IOException e) {
            Logger.w(TAG, e.getMessage());
            // Any I/O failure in seeking, reading or writing returns null instead of throwing.
            return null;
        }
    }

    /**
     * 获取缓存目录
     * 
     * @param ctx
     *            context
     * @return 缓存目录
     * 
     */
    private String getCacheDir(Context ctx) {
        //优先使用SD卡做缓存目录
        String cacheDir = getSDCardCacheDir(ctx);

        //如果SD卡缓存目录获取为空，则用data/data下面的cache目录做缓存目录
        if (TextUtils.isEmpty(cacheDir)) {
            // Used when external storage gives no path; the separator is added because the copy
            // name is concatenated without one.
            cacheDir = ctx.getCacheDir().getPath();
            cacheDir = makesureFileSepInTheEnd(cacheDir);
        }

        return cacheDir;
    }

    /**
     * 获取sdcard上的缓存目录
     *
     *
     * @param ctx
     *            上下文
     * @return sdcard缓存目录
     */
    private String getSDCardCacheDir(Context ctx) {
        String sdCardCache = "";

        // SDK (>= 8) 新的API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Null when external storage is unavailable, which leaves the empty string that makes
            // getCacheDir fall back.
            File extFile = ctx.getExternalCacheDir();
            if (extFile == null) {
                Logger.i(TAG, "ctx.getExternalCacheDir() == null");
            } else {
                sdCardCache = extFile.getPath();
                sdCardCache = makesureFileSepInTheEnd(sdCardCache);
            }
        } else {
            if (!isSdCardExist()) {
                Logger.i(TAG, "!isSdCardExist()");
            } else {
                // On older platforms the path is built by hand under external storage and already
                // ends with a slash.
                sdCardCache = String.format(Locale.getDefault(), Environment.getExternalStorageDirectory()
                        + "/Android/data/%s/cache/", ctx.getPackageName());
            }
        }

        return sdCardCache;
    }

    /**
     * 判断SDCard是否存在
     * 
     * 
     * @return true:存在,false:不存在
     */
    private boolean isSdCardExist() {
        String externalStorageState = android.os.Environment.getExternalStorageState();
        boolean ret = externalStorageState.equals("mounted");

        return ret;
    }

    /**
     * 确保目录路径的最后一个字符是/，如果不是就补加一个
     *
     *
     * @param dirPath
     *            目录路径
     * @return 结果目录路径
     */
    private String makesureFileSepInTheEnd(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return dirPath;
        }

        // Input with or without a trailing separator gives the same result, e.g. both /cache and
        // /cache/ become /cache/.
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }

        return dirPath;
    }

    /**
     *
     * 获取下次需要读取的数量。比如要读取3件，而目前一次最多只能读2件，则剩下一件才要程序进行读取把读取总值减去已经读取总值，得到 下次实际要读取的数量
     * 
     * @param totalLen
     *            总值
     * @param readLen
     *            已经读取总值
     * @param readLenOnce
     *            一次实际最多能读取的数量
     * @return 返回下次要读取数量
     */
    private int getNextReadCount(long totalLen, int readLen, int readLenOnce) {
        // Example: totalLen 4464 and readLen 4096 leave 368, less than 4096, so 368 is returned;
        // otherwise a full buffer is allowed.
        if (totalLen - readLen < readLenOnce) {
            return (int) (totalLen - readLen);
        } else {
            return readLenOnce;
        }

    }
}
