/*
 * Static file and path helpers for the content module: zipping one file, resolving a cache
 * directory, forcing a trailing separator onto directory strings, percent-encoding URL values and
 * writing text to a file. getCacheDir asks getSDCardCacheDir first and falls back to the context's
 * internal cache only when that returns an empty string, and both hand back paths ending in the
 * separator so callers can append file names directly. The helpers keep no state. The file helpers
 * report failures by logging or printing the exception instead of throwing, while urlEncode turns
 * failures into DaoException.
 */
package com.nd.smartcan.content.base.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件工具包
 */
public final class Utils {
    
    /** 日志TAG */
    public static final String TAG = Utils.class.getSimpleName();
    
    /**
     * 字符集-utf-8
     */
    public static final String CHAR_SET_NAME = "UTF-8";
    
    /**
     * Private, so the class is never instantiated; Boolean.FALSE unboxes to false, so the print
     * never runs and the block only references Hack.class.
     */
    private Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 将文件压缩成Zip文件
     * 
     * @param sourcePath 源文件路径
     * @param targetPath 压缩后的文件存放路径
     */
    public static void compressFile(final String sourcePath, final String targetPath) {
        // Both paths must be non-empty; otherwise only an error is logged and nothing is written.
        if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(targetPath)) {
            File sourceFile = new File(sourcePath);
            // A missing source ends the call after logging, before the target is touched.
            if (!sourceFile.exists()) {
                Logger.e(TAG, "源文件不存在！");
                return;
            }
            File targetFile = new File(targetPath);
            // The target is created up front if absent; a failure here is only printed, and the
            // FileOutputStream below still creates or truncates it.
            if (!targetFile.exists()) {
                try {
                    targetFile.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                // A directory source cannot be opened as a stream, so it fails here and the
                // exception is only printed.
                FileInputStream fis = new FileInputStream(sourceFile);
                FileOutputStream fos = new FileOutputStream(targetFile);
                BufferedInputStream bis = new BufferedInputStream(fis);
                ZipOutputStream zos = new ZipOutputStream(fos);
                // The archive holds exactly one entry, named after the source file's name without
                // its directory.
                ZipEntry entry = new ZipEntry(sourceFile.getName());
                zos.putNextEntry(entry);
                int read = 0;
                int len = 1024;
                byte[] buffer = new byte[len];
                // Copies in 1024-byte chunks until read returns -1 at end of file, writing only
                // the bytes actually read so the last partial chunk is not padded.
                while ((read = bis.read(buffer, 0, len)) != -1) {
                    zos.write(buffer, 0, read);
                }
                bis.close();
                // Closing the ZipOutputStream finishes the archive by writing its central
                // directory and also closes fos; without it the zip would not be readable.
                zos.close();
                fis.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.e(TAG, "文件路径为空！");
        }
    }
    
    /**
     * 获取cache目录，优先使用SD卡cache目录
     * 
     * @param ctx A Context
     * @return cache目录 结尾带"/"
     */
    public static String getCacheDir(final Context ctx) {
        // Example: with no usable external cache, getSDCardCacheDir returns an empty string and an
        // internal path such as /data/cache is returned as /data/cache/.
        String strCacheDir = getSDCardCacheDir(ctx);
        if (TextUtils.isEmpty(strCacheDir)) {
            strCacheDir = ctx.getCacheDir().getPath();
            strCacheDir = makesureFileSepInTheEnd(strCacheDir);
        }
        return strCacheDir;
    }

    /**
     * 获取SD卡cache目录
     * 
     * @param ctx A Context
     * @return cache目录 结尾带"/"
     */
    public static String getSDCardCacheDir(final Context ctx) {
        // Stays empty when no external cache is available, which getCacheDir treats as the signal
        // to fall back.
        String strCacheDir = "";
        // From API 8 the platform's per-app external cache is used; getExternalCacheDir returns
        // null when external storage is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (ctx.getExternalCacheDir() == null) {
                Logger.i(TAG, "ctx.getExternalCacheDir() == null");
            } else {
                strCacheDir = ctx.getExternalCacheDir().getPath();
                strCacheDir = makesureFileSepInTheEnd(strCacheDir);
            }
        } else if (isSdCardExist()) {
            strCacheDir = String.format(Locale.getDefault(), Environment.getExternalStorageDirectory().toString() + "/Android/data/%s/cache/", ctx
                    .getPackageName());
        } else {
            Logger.i(TAG, "!isSdCardExist()");
        }
        return strCacheDir;
    }

    /**
     * @return SD卡状态是否正常
     */
    public static boolean isSdCardExist() {
        // Only the fully mounted state counts, so a read-only mount or a removed card gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * 确保strDir结尾字符为“/”
     * 
     * @param strDir strDir
     * @return 返回“/”结尾的路径
     */
    public static String makesureFileSepInTheEnd(final String strDir) {
        String retVal = strDir;
        // Null or empty input is returned unchanged; example: "a/b" becomes "a/b/", while "a/b/"
        // stays as it is.
        if (!TextUtils.isEmpty(retVal) && !(retVal.endsWith(File.separator))) {
            retVal = retVal + File.separator;
        }
        return retVal;
    }

    /**
     * url编码
     * 
     * @param value url
     * @return String
     * @throws DaoException
     */
    public static String urlEncode(final String value) throws DaoException {
        try {
            // Uri.encode percent-encodes using UTF-8, for example a space becomes %20; any runtime
            // failure is rethrown as DaoException with code 1000.
            return Uri.encode(value, CHAR_SET_NAME);
        } catch (Exception ex) {
            throw new DaoException(1000, "Uri.encode, " + ex.getMessage());
        }
    }

    /**
     * 将String写入文件
     * 
     * @param content 文本内容
     * @param filePath 文件路径
     * @return 写入的文件
     */
    public static File writeStringToFile(String content, final String filePath) {
        File fileResult = null;
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // A null path or a missing parent directory makes this step or createNewFile throw, so
            // the text is never written.
            fileResult = new File(filePath);
            if (!fileResult.exists()) {
                // An exception from any step is printed and null is returned, so the caller can
                // tell that the write did not succeed.
                fileResult.createNewFile();
            }
            // FileWriter without append truncates an existing file and encodes with the platform
            // default charset, not CHAR_SET_NAME.
            fw = new FileWriter(fileResult);
            bw = new BufferedWriter(fw);
            // A null content throws inside the try; it is printed and null is returned.
            bw.write(content, 0, content.length());
        } catch (Exception e) {
            e.printStackTrace();
            fileResult = null;
        } finally {
            try {
                // Closing the BufferedWriter flushes the buffered text and also closes fw; a
                // failure while closing turns the result into null too, since the text may not
                // have reached the file.
                if (bw != null) {
                    bw.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                fileResult = null;
            }
        }
        return fileResult;
    }
}
