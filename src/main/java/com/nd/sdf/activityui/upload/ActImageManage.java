/*
 * Scales images to a square target size and writes the result as a temporary file beside the
 * source, and offers small file-name helpers. reSizeImage is the entry point: it reads the
 * extension with getExtensionName, skips scaling for an exact ".GIF" match, and otherwise calls
 * compressImageSizeAndSave, which builds the output name through getFileNameNoEx. Every member is
 * static, no state is kept between calls, and the only constructor is private.
 */
package com.nd.sdf.activityui.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class ActImageManage {

    public static final String IMAGE_PATH_TEMP = "_TEMP";// 临时图片

    public static final String IMAGE_EXT_JPG = ".JPG";// 扩展名JPG
    public static final String IMAGE_EXT_PNG = ".PNG";// 扩展名PNG
    public static final String IMAGE_EXT_GIF = ".GIF";// 扩展名GIF

    public static final int IMAGE_SIZE_120 = 120;// 图片尺寸120

    public static final int IMAGE_SIZE_80 = 80;

    public static final int IMAGE_SIZE_960 = 960;

    public static final int IMAGE_SIZE_640 = 640;

    public static final int IMAGE_SIZE_320 = 320;

    public static final int IMAGE_SIZE_160 = 160;

    public static final int IMAGE_SIZE_240 = 240;
    private ActImageManage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 缩放图片并保存为临时文件；已缩放保存时返回空串，否则返回原路径
     */
    private static String compressImageSizeAndSave(String imagePath, String fileExt, int size)
            throws IOException {
        // outImgPath starts as the source path and is returned unchanged for an empty path, an
        // undecodable file (decodeFile returns null) or an image below size; it becomes "" only
        // once a scaled copy is being written.
        String outImgPath = imagePath;
        if (!TextUtils.isEmpty(imagePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // 尺寸小于该尺寸的不再做缩放
                if (w < size || h < size) {
                    return outImgPath;
                }
                Matrix m = new Matrix();
                // Width and height are scaled independently, so the result is always size×size and
                // the aspect ratio is not kept: 1280×960 with size 640 gives sx 0.5 and sy about
                // 0.667, producing 640×640.
                float sx = (float) size / w;
                float sy = (float) size / h;
                m.postScale(sx, sy); // 长和宽放大缩小的比例
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);// createBitmap()方法中定义的参数x+width要小于或等于bitmap.getWidth()
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                String RetStr = "";
                // The temporary file sits beside the source: "/a/b.png" becomes "/a/b_TEMP" plus
                // ".JPG" or ".PNG", and FileOutputStream overwrites any existing file there.
                String baseName = getFileNameNoEx(imagePath);
                // Only an exact ".JPG" match is encoded as JPEG at quality 100; any other value
                // falls through to PNG.
                if (IMAGE_EXT_JPG.equals(fileExt)) { // JPG文件
                    RetStr = baseName + IMAGE_PATH_TEMP + IMAGE_EXT_JPG;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                } else {
                    RetStr = baseName + IMAGE_PATH_TEMP + IMAGE_EXT_PNG;
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                }

                // Set before the write; if FileOutputStream or writeTo throws, the IOException
                // leaves the method and this value is never returned.
                outImgPath = "";

                FileOutputStream out = new FileOutputStream(RetStr);
                bos.writeTo(out);
                bos.flush();
                bos.close();
                out.flush();
                out.close();

            }
        }
        return outImgPath;
    }

    /**
     * 获取文件后缀名
     * 
     * @param filename
     * @return
     */
    public static String getExtensionName(String filename) {
        // A dot that is the last character, or no dot at all, falls through to the upper-case
        // branch below.
        if ((filename != null) && (filename.length() > 0)) {
            int i = filename.lastIndexOf('.');

            if ((i > -1) && (i < (filename.length() - 1))) {
                // Returns the text after the last dot without the dot, case unchanged: "img.png"
                // gives "png".
                return filename.substring(i + 1);
            }
        }

        // Reached for names with no usable extension: "photo." returns "PHOTO.", and null or ""
        // returns "".
        if (!TextUtils.isEmpty(filename)) {
            Logger.e("getExtensionName", "filename.toUpperCase() = " + filename.toUpperCase());
            return filename.toUpperCase();
        } else {
            return "";
        }

    }

    /**
     * 获取文件名无后缀名
     * 
     * @param filename
     * @return
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // The upper bound always holds, so any dot counts, including one in a directory name:
            // "/x.d/file" gives "/x". No dot, null or "" returns the input unchanged.
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }
    /**
     * 图片下载拼装http头列表
     * 
     * @return
     */
    public static HashMap<String, String> getHttpHashMap() {
        HashMap<String, String> httpHashMap = new HashMap<String, String>();
        // The map holds a single "RANGE" key with an empty value.
        httpHashMap.put("RANGE", "");
        return httpHashMap;
    }
    public static String reSizeImage(String sourceImage, int size) {
        String outImage;
        // Null or empty input is returned as given.
        if (!TextUtils.isEmpty(sourceImage)) {
            // 获取图片后缀
            String strFileExt = getExtensionName(sourceImage);
            String outImagePath = "";
            if (!IMAGE_EXT_GIF.equals(strFileExt)) {
                try {
                    // An IOException is printed and outImagePath stays "", which the next check
                    // turns into sourceImage.
                    outImagePath = compressImageSizeAndSave(sourceImage, strFileExt, size);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Either branch yields sourceImage, since the helper returns the original path or
                // ""; the scaled copy, when made, is found only at the _TEMP path.
                if (TextUtils.isEmpty(outImagePath)) {
                    outImage = sourceImage;
                } else {
                    outImage = outImagePath;
                }
            } else {
                outImage = sourceImage;
            }
        } else {
            outImage = sourceImage;
        }
        return outImage;
    }

}
