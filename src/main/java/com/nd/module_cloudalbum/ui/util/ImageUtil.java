/*
 * Prepares photos whose EXIF orientation marks them as rotated. getImageRotation turns the
 * orientation tag into degrees. For any rotated non-GIF image, scaleImageIfNeeded writes a
 * processed copy through Utils.scaleImage into a cloudAlbumTemp folder under the app cache and
 * returns the copy's path. Every failure along the way falls back to the original path.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;

import java.io.File;
import java.io.IOException;

import utils.CommonSdCardUtils;

public class ImageUtil {

	public static int getImageRotation(String filePath) {
		ExifInterface exifInterface;
		try {
			exifInterface = new ExifInterface(filePath);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			int rotationAngle = 0;
			// Flipped and transposed orientations hit the default case and give 0, as do a missing
			// tag and an unreadable file.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90: rotationAngle = 90; break;
			case ExifInterface.ORIENTATION_ROTATE_180: rotationAngle = 180; break;
			case ExifInterface.ORIENTATION_ROTATE_270: rotationAngle = 270; break;
			default :
				break;
			}
			return rotationAngle;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	private static String getCacheDirectory(final Context context) {
		final StringBuilder sb = new StringBuilder();
		// External cache is used when an SD card is present and the directory resolves; otherwise
		// the internal cache is used.
		if (CommonSdCardUtils.isSdCardExist() && context.getExternalCacheDir() != null) {
			sb.append(context.getExternalCacheDir().getAbsolutePath());
		} else {
			sb.append(context.getCacheDir().getAbsolutePath());
		}

		if (TextUtils.isEmpty(sb.toString())) return null;
		sb.append("/cloudAlbumTemp");
		File cloudAlbumDir = new File(sb.toString());
		// A failed mkdirs is only logged; the path is still returned, so later file creation in it
		// can fail.
		if (!cloudAlbumDir.exists() && !cloudAlbumDir.mkdirs()) {
			Log.e("cloudAlbumTemp", "mkdirs failed dir:" + cloudAlbumDir.getAbsolutePath());
		}
		return cloudAlbumDir.getAbsolutePath();
	}

	public static String scaleImageIfNeeded(final Context context, String imagePath) {
		// Unrotated images are returned as they are, so only rotated files are copied.
		if (TextUtils.isEmpty(imagePath) || ImageUtil.getImageRotation(imagePath) <= 0) return imagePath;

		final File src = new File(imagePath);
		// GIFs are skipped by an extension check on the lower-cased name.
		if (src.getName().toLowerCase().endsWith("gif")) return imagePath;

		final String dir = getCacheDirectory(context);
		if (TextUtils.isEmpty(dir)) return imagePath;

		// The copy keeps the source file name, so two sources with the same name share one cache
		// file.
		final File file = new File(dir + File.separator + src.getName());
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return imagePath;
			}
		}

		try {
			Utils.scaleImage(context, imagePath, file.getAbsolutePath());
            Log.e("checkImageDegree","file.getAbsolutePath()="+file.getAbsolutePath());
        } catch (ScaleException e) {
			// A failed scale removes the output file and falls back to the source path.
			if (!file.delete()) {
				Log.e("checkImageDegree", "delete file failed filepath:" + file.getAbsolutePath());
			}
			return imagePath;
		}

		imagePath = file.getAbsolutePath();
		return imagePath;
	}
}
