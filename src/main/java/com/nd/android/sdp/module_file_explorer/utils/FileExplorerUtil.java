/*
 * Static helpers for the file browser. They format sizes, numbers and dates, split paths into
 * directory, name and extension, read APK icons and MediaStore ids, and build FileExplorerInfo
 * entries. The path helpers split on the last '/' or '.' and return an empty string when that
 * character is absent.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class FileExplorerUtil {

    /**
     * Any path containing this substring is treated as not normal and left out of child counts.
     */
    private static String ANDROID_SECURE = ".android_secure";
    public static final String ROOT_PATH = "/";

    public FileExplorerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 按千位分隔格式化数字
     */
    public static String convertNumber(long number) {
        // For example, 1234567 becomes "1,234,567"; the grouping character follows the default
        // locale.
        return String.format("%,d", number);
    }

    /**
     * 将文件大小显示
     */
    public static String convertStorage(long size) {
        // Uses binary units. For example, 1536 bytes give "1.5 K", 200 MiB gives "200 M" because
        // values above 100 drop the decimal, exactly 100 K gives "100.0 K", and 3 GiB gives "3.0
        // G".
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        String ret = "";
        if (size >= gb) {
            ret = String.format("%.1f G", (float) size / gb);
        }
        else if (size >= mb) {
            float f = (float) size / mb;
            ret = String.format(f > 100 ? "%.0f M" : "%.1f M", f);
        }
        else if (size >= kb) {
            float f = (float) size / kb;
            ret = String.format(f > 100 ? "%.0f K" : "%.1f K", f);
        }
        else {
            ret = String.format("%d B", size);
        }
        return ret;
    }

    public static String formatDateString(Context context, long time) {
        // Date and time patterns follow the device locale and its 12/24-hour setting.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date date = new Date(time);
        return dateFormat.format(date) + " " + timeFormat.format(date);
    }

    /**
     * 获取扩展名
     */
    public static String getExtFromFilename(String filename) {
        String ext = "";
        // Takes the text after the last dot, so "a.tar.gz" gives "gz". A name with no dot, or one
        // ending in a dot, gives "".
        int dotPosition = filename.lastIndexOf('.');
        if (dotPosition != -1) {
            ext = filename.substring(dotPosition + 1, filename.length());
        }
        return ext;
    }

    /**
     * 获取文件对应的apk图标
     */
    public static Drawable getApkIcon(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // The archive is not installed, so both source paths are pointed at the file to let
            // loadIcon read resources from it.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            try {
                return appInfo.loadIcon(pm);
            }
            catch (OutOfMemoryError e) {
                // On out-of-memory, the icon is dropped and null is returned.
                System.gc();
            }

        }
        return null;
    }

    public static long getDbId(Context context, String path, boolean video) {
        long id = 0;
        // Queries the external video or images table for rows whose DATA column equals the path
        // exactly. Only the first row is read, and 0 is returned when nothing matches or the
        // cursor is null.
        Uri uri = video? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");
        String[] selectionArgs = {path};
        String[] columns = {BaseColumns._ID, MediaStore.MediaColumns.DATA};
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, columns, MediaStore.MediaColumns.DATA + "=?", selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }

    /**
     * 获取绝对路径的文件名
     */
    public static String getNameFromFilepath(String filepath) {
        String fname = "";
        // For example, "/sdcard/a/b.txt" gives "b.txt", while a path without '/' gives "".
        int pos = filepath.lastIndexOf('/');
        if (pos != -1) {
            fname = filepath.substring(pos + 1);
        }
        return fname;
    }

    /**
     * 获取去掉扩展名的文件名
     */
    public static String getNameFromFilename(String filename) {
        String fname = "";
        // For example, "b.txt" gives "b", but a name with no dot gives "" rather than the whole
        // name.
        int pos = filename.lastIndexOf('.');
        if (pos != -1) {
            fname = filename.substring(0, pos);
        }
        return fname;
    }

    /**
     * 获取文件所在目录的路径
     */
    public static String getPathFromFilepath(String filepath) {
        String fname = "";
        int pos = filepath.lastIndexOf('/');
        // For example, "/sdcard/a/b.txt" gives "/sdcard/a", while "/x" gives "".
        if (pos != -1) {
            fname = filepath.substring(0, pos);
        }
        return fname;
    }

    public static FileCategoryHelper.FileCategory getFileCategory(String path, String mimeType) {
        // A non-empty MIME type takes priority. The path is used only when the MIME type is empty,
        // and null is returned when both are empty.
        if (TextUtils.isEmpty(mimeType)) {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            else {
                return FileCategoryHelper.getCategoryFromPath(path);
            }
        }
        else {
            return FileCategoryHelper.getCategoryFromMime(mimeType);
        }
    }

    public static FileExplorerInfo getFileInfo(File file) {
        FileExplorerInfo fileInfo = new FileExplorerInfo();
        String path = file.getPath();
        File f = new File(path);
        fileInfo.fileName = file.getName();
        fileInfo.ModifiedDate = f.lastModified();
        fileInfo.IsDir = f.isDirectory();
        fileInfo.filePath = path;
        if (fileInfo.IsDir) {
            // listFiles returns null when the directory can't be listed, and then the whole entry
            // is null, so callers must handle a null result.
            File[] files = f.listFiles();
            if (files == null) {
                return null;
            }
            else {
                int count = 0;
                for (File child : files) {
                    // Children whose path contains the secure-folder marker are not counted.
                    if (isNormalFile(child.getAbsolutePath())) {
                        count++;
                    }
                }
                fileInfo.Count = count;
            }
        }
        else {
            // Size is set only for files. Directories keep fileSize 0, and files keep Count 0.
            fileInfo.fileSize = f.length();
        }
        return fileInfo;
    }

    public static FileExplorerInfo getFileInfo(String path) {
        File f = new File(path);
        // Returns null for a missing path. Unlike the File overload, this version sets fileSize
        // for directories too and never counts children.
        if (!f.exists()) {
            return null;
        }
        FileExplorerInfo fileInfo = new FileExplorerInfo();
        fileInfo.fileName = FileExplorerUtil.getNameFromFilepath(path);
        fileInfo.ModifiedDate = f.lastModified();
        fileInfo.IsDir = f.isDirectory();
        fileInfo.filePath = path;
        fileInfo.fileSize = f.length();
        return fileInfo;
    }

    public static boolean isNormalFile(String fileAbsolutePath) {
        // Plain substring test anywhere in the path, so files nested inside that folder are also
        // excluded.
        if (fileAbsolutePath.indexOf(ANDROID_SECURE) == -1) {
            return true;
        }
        return false;
    }

    public static boolean isSDCardReady() {
        // Only the mounted state counts as ready, so a read-only mount returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
