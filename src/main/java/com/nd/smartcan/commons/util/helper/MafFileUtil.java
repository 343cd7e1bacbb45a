/*
 * Creates, copies and names files in a temporary folder on external storage, and picks storage
 * folders on an Android device. getSDPath is the base: getTempDir builds the appfactoryTemp folder
 * under it, generateFilePath creates an empty file there named by generateUniqueFileName, and the
 * two fileInputNewGenerateFile overloads fill that file from a stream or through fileChannelCopy.
 * Each step reports failure as null, or false for the copy, and logs any IOException as a warning
 * instead of throwing, so callers must check each result. getAbulmString and getUniqName resolve
 * other paths and share nothing with the temp-file chain beyond getSDPath.
 */
package com.nd.smartcan.commons.util.helper;

import android.content.Context;
import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

public final class MafFileUtil {
    /**
     * MafFileUtil
     */
    private static final String TAG = MafFileUtil.class.getSimpleName();
    /**
     * 临时文件目录
     */
    private static String tempFile = "appfactoryTemp";

    public MafFileUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 文件通道拷贝
     *
     * @param source 源文件
     * @param dest 输出文件
     * @return boolean
     */
    public static boolean fileChannelCopy(File source, File dest) {
        // Delegates to Commons IO copyFile; any IOException becomes a false result after a
        // warning, so callers never see the exception.
        try {
            FileUtils.copyFile(source, dest);
        } catch (IOException e) {
            Logger.w(TAG, "fileChannelCopy " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 输入指针流生成文件
     *
     * @param in 指针流
     * @param fix fix
     * @return File
     */
    public static File fileInputNewGenerateFile(InputStream in, String fix) {
        File file = null;
        if (in == null) {
            return file;
        }

        // The suffix goes straight to generateFilePath, so a null or blank fix, or unmounted
        // external storage, yields null before the stream is read.
        file = generateFilePath(fix);
        if (file == null) {
            return file;
        }

        try {
            FileUtils.copyInputStreamToFile(in, file);
        } catch (IOException e) {
            // On a copy failure the already created file is still returned, so it may be empty or
            // only partly written.
            Logger.w(TAG, "fileInputNewGenerateFile:" + e.getMessage());
        }
        return file;
    }

    /**
     * 通过传入的File文件生成生一份新文件，默认新文件的后缀名与源文件的后缀名相同
     *
     * @param sourceFile 原始文件
     * @return File
     */
    public static File fileInputNewGenerateFile(File sourceFile) {
        File destFile = null;
        if (sourceFile == null) {
            Logger.w(TAG, "fileInputNewGenerateFile sourceFile is null ");
            return destFile;
        }
        if (!sourceFile.exists()) {
            Logger.w(TAG, "fileInputNewGenerateFile sourceFile not exist ");
            return destFile;
        }
        if (sourceFile.isDirectory()) {
            Logger.w(TAG, "fileInputNewGenerateFile sourceFile is Directory  ");
            return destFile;
        }

        // 获取sourceFile的后缀名
        String fileName = sourceFile.getName();
        String fileEx = "";
        // Example: "photo.tar.gz" gives "gz", while a name without a dot, or one ending in a dot
        // such as "a.", gives "".
        int posE = fileName.lastIndexOf(".");
        if (posE < 0) {
            fileEx = "";
        } else {
            fileEx = fileName.substring(posE + 1, fileName.length());
        }

        // 生成目标文件
        destFile = generateFilePath(fileEx);
        // If the copy fails, null is returned but the empty file already created by
        // generateFilePath stays in the temp folder.
        if (destFile == null || !fileChannelCopy(sourceFile, destFile)) {
            destFile = null;
        }
        return destFile;
    }

    /**
     * 生成文件路径
     *
     * @param fix 后缀名
     * @return File
     */
    public static File generateFilePath(String fix) {
        File file = null;
        // A blank suffix returns null, so every file this method makes carries an extension.
        if ((fix == null) || (fix.trim().length() == 0)) {
            return file;
        }

        File tempDir = getTempDir();
        if (tempDir == null) {
            return file;
        }

        // 临时文件路径+生成的随机文件名
        String newFilePath = tempDir.getPath() + File.separator + generateUniqueFileName(fix);
        //创建新文件，
        File newfile = new File(newFilePath);
        // The file is handed back whenever createNewFile does not throw; its boolean result is not
        // consulted.
        try {
            newfile.createNewFile();
            file = newfile;
        } catch (IOException e) {
            Logger.w(TAG, "generateFilePath:" + e.getMessage());
        }
        return file;
    }

    /**
     * 生成随机且不重复的文件名
     *
     * @param fix 后缀名
     * @return String
     */
    public static String generateUniqueFileName(String fix) {
        synchronized (MafFileUtil.class) {
            UUID guiId = UUID.randomUUID();
            String name = "";
            if ((fix == null) || (fix.trim().length() == 0)) {
                name += guiId.toString();
            } else {
                // Example: fix " jpg " is trimmed, giving a random UUID followed by ".jpg"; a
                // blank fix gives the bare UUID.
                name += guiId.toString() + "." + fix.trim();
            }
            return name;
        }
    }

    /**
     * 获取相册的DCIM目录。若不存在，则获取sdcard。若sdcard不存在,则获取系统data目录。 目录添加包名
     *
     * @param context 上下文
     * @return String
     */
    public static String getAbulmString(Context context) {
        String packName = context.getPackageName();
        if (packName == null) {
            return null;
        }

        // The DCIM path is returned as is, without the package name, whenever that folder exists;
        // only the two fallbacks append packName.
        File dcimFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if ((dcimFile.exists()) && (dcimFile.isDirectory())) {
            return dcimFile.getAbsolutePath();
        }
        String filePath;
        if (getSDPath() != null) {
            filePath = getSDPath().getAbsolutePath() + File.separator + packName;
            File fileDir = new File(filePath);
            if (!fileDir.exists()) {
                // mkdir creates only the last level and its result is ignored, so the path is
                // returned even if creation failed.
                fileDir.mkdir();
            }
            return filePath;
        }

        String mFilePath = Environment.getDataDirectory().getAbsolutePath() + File.separator + packName;
        File fileDir = new File(mFilePath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        return mFilePath;
    }

    /**
     * 获取SD卡路径
     *
     * @return File
     */
    public static File getSDPath() {
        // Only MEDIA_MOUNTED counts; read-only or removed storage gives null, which makes
        // getTempDir return null and getAbulmString fall back to the data directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    /**
     * 获取临时文件
     *
     * @return File
     */
    public static File getTempDir() {
        File sdPath = getSDPath();
        if (sdPath == null) {
            return null;
        }

        // 临时文件 存储路径: sdcard/appfactoryTemp
        String filePath = sdPath.getPath() + File.separator + tempFile;
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            // mkdirs builds missing parents, but its result is not checked, so the returned File
            // may not exist.
            fileDir.mkdirs();
        }
        return fileDir;
    }

    /**
     * 获取不重复的文件路径<br/>
     * 得到的文件地址：原文件地址+(count). 例：原文件地址为：abc.txt，如果已有此文件名，则返回值为
     * abc(1).txt
     *
     * @param targetDir 原路径
     * @param type 后缀名
     * @return String
     */
    public static String getUniqName(String targetDir, String type) {

        // Example: for targetDir "/d/abc" and type ".txt" with /d/abc.txt present, the else branch
        // yields "/d/abc(1)"; if that also exists and RegexUtil reports a trailing count, the text
        // from the last "(" is cut and "(" + i + ")" appended, the first such pass rebuilding
        // "(1)" because i is still 1, later passes giving "(2)", "(3)" until a free name is found.
        int i = 1;
        String destName;
        while (new File(targetDir + type).exists()) {
            // 新文件命名
            if (RegexUtil.isEndWithCount(targetDir)) { // 有(count)
                destName = targetDir;
                int pos = targetDir.lastIndexOf("(");// 去掉（）
                targetDir = destName.substring(0, pos);
                targetDir = targetDir + "(" + (i++) + ")";
            } else { // 没有（count）,第一次重复时
                targetDir = targetDir + "(" + i + ")";
            }
        }
        return targetDir + type;
    }

}
