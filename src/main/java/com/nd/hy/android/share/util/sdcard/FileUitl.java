/*
 * Reads and writes images in the SD card cache directory named by SdCardUtil. The lookups join
 * that directory with a bare file name. saveImageToGallery writes a JPEG there and then asks the
 * media scanner to index it.
 */
package com.nd.hy.android.share.util.sdcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUitl {

	private static final String TAG = FileUitl.class.getSimpleName();

	public FileUitl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static Bitmap getFileBitmap(String filename) {
		// filename is relative; with directory D and "a.jpg" the path is D + separator + "a.jpg".
		String fullpath = SdCardUtil.getDefaulstCacheDirInSdCard()
				+ File.separator + filename;
		File file = new File(fullpath);
		if (file.exists()) {
			// Returns null both when the file is absent and when decodeFile cannot decode it.
			return BitmapFactory.decodeFile(fullpath);
		}
		return null;
	}

	public static boolean isFileExist(String filename) {
		String fullpath = SdCardUtil.getDefaulstCacheDirInSdCard()
				+ File.separator + filename;
		File file = new File(fullpath);
		return file.exists();
	}
	/**
	 * 把图片保存到相册
	 */
	public static boolean saveImageToGallery(Context mContext, Bitmap b,
			String curretDate) {
		boolean save = false;
		File path = new File(SdCardUtil.getDefaulstCacheDirInSdCard());
		if (!path.exists()) {
			// mkdir creates only the last directory; if its parent is missing it returns false and
			// nothing is saved.
			save = path.mkdir();
		} else {
			save = true;
		}
		if (save) {
			// curretDate is used directly as the file name.
			File file = new File(path, curretDate);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				// Always JPEG at quality 100, whatever extension the name carries.
				b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				// On a write error it returns false before the scan broadcast, and the stream is
				// not closed on that path.
				return false;
			}

			// 扫描存储卡
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			// The scan broadcast for this file's URI lets the gallery see the new image.
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			mContext.sendBroadcast(intent);
		}
		return save;
	}
}
