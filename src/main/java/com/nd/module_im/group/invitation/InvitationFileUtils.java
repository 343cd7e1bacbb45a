/*
 * Static helpers that resolve the image and video folder paths from the file path manager and
 * write a bitmap to a file as JPEG. Each path helper asks for a sample file named "test" and
 * returns its parent folder. They return an empty string when the context or that file is null.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;

public class InvitationFileUtils {

	public InvitationFileUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取视频文件夹路径
	 */
	public static String getVideoDirPath(Context context){
		 
		if(context == null){
			return "";
		}

		File lVideoFile = FilePathManager.getVideoFile(context, "test", false);
		if(lVideoFile == null){
			return "";
		}

		return lVideoFile.getParentFile().getPath();
	}
	
	/**
	 * 保存图片到指定路径下
	 */
	public static boolean saveBitmap(String path,Bitmap bitmap) throws IOException {
	    boolean result = false;
	    if (null == bitmap || TextUtils.isEmpty(path)) {
	        return result;
	    }
        
	    // Any existing file is deleted first. If deletion or creation fails, the method returns
	    // false without writing.
	    File f = new File(path);
	    if (f.exists()) {
	        if (!f.delete()) {
	            return result;
	        }
	    }
        
	    FileOutputStream fOut = null;
	    try {
	        if (f.createNewFile()) {
	            fOut = new FileOutputStream(f);
	        } else {
	            return result;
	        }
	        // Quality 100 is the highest JPEG quality setting.
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
	        result = true;
	    } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                fOut.close();
            }
        }
        return result;
	}
	
	/**
	 * 获取图片文件夹路径
	 */
    public static String getImageDirPath(Context context) {
        if (context == null) {
            return "";
        }
        
        File file = FilePathManager.getImageFile(context, "test", false);
        if (file == null) {
            return "";
        }
        
        return file.getParentFile().getPath();
    }
}
