/*
 * Deletes directory contents recursively, optionally limited by a FilenameFilter that applies at
 * every level, and deleteFolder also removes the root folder.
 */
package com.nd.module_cloudalbum.ui.util;

import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;

/**
 * @Description 文件操作工具类
 */

public final class FileUtil2 {

    public static boolean deleteFileTree(final String target) {
        return deleteFilteredFiles(target, null);
    }

    /**
     * Returns true when target does not exist and false when it is a plain file. Otherwise it
     * returns true only if some matching entry was a directory, so a folder holding only files
     * returns false even after all of them are deleted.
     */
    public static boolean deleteFilteredFiles(final String target, final FilenameFilter filter) {
        boolean dirExisted = false;
        File targetFile = new File(target);
        if (targetFile.exists()) {
            if (!targetFile.isDirectory()) {
                return false;
            }
            File[] files = targetFile.listFiles(filter);
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }

                // A subdirectory is removed only when its recursion leaves it empty; entries the
                // filter rejected keep it in place.
                if (file.isDirectory()) {
                    deleteFilteredFiles(file.getAbsolutePath(), filter);
                    String[] subFiles = file.list();
                    if (subFiles == null || subFiles.length <= 0) {
                        file.delete();
                    }
                    dirExisted = true;
                }
            }
        } else {
            return true;
        }
        return dirExisted;
    }

    /**
     * Exceptions are logged, not thrown, and deleting the root simply fails if anything is left
     * inside it.
     */
    public static void deleteFolder(final String path) {
        try {
            deleteFileTree(path);
            File delFile = new File(path);
            delFile.delete();
        } catch (Exception e) {
            Log.e("FileUtil", "delFolder Exception-->", e);
        }
    }

}
