/*
 * Re-encodes a .jpg, .jpeg or .png file as a PNG in a temp folder under the app's SD card root. It
 * returns the new file's path, or null on failure. compressPicture checks the path, the target
 * size and the extension before decoding. It then decodes the image through ImageHelper with the
 * given dimensions and writes the bitmap out as PNG.
 */
package com.nd.component.utils;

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

/**
 * @功能  图片处理PB用到的公共方法
 */

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    public ImageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 压缩原图 指定大小
     * @return 压缩后的图片路径 null：压缩失败
     */
    public static String compressPicture(Context context, String sourceFilePath , int compreesX , int compreesY){

        // A null or blank path returns null without touching the file system.
        if(sourceFilePath == null || sourceFilePath.trim().length()==0) {
            Logger.i(TAG,"compressPicture：source file path is null ");
            return null;
        }

        // Both target dimensions must be positive; 0 or any negative value returns null.
        if(compreesX <= 0 || compreesY <= 0){
            Logger.i(TAG,"compressPicture：compress size is invalid 必须大于0 compressSizeX " + compreesX + " compressSizeY " + compreesY);
            return null;
        }

        //源文件
        File sourceFile = new File(sourceFilePath);

        if(!sourceFile.exists() || sourceFile.isFile() == false || !sourceFile.canRead()){
            Logger.i(TAG,"compressPicture：source file is not exists or is not a file");
            return null;
        }

        //获取文件名称
        String sourceFileName = sourceFile.getName();

        // A name with no "." makes lastIndexOf return -1; the whole name is then taken as the
        // suffix and rejected below.
        String suffix = sourceFileName.substring(Math.max(0, sourceFileName.lastIndexOf(".")));

        // The match is case-sensitive, so a file named photo.JPG is rejected.
        if(suffix.equals(".jpg") || suffix.equals(".jpeg") || suffix.equals(".png")){

        }else{
            Logger.i(TAG,"compressPicture：不支持的压缩类型：" + suffix + "(当前支持的压缩类型：.jpg .png .jpeg)");
            return null;
        }

        //创建目录
        String tempDir = AppFactory.instance().getAppRootSdCardDir(context) + File.separator + "appfactoryTemp";
        File tempFileDir = new File(tempDir);
        if(tempFileDir.exists() == false){
            tempFileDir.mkdir();
        }

        // A random UUID gives each call its own output name, and the extension is .png whatever
        // the input type.
        String compreesFilePath = tempDir + File.separator + "compresstemp"+ UUID.randomUUID() + ".png";

        //统一压成png
        Bitmap tempBitmap = null;
        try {
             tempBitmap = ImageHelper.getInstance().getBitmapFromFile(sourceFile, compreesX, compreesY, 101);
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "compressPicture：" + "File:" + sourceFile.getAbsolutePath() + " not found!" + e.getMessage());
            return null;
        }

        File compreesFile = new File(compreesFilePath);
        if(compreesFile.exists())
            compreesFile.delete();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(compreesFile);
            // PNG is lossless, so the quality value 100 does not change the output.
            tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "compressPicture：" + "File:" + sourceFile.getAbsolutePath() + " not found!" + e.getMessage());
            // Clearing the path on a write failure makes the method return null.
            compreesFilePath = null;
        } catch (IOException e) {
            Logger.e(TAG, "compressPicture：" + "Compressed sourceFile save exception" + e.getMessage());
            compreesFilePath = null;
        }finally {
            // The stream is closed on every path; a failure to close is only logged and does not
            // change the returned path.
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                Logger.e(TAG,"compressPicture：" + "FileOutputStream close exception " + e.getMessage());
            }
        }

        return compreesFilePath;
    }
}
