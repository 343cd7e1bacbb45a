package com.nd.sdp.im.common.utils.storage;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 文件操作相关工具方法
 *
 */
public class FileUtils {
    public FileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 删除文件，如果传入的是文件夹，会递归地删除其中的所有文件和文件夹。
     *
     * @param file 待删除的文件对象
     * @return 删除的结果
     * @throws Exception 如果传入的文件为null，抛出 FileNotFoundException 异常
     */
    public static boolean delete(File file) throws Exception {
        // A missing file counts as successfully deleted, but a null file throws.
        if (file == null) {
            throw new FileNotFoundException("file is null");
        } else {
            if (!file.exists()) {
                return true;
            } else {
                if (file.isDirectory()) {
                    // listFiles can return null, for example on an I/O error, which would make the
                    // loop throw.
                    File[] files = file.listFiles();
                    for (File tempFile : files) {
                        // Results of child deletions are ignored; a failed child makes the final
                        // file.delete() on the directory return false.
                        delete(tempFile);
                    }
                }
                return file.delete();
            }
        }
    }

    /**
     * 根据文件路径获得File对象
     *
     * @param path 文件路径
     * @return File对象，路径为空或创建失败时返回null
     */
    public static File getFileByPath(String path) {
        // Blank paths such as "   " are treated like null.
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        try {
            return new File(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return {@code true}: 是<br> {@code false}: 否
     */
    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @return {@code true}: 是<br> {@code false}: 否
     */
    public static boolean isFileExist(String filePath) {
        return isFileExist(getFileByPath(filePath));
    }
}
