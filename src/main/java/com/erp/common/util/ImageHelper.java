/*
 * Decodes, downsamples, rotates, scales and saves Bitmaps from local files. The decode paths first
 * read only the image bounds, then pick an inSampleSize so the full image never has to be held in
 * memory. resampleImage chains getClosestResampleSize for a coarse sample, getResampling for an
 * exact scale to the size limit, and getExifOrientation for rotation. All of these are applied in
 * one Matrix through createBitmap. getThumb builds on getBitmap, and saveBitmapToFile writes JPEG
 * output.
 */
package com.erp.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageHelper {

	private static final String TAG = ImageHelper.class.getSimpleName();
	/**
	 * Default target size for the two-argument getThumb.
	 */
	private static int sThumbWidth = 80;
	private static int sThumbHeight = 80;

	public ImageHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static Bitmap getBitmap(File file) {
		return getBitmap(file, 800, 800);
	}

	public static Bitmap getBitmap(File f, int maxWidth, int maxHeight) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		o.inPurgeable = true;
		o.inInputShareable = true;
		o.inPreferredConfig = Bitmap.Config.RGB_565;

		BitmapFactory.decodeFile(f.getAbsolutePath(), o);
		// Sample size is the smaller of the two integer ratios. For example, 3200×2400 against
		// 800×800 gives min(4, 3) = 3. It is set only when the image exceeds a limit.
		if (maxWidth < o.outWidth || maxHeight < o.outHeight) {
			o.inSampleSize = Math.min(o.outWidth / maxWidth, o.outHeight
					/ maxHeight);
		}

		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), o);
	}

	private static int getClosestResampleSize(int cWidth, int cHeight,
			int maxSize) {
		// Finds the largest scale where scale × maxSize stays at or below the longer side, and
		// never returns less than 1. For example, 3000×2000 with maxSize 800 stops when 4 × 800 =
		// 3200 > 3000, so it returns 3.
		int maxScale = Math.max(cWidth, cHeight);

		int scale = 1;
		while (scale < Integer.MAX_VALUE) {
			if ((scale * maxSize) > maxScale) {
				scale--;
				break;
			}
			scale++;
		}

		return scale <= 0 ? 1 : scale;
	}

	/**
	 * Returns 90, 180 or 270 for the matching EXIF rotation tags. Any other tag value, a missing
	 * tag or an unreadable file gives 0.
	 */
	public static int getExifOrientation(String filepath) {
		int degree = 0;
		ExifInterface exif = null;

		try {
			exif = new ExifInterface(filepath);
		} catch (IOException ex) {

			Log.e(TAG, "cannot read exif", ex);
		}
		if (exif != null) {
			int orientation = exif
					.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation != -1) {
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				}
			}
		}
		return degree;
	}

	/**
	 * load local image
	 * 
	 */
	public static Bitmap getLoacalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// This decode fills options before inSampleSize is set, and the stream fis is closed
			// after decoding.
			BitmapFactory.decodeFile(url, options);
			// These options drive the later stream decode, which runs at full resolution (sample
			// size 1) in RGB_565.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inSampleSize = 1;

			// decode Bitmap
			Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * load local image
	 */
	public static Bitmap getLoacalBitmap(String imageUrl,
			int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The caller chooses the sample size, and no bounds pass is made.
		options.inSampleSize = inSampleSize;

		// decode Bitmap
		Bitmap bitmap = BitmapFactory.decodeFile(imageUrl, options);
		return bitmap;
	}

	private static BitmapFactory.Options getResampling(int cWidth, int cHeight,
			int maxDimension) {
		// Scales the longer side to exactly maxDimension and rounds both sides to the nearest
		// pixel. For example, 1500×1000 with 800 gives a scaler of 0.533, so 800×533. Only
		// outWidth and outHeight are meaningful in the returned options.
		float scaler;
		if (cWidth > cHeight) {
			scaler = ((float) maxDimension) / cWidth;
		} else if (cHeight > cWidth) {
			scaler = ((float) maxDimension) / cHeight;
		} else {
			scaler = ((float) maxDimension) / cWidth;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = (int) (scaler * cWidth + 0.5f);
		options.outHeight = (int) (scaler * cHeight + 0.5f);
		return options;
	}

	public static Bitmap getThumb(File f, boolean allowCrop) {
		return getThumb(f, sThumbWidth, sThumbHeight, allowCrop);
	}

	public static Bitmap getThumb(File f, int targetWidth, int targetHeight,
			boolean allowCrop) {

		Bitmap b = getBitmap(f, targetWidth, targetHeight);

		if (allowCrop) {
			if ((b.getWidth() != targetWidth)
					|| (b.getHeight() != targetHeight)) {
				// Uses the larger ratio so that both sides reach at least the target. For example,
				// a 100×50 bitmap with an 80×80 target scales by max(0.8, 1.6) = 1.6 to 160×80.
				// The whole image is kept and no pixels are cut.
				float scale = Math.max((float) targetWidth / b.getWidth(),
						(float) targetHeight / b.getHeight());
				Matrix mtx = new Matrix();
				mtx.setScale(scale, scale);
				b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
						mtx, true);
			}
		}
		return b;
	}

	public static Bitmap resampleImage(File input, int maxDim) throws Exception {
		return resampleImage(input.getAbsolutePath(), maxDim);
	}

	public static Bitmap resampleImage(String input, int maxDim)
			throws Exception {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(input, bounds);
		int cWidth = bounds.outWidth;
		int cHeight = bounds.outHeight;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = getClosestResampleSize(cWidth, cHeight, maxDim);

		Bitmap scaledBitmap = BitmapFactory.decodeFile(input, opts);

		// Create a matrix for the scaling and add the scaling data
		Matrix m = new Matrix();
		cWidth = scaledBitmap.getWidth();
		cHeight = scaledBitmap.getHeight();

		// The sampled decode can still exceed maxDim, because the sample size is rounded down.
		// When it does, the matrix scales it to the exact limit.
		if ((cWidth > maxDim) || (cHeight > maxDim)) {
			BitmapFactory.Options scaler = getResampling(cWidth, cHeight,
					maxDim);
			float sx = ((float) scaler.outWidth) / cWidth;
			float sy = ((float) scaler.outHeight) / cHeight;
			m.postScale(sx, sy);
		}

		// EXIF rotation is applied only above API level 4 (DONUT). The single createBitmap call
		// then performs both the scaling and the rotation.
		if (Integer.valueOf(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.DONUT) {
			int angle = getExifOrientation(input);
			if (angle != 0) {
				m.postRotate(angle);
			}
		}

		// Create a new bitmap and convert

		scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
				scaledBitmap.getWidth(), scaledBitmap.getHeight(), m, true);
		return scaledBitmap;
	}

	public static void saveBitmapToFile(Bitmap bitmap, File file) {
		// Default JPEG quality is 80.
		saveBitmapToFile(bitmap, file, 80);
	}

	/***
	 * save bitmap to file by path
	 */
	public static void saveBitmapToFile(Bitmap bitmap, File file, int quality) {
		if (!file.exists()) {
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Always JPEG, whatever the file extension. Any missing parent directories are created
			// first.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
