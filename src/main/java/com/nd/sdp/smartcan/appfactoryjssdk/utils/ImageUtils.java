/*
 * Rescales an image file to a requested width and height and writes the result as a new PNG file
 * in a temp folder under the app's SD-card root, returning the new path. Input is checked in
 * order: non-blank path, positive sizes, existing readable regular file, then a .jpg, .jpeg or
 * .png extension. Any failed check, decode failure or write failure logs and yields null. Decoding
 * is delegated to ImageHelper and encoding to Bitmap.compress.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.ImageHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    public ImageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param context                 the  context
     * @param sourceFilePath          要压缩的原图
     * @param targetSquareSidePxWidth 要压缩到的边长像素 x
     * @param targetSquareSidePxHigh  要压缩到的边长像素 h
     * @return 返回压缩后的文件路径  压缩文件放在应用根目录下的appfactoryTemp目录下
     */
    public static String compressPicture(Context context, String sourceFilePath, int targetSquareSidePxWidth, int targetSquareSidePxHigh) {
        if (null == sourceFilePath || sourceFilePath.trim().length() == 0) {
            Logger.i(TAG, "compressPicture：source file path is null ");
            return null;
        }

        if (targetSquareSidePxWidth <= 0 || targetSquareSidePxHigh <= 0) {
            Logger.i(TAG, "compressPicture：compress size is invalid 必须大于0 compressSizeX " + targetSquareSidePxWidth + " compressSizeY " + targetSquareSidePxHigh);
            return null;
        }

        File sourceFile = new File(sourceFilePath);
        if (!(sourceFile.exists() && sourceFile.isFile() && sourceFile.canRead())) {
            Logger.i(TAG, "compressPicture：source file is not exists or is not a file");
            return null;
        }

        String sourceFileName = sourceFile.getName();
        // The extension keeps its dot and the comparison is case-sensitive, so "photo.JPG" gives
        // ".JPG" and falls to the unsupported branch. A name with no dot gives "".
        int dotIndex = sourceFileName.lastIndexOf(".");
        String extensionName = dotIndex >= 0 ? sourceFileName.substring(dotIndex) : "";
        if (extensionName.equals(".jpg") ||
                extensionName.equals(".jpeg") ||
                extensionName.equals(".png")) {
            //统一压缩原图到缓存目录
            String tempFilePath = AppFactory.instance().getAppRootSdCardDir(context) + File.separator + "appfactoryTemp";
            File t = new File(tempFilePath);
            if (!t.exists()) {
                t.mkdir();
            }
            // The random UUID keeps repeated calls from sharing a file, and the output is PNG even
            // for a JPEG source, e.g. appfactoryTemp/compresstemp<uuid>.png.
            tempFilePath += File.separator + "compresstemp" + UUID.randomUUID() + ".png";
            Bitmap compreslossAspectRatiolosslossAspectRatioImage = null;
            try {
                // Decoding and scaling are delegated to ImageHelper; a FileNotFoundException from
                // it returns null before any output file is created.
                compreslossAspectRatiolosslossAspectRatioImage = ImageHelper.getInstance().getBitmapFromFile(sourceFile, targetSquareSidePxWidth, targetSquareSidePxHigh, 101);
            } catch (FileNotFoundException e) {
                Logger.e(TAG, "compressPicture：File:" + sourceFile.getAbsolutePath() + " not found!" + e.getMessage());
                tempFilePath = null;
                return tempFilePath;
            }


            File tempfile = new File(tempFilePath);
            // Removes any existing file at the target path so the PNG below is written to a fresh
            // file.
            if (tempfile.exists()) {
                tempfile.delete();
            }
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(tempfile);
                // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                compreslossAspectRatiolosslossAspectRatioImage.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } catch (FileNotFoundException e) {
                Logger.e(TAG, "compressPicture：File:" + sourceFile.getAbsolutePath() + " not found!" + e.getMessage());
                // On a write error the returned path is nulled, but the stream is still closed in
                // the finally block.
                tempFilePath = null;
            } catch (IOException e) {
                Logger.e(TAG, "compressPicture：Compressed sourceFile save exception" + e.getMessage());
                tempFilePath = null;
            } finally {
                if (null != fOut) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        Logger.e(TAG, "compressPicture：FileOutputStream close exception " + e.getMessage());
                    }
                }
            }

            return tempFilePath;
        } else {
            Logger.i(TAG, "compressPicture：不支持的压缩类型：" + extensionName + "(当前支持的压缩类型：.jpg .png .jpeg)");
        }
        return null;
    }
}
