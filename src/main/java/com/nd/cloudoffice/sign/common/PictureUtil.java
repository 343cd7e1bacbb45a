/*
 * Shrinks image files and encodes them as Base64 JPEG text. It also manages photo files: the album
 * folder under the public Pictures directory, media-scanner registration and deletion.
 * bitmapToString calls getSmallBitmap, which uses calculateInSampleSize to size the decode.
 */
package com.nd.cloudoffice.sign.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PictureUtil {
	public PictureUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	static public String getAlbumName() {
		return "yunbangong";
	}

	static public File getAlbumDir() {
		// The folder is returned whether or not mkdirs succeeded.
		File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getAlbumName());
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
		return storageDir;
	}

	public static String bitmapToString(String filePath) {
		// 将Bitmap转换成字符串
		Bitmap bitmap = getSmallBitmap(filePath);
		String string = null;
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		// JPEG quality is 40 out of 100; Base64.DEFAULT output includes line breaks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bStream);
		byte[] bytes = bStream.toByteArray();
		string = Base64.encodeToString(bytes, Base64.DEFAULT);
		return string;
	}

	public static Bitmap getSmallBitmap(String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight without allocating pixels; the second
		// decodes the pixels using the computed sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 源图片的宽度
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;

		// An image within 480x800 on both sides decodes at full size with a sample size of 1.
		if (width > reqWidth || height > reqHeight) {
			int widthRadio = Math.round(width * 1.0f / reqWidth);
			int heightRadio = Math.round(height * 1.0f / reqHeight);
			// Each ratio is rounded and the smaller is kept, so 1920x2560 gives ratios 4 and 3
			// (3.2 rounded) and a sample size of 3.
			inSampleSize = heightRadio < widthRadio ? heightRadio : widthRadio;
		}
		return inSampleSize;
	}

	/**
	 * 将拍的照片加入到图库中
	 * @param context 上下文
	 * @param photoPath 照片所在路径
	 */
	public static void galleryAddPic(Context context, String photoPath) {
		// The broadcast asks the media scanner to index the file so that it appears in the
		// gallery.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(photoPath);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
	} 
	
	/**
	 * 用完后删除保存在本地的拍照照片
	 * @param photoPath 照片地址
	 */
	public static void deleteTempFile(String photoPath) {
		 File file = new File(photoPath);
		 if (file.exists()) {
			 file.delete();
		 }
	}

}
