/*
 * Writes a Bitmap to a file path, replacing any existing file, and reports success as a boolean
 * rather than throwing.
 */
package com.nd.sdp.im.common.utils.graphic;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.io.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图像工具类
 */

public final class ImageUtils {
    public ImageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存位图对象
     *
     * @param filePath 保存文件路径
     * @param bitmap 位图对象
     * @param format 保存格式
     * @param quality 保存质量
     * @return 是否保存成功
     * @throws IOException
     */
    public static boolean saveBitmap(
            String filePath, Bitmap bitmap,
            Bitmap.CompressFormat format,
            int quality) throws IOException {
        // Null bitmap, empty path or quality ≤ 0 (e.g. 0) skips all work and returns false.
        boolean validParam = (bitmap != null && !TextUtils.isEmpty(filePath) && quality > 0);
        FileOutputStream fos = null;
        try {
            if (validParam) {
                File file = new File(filePath);
                // An existing file must be deleted first. If deletion or creation fails, nothing
                // is written and false is returned.
                boolean createFile = !file.exists() || file.delete();
                if (createFile) {
                    boolean newFile = file.createNewFile();
                    if (newFile) {
                        fos = new FileOutputStream(file);
                        // Returns compress's own success flag. The finally block still closes the
                        // stream afterwards.
                        return bitmap.compress(format, quality, fos);
                    }
                }
            }
        } catch (Exception e) {
            // Every exception is swallowed here, so failures show up only as a false result.
            e.printStackTrace();
        } finally {
            // fos is still null when no stream was opened.
            IOUtils.closeSilently(fos);
        }
        return false;
    }
}
