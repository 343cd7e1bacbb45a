/*
 * Decodes, subsamples, scales, rotates and classifies images and resolves local image paths. In
 * loadLocalBitmapExactScaled, loadLocalBitmapRoughScaled decodes the file with a coarse sample
 * factor, getDegree reads the EXIF angle, rotateBitmap turns the bitmap upright, and compress
 * resizes its longer side. The file decoders first run a bounds-only pass to learn the image size
 * before decoding pixels. rotateBitmap recycles the bitmap it is given when it returns a rotated
 * copy, so callers keep only the returned one.
 */
package com.nd.android.weiboui.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nd.android.weiboui.utils.weibo.WeiboLogTool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
	private static final String TAG = "ImageUtils";
	private static final int ROTATE_90 = 90;
	private static final int ROTATE_180 = 180;
	private static final int ROTATE_270 = 270;

	/**
	 * One factor is used for both axes, so the aspect ratio is kept: a 400x800 bitmap with
	 * destHeight 200 gets scale 0.25 and becomes 100x200.
	 */
	public static Bitmap bitmapZoomByHeight(Bitmap bmLargePicture,
			float destHeight) {
		// 缩放值
		float scale = destHeight / bmLargePicture.getHeight();

		return bitmapZoomByScale(bmLargePicture, scale, scale);
	}

	/**
	 * Scales the whole bitmap through a matrix with filtering on and does not recycle the input; a
	 * null result from createBitmap falls back to the original.
	 */
	public static Bitmap bitmapZoomByScale(Bitmap bmLargePicture,
			float scaleWidth, float scaleHieght) {
		int width = bmLargePicture.getWidth();
		int height = bmLargePicture.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHieght); // 长和宽放大缩小的比例
		Bitmap desBitmap = Bitmap.createBitmap(bmLargePicture, 0, 0,
				width,
				height,
				matrix,
				true);

		return (null == desBitmap) ? bmLargePicture : desBitmap;
	}

	/**
	 * Needs options already filled by a bounds-only decode. The image's shorter side divided by
	 * the shorter requested side is rounded, then the factor grows until the sampled pixel count
	 * is at most twice the requested area. Example: 4000x3000 for 800x600 gives round(3000/600)=5,
	 * and 12,000,000/25=480,000 is within 960,000, so 5 is returned; a shorter side that is not
	 * larger returns 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 找出图片较小的边作为参考值
		int min = options.outHeight > options.outWidth ? options.outWidth
				: options.outHeight;
		int reqMin = reqHeight > reqWidth ? reqWidth : reqHeight;

		int inSampleSize = 1;

		if (min > reqMin) {
			// Calculate ratios of height and width to requested height and
			// width
			inSampleSize = Math.round((float) min / (float) reqMin);
			final float totalPixels = options.outWidth * options.outHeight;
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			// Increase inSampleSize until the sampled pixel count no longer
			// exceeds twice the requested pixel count.
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}

		return inSampleSize;
	}

	/**
	 * 比例压缩
	 * 
	 * @param bitmap
	 * @param size
	 * @return
	 */
	public static Bitmap compress(Bitmap bitmap, int size) {
		// Makes the longer side equal size and scales the shorter side with truncating integer
		// math: 1000x500 with size 400 gives 500*400/1000=200, so 400x200. A null or recycled
		// input yields null.
		if (bitmap != null && !bitmap.isRecycled()) {
			int height = bitmap.getHeight();
			int w = bitmap.getHeight();
			int max = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth()
					: height;
			int min = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth()
					: w;
			int oldSize = size;
			// 按长边缩放到指定大小，短边等比例缩放
			size = min * oldSize / max;
			if (bitmap.getWidth() > bitmap.getHeight()) {
				bitmap = Bitmap.createScaledBitmap(bitmap, oldSize, size, false);
			} else {
				bitmap = Bitmap.createScaledBitmap(bitmap, size, oldSize, false);
			}
		} else {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 压缩图片
	 * 
	 * @param filePath
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap compressBitmap(String filePath, int reqHeight) {
		// Only subsamples while decoding, aiming at twice reqHeight, with no EXIF rotation and no
		// exact resize afterwards.
		return loadLocalBitmapRoughScaled(filePath, reqHeight * 2);
	}

	/**
	 * 根据大小压缩Bitmap图片
	 * 
	 * @param filePath
	 * @param reqWidth
	 *            压缩后的目标宽
	 * @param reqHeight
	 *            压缩后的目标高
	 * @return Bitmap 大图压缩后的位图
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filePath,
			int reqWidth, int reqHeight) {
		// 首先通过 如果将inJustDecodeBounds设为true则不会加载图片到内存只会获取图片的宽高信息
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight for calculateInSampleSize;
		// inJustDecodeBounds must be switched off before the second pass or that pass would return
		// no pixels either.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * If decoding id runs out of memory, a collection is requested and duplicateId is decoded
	 * instead; an OutOfMemoryError there is not caught.
	 */
	public static Bitmap drawableToBitmap(Context context, int id,
			int duplicateId) {
		Bitmap newbitmap = null;
		try {
			newbitmap = BitmapFactory.decodeResource(context.getResources(), id);
		} catch (OutOfMemoryError e) {
			System.gc();
			newbitmap = BitmapFactory.decodeResource(context.getResources(),
					duplicateId);
		}
		return newbitmap;
	}

	/**
	 * Renders the drawable at its intrinsic size; a drawable reporting itself opaque gets RGB_565,
	 * which needs half the bytes per pixel of ARGB_8888, while any other keeps its alpha channel.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();

		Bitmap bitmap = Bitmap
				.createBitmap(
						width,
						height,
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);

		return bitmap;
	}

	/**
	 * 旋转角度的获取
	 * 
	 * @param path
	 * @return
	 */
	public static int getDegree(String path) {
		// Turns the EXIF orientation tag into 0, 90, 180 or 270 degrees for rotateBitmap; mirrored
		// orientations, a missing tag and any read error give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = ROTATE_90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = ROTATE_180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = ROTATE_270;
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return degree;
	}

	/**
	 * Returns the DATA column of the first MediaStore row for the uri, or the uri's own path when
	 * there is no cursor or no row. A null uri returns null, an exception leaves the empty string,
	 * and the cursor is closed either way.
	 */
	public static String getImgLocalPathByUri(final Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String localPath = "";
		String[] projection = new String[] { MediaStore.Images.ImageColumns._ID, // 0
				MediaStore.Images.ImageColumns.DATA, // 1
				MediaStore.Images.ImageColumns.SIZE // 2
		};
		Cursor cursor = null;
		try {
			cursor = MediaStore.Images.Media.query(context.getContentResolver(),
					uri, projection);
			if (cursor != null && cursor.moveToNext()) {
				localPath = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			} else {
				localPath = uri.getPath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return localPath;
	}

	/**
	 * 判断图片是否可用
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean isBitmapFileAvaiable(String filePath) {
		// True only when the bounds pass reports positive width and height and a full decode then
		// returns a bitmap; an empty path or an exception gives false.
		boolean bRet = false;
		if (TextUtils.isEmpty(filePath)) {
			return bRet;
		}

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			if ((options.outHeight > 0) && (options.outWidth > 0)) {
				if (BitmapFactory.decodeFile(filePath) != null) {
					bRet = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bRet;
	}

	/**
	 * Checks content, not the extension: the first three bytes are compared, ignoring case, with
	 * gif, the start of a GIF header. A shorter file leaves zero bytes in the buffer and does not
	 * match.
	 */
	public static boolean isGifFile(String filePath) {
		boolean bRet = false;
		if (TextUtils.isEmpty(filePath)) {
			return bRet;
		}
		InputStream is = null;
		try {
			is = new FileInputStream(filePath);
			byte[] buffer = new byte[3];
			if (is.read(buffer) > 0) {
				String bufferStr = new String(buffer);
				if (bufferStr.equalsIgnoreCase("gif")) {
					bRet = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	/**
	 * A mime type of gif or .gif in any case decides at once; anything else, including image/gif,
	 * falls back to the URL check in isGifPicture.
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isGifForWeibo(String mimeType, String imageUrl) {
		boolean bResult = false;
		if (!TextUtils.isEmpty(mimeType)
				&& (TextUtils.equals(mimeType.toLowerCase(), "gif")
						|| TextUtils.equals(mimeType.toLowerCase(), ".gif"))) {
			bResult = true;
		} else {
			bResult = ImageUtils.isGifPicture(imageUrl);
		}
		return bResult;
	}

	/**
	 * Accepts a lower-cased URL ending in .gif or containing .gif& (a .gif name followed by
	 * another parameter): a.GIF&w=80 matches, a.gif?w=80 does not.
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isGifPicture(String picUrl) {
		boolean result = false;
		if (!TextUtils.isEmpty(picUrl)) {
			if (picUrl.toLowerCase().endsWith(".gif")
					|| picUrl.toLowerCase().contains(".gif&")) {
				result = true;
			}
		}
		return result;
	}

	public static boolean isImage(String suffix) {
		boolean result = false;
		String[] suffixs = new String[] { ".png", ".jpg", ".gif" };
		for (String s : suffixs) {
			if (suffix.endsWith(s)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 加载图片，并且缩放到指定大小，
	 * <p>
	 * 在图片大小远大于ImageView大小的时候，
	 * 给定宽高规定大小，调用此方法可以快速加载大图，避免OOM
	 * </p>
	 * 
	 * @param filePath
	 * @param newHeight
	 * @return
	 */
	public static Bitmap loadLocalBitmapExactScaled(String filePath,
			int newHeight) {
		// Decodes at roughly twice newHeight by subsampling, rotates upright from EXIF, then lets
		// compress make the longer side equal newHeight; a failed decode returns null.
		Bitmap shortestBm = loadLocalBitmapRoughScaled(filePath, newHeight * 2);

		if (shortestBm == null) {
			return null;
		}

		int degree = getDegree(filePath);
		if (degree != 0) {
			shortestBm = rotateBitmap(shortestBm, degree);
			// impossible
			if (shortestBm == null) {
				return null;
			}
		}

		// 新宽高比例
		Bitmap compressBmp = compress(shortestBm, newHeight);
		return compressBmp;
	}

	/**
	 * 比目标大的宽高，采样
	 * 
	 * @param filePath
	 * @param destHeight
	 * @return
	 */
	public static Bitmap loadLocalBitmapRoughScaled(String filePath,
			int destHeight) {
		// Derives the sample factor from the file height alone so the decoded height is at most
		// about destHeight; an OutOfMemoryError while decoding returns null.
		Bitmap bm = null;
		try {
			final int MULTIPLE = 10;
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.outHeight = destHeight;
			option.inJustDecodeBounds = true;
			option.inTempStorage = new byte[32 * 1024];
			bm = BitmapFactory.decodeFile(filePath, option);
			option.inJustDecodeBounds = false;
			int multiple = 0;
			// The ratio is taken in tenths and rounded up: a 3000-pixel-high file with destHeight
			// 800 gives 3000/80=37, raised to 47, then 47/10=4, so the decode is 750 high.
			multiple = option.outHeight / (destHeight / MULTIPLE);
			// 向上取整
			multiple = 0 != multiple % MULTIPLE ? multiple + MULTIPLE : multiple;
			multiple = multiple / MULTIPLE;
			multiple = 0 < multiple ? multiple : 1;
			option.inSampleSize = multiple;
			if (null != bm) {
				if (!bm.isRecycled()) {
					bm.recycle();
					bm = null;
				}
			}
			bm = BitmapFactory.decodeFile(filePath, option);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bm = null;
		}
		return bm;
	}

	public static void recycleBitmap(Bitmap bmp) {
		if (null != bmp) {
			WeiboLogTool.d(TAG, "recycle bitmap:" + bmp);
			bmp.recycle();
		}
	}

	/**
	 * On success returns a new rotated bitmap and recycles src, so src must not be used
	 * afterwards. With degree 0, or when the copy cannot be allocated, src itself comes back
	 * unrecycled.
	 */
	public static Bitmap rotateBitmap(Bitmap src, int degree) {
		Bitmap protraitBitmap = src; // 缓存原来的图像对象
		if (degree != 0) {
			Matrix matrix = new Matrix(); // 产生矩阵,用来处理图象
			matrix.postRotate(degree); // 在矩阵中进行旋转操作
			try {
				// 完成对图像的旋转，产生新的图像对象
				protraitBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
						src.getHeight(), matrix, true);
				if (null != src) {
					if (!src.isRecycled()) {
						src.recycle();
					}
				}

			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
			}
		}

		return protraitBitmap;
	}

	/**
	 * Same rotation, but src stays alive, so on success the caller owns and must recycle both
	 * bitmaps.
	 */
	public static Bitmap rotateBitmapNotRecycle(Bitmap src, int degree) {
		Bitmap protraitBitmap = src; // 缓存原来的图像对象
		if (degree != 0) {
			Matrix matrix = new Matrix(); // 产生矩阵,用来处理图象
			matrix.postRotate(degree); // 在矩阵中进行旋转操作
			try {
				// 完成对图像的旋转，产生新的图像对象
				protraitBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
						src.getHeight(), matrix, true);

			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
			}
		}

		return protraitBitmap;
	}

	/**
	 * Scales each axis separately to reach exactly w by h, so 200x100 to 100x100 uses factors 0.5
	 * and 1.0 and the aspect ratio changes.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return newbmp;
	}

	public static Bitmap zoomImage(Bitmap bitmap, Matrix savedMatrix) {
		if (bitmap == null || savedMatrix == null) {
			return bitmap;
		}
		float height = bitmap.getHeight();
		float width = bitmap.getWidth();
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width,
				(int) height, savedMatrix, true);
		return resizeBitmap;
	}

	public static class ImageUploadProcessParams {
		public int wifi_height = 1024;
		public int wifi_width = 1920;
		public int no_wifi_height = 600;
		public int no_wifi_width = 640;
		public int compress_quality = 80;
	}
}
