/*
 * Writes a bitmap as a timestamp-named .jpg under DCIM/camera on external storage and returns a
 * file Uri for it. It returns null when storage is not mounted, when the save reports failure, or
 * when the file does not exist afterwards. Once storage is found mounted, the bitmap passed in is
 * recycled after the save attempt, whether or not the save succeeded. The caller must therefore
 * not draw that bitmap again.
 */
package com.product.android.ui.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.common.android.image.bitmap.BitmapUtils;
import com.nd.schoollife.common.utils.log.Logger2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.dependency.nd.com.forumui.R;

public class CameraSaver {
    /**
     * First character of the file.separator property, or '/' if the property is unset.
     */
    public static char fileSeparator = System
			.getProperty("file.separator", "/").charAt(0);
	
    /***
     * 保存bitmap到相机路径
     */
    public static Uri saveBitmapToCamera(Context context, Bitmap bitmap) {
        Uri uri = null;
        boolean isSDExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // This early return leaves the bitmap unrecycled.
        if (!isSDExist) {
            Logger2.log("LSM",context.getString(R.string.forum_sdcard_not_exist));
            return null;
        }
        String root = Environment.getExternalStorageDirectory() + "/DCIM/camera/";
        // The name runs from year down to milliseconds, so saves made in different milliseconds
        // get different names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS",
                Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        String fileName = sdf.format(date) + ".jpg";
        boolean saveResult = BitmapUtils.saveBitmap(root, fileName,
        		bitmap);

		// Only the caller's bitmap object is recycled; setting this local to null does not clear
		// the caller's reference.
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
        if (saveResult) {
            File file = new File(root + fileName);
            // The Uri is built only if the saved file can actually be found.
            if (file.exists()) {
                uri = Uri.fromFile(file);
            }
        }
        return uri;
    }

}
