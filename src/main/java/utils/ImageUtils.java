/*
 * Prepares a local image for upload. handleUploadImage decodes the file downsampled to roughly the
 * requested size, turns it upright from its EXIF orientation, and re-encodes it as JPEG at the
 * given quality. It writes the result to an "upload" folder under the app's cache directory and
 * returns the new path, or null on failure. Decoding takes two passes so that
 * calculateInSampleSize can read the bounds from a bounds-only pass before the real decode.
 * rotateBitmap recycles the bitmap it is given when rotation succeeds, so callers must go on with
 * the bitmap it returns.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
	//宽高比例系数
	private static final int RATE = 2;

	public ImageUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @param options
	 *            已解析出原始宽高的解码参数
	 * @param needWidth
	 *            需要的图片宽度
	 * @param needHeight
	 *            需要的图片高度
	 * @return 采样率
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int needWidth, int needHeight) {
		// 原始图片的宽度和高度
		int origWidth = options.outHeight > options.outWidth ? options.outWidth
				: options.outHeight;
		// Both sizes are reduced to their shorter edge, so portrait and landscape compare alike; a
		// sample size above 1 is chosen only when the image's short edge exceeds the requested
		// short edge.
		int needComWidth = needHeight > needWidth ? needWidth : needHeight;
		int sampleSize = 1;
		if (origWidth > needComWidth) {
			// The edge ratio is a first guess, and the loop then raises it until the decoded pixel
			// count is at most RATE times the requested area. Example: a 1000x10000 image with
			// need 500x500 starts at 2 and rises through 3 and 4 to 5, where 10,000,000 / 25 =
			// 400,000 is within 500,000.
			sampleSize = Math.round((float) origWidth / (float) needComWidth);
			float origTotalPixels = options.outWidth * options.outHeight;
			float maxTotalPixels = needWidth * needHeight * RATE;
			while (true) {
				float toDecode = origTotalPixels / (sampleSize * sampleSize);
				if (toDecode > maxTotalPixels) {
					sampleSize++;
				} else {
					break;
				}
			}
		}
		return sampleSize;
	}

	/**
	 * @param pathName
	 *            图片文件路径
	 * @param reqWidth
	 *            需要的图片宽度
	 * @param reqHeight
	 *            需要的图片高度
	 * @return 解码后的图片，失败时为null
	 */
	public static Bitmap decodeSampledBitmapFromFile(String pathName,
			int reqWidth, int reqHeight) {

		Bitmap bm = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the first decodeFile only fills outWidth and outHeight,
		// which calculateInSampleSize reads, without allocating pixels; the flag must be cleared
		// before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		// 计算inSampleSize值
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		// An OutOfMemoryError during the full decode is caught and reported as null, the same
		// result decodeFile gives for an unreadable file.
		try {
			bm = BitmapFactory.decodeFile(pathName, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bm = null;
		}

		return bm;
	}

	/**
	 * 获取图片旋转角度
	 * 
	 * @param path
	 *            文件路径
	 * @return 旋转角度
	 */
	public static int getPicNeedRotateDegree(String path) {
		// Only the three pure rotations map to an angle; normal, undefined and mirrored
		// orientations, or any failure reading the EXIF data, give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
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
			default:
				break;
			}
		} catch (Exception e) {
		}

		return degree;
	}

	/**
	 * @param context
	 *            上下文
	 * @param file
	 *            上传文件
	 * @param width
	 *            预存的宽
	 * @param height
	 *            预存的高
	 * @param quality
	 *            压缩质量
	 * @return 处理之后的文件路径
	 */
	public static String handleUploadImage(Context context, File file,int width, int height, int quality) {

		// Zero width or height is rejected here because calculateInSampleSize divides by the
		// smaller of the two.
		if (context == null || !file.exists() || (width == 0) || (height == 0)) {
			throw new IllegalArgumentException("Context must not be null "
					+ ", file must be exist "
					+ ", width and height must be > 0");
		}
		// 根据策略处理图片
		Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(file.getPath(),width, height);
		String newPath = null;
		if (bitmap == null) {
			return newPath;
		}
		// 拿到图片的旋转角度便于处理转置
		int rotate = getPicNeedRotateDegree(file.getPath());
		// Rotation runs after the downsampled decode, so it works on the smaller bitmap;
		// rotateBitmap recycles the decoded bitmap and returns its replacement.
		if (rotate > 0) {
			bitmap = rotateBitmap(bitmap, rotate);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// The JPEG bytes are already held in out, so the bitmap can be recycled before any file
		// work.
		bitmap.recycle();
		// 生成处理之后的图片路径
		String picName = file.getName();
		// A name without a recognised image suffix gets ".jpg" appended; a name with one is kept
		// unchanged.
		if (!isImage(picName)) {
			picName = picName + ".jpg";
		}
		// The SD card cache directory is tried first and the internal cache directory second; if
		// both are empty, nothing is written and null is returned.
		String sdCardCachePath = CommonSdCardUtils.getSDCardCacheDir(context);
		StringBuilder appCachePath = new StringBuilder();
		appCachePath.append(sdCardCachePath == null ? "" : sdCardCachePath);
		if (appCachePath.length() == 0) {
			appCachePath.append(CommonSdCardUtils.getInternalStoreCacheDir(context));
		}
		if (appCachePath.length() == 0) {
			return newPath;
		}
		// "upload/" is appended straight onto the directory string, with no separator added in
		// between.
		appCachePath.append("upload").append(File.separator);
		File dirFile = new File(appCachePath.toString());
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// A file of the same name that already exists is reused, and opening it without append
		// mode replaces its contents.
		File newFile = new File(appCachePath.toString() + picName);
		if (!newFile.exists()) {
			try {
				newFile.createNewFile();
			} catch (IOException e) {
				return newPath;
			}
		}
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(newFile);
			fout.write(out.toByteArray());
			fout.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return newPath;
		} catch (IOException e) {
			e.printStackTrace();
			return newPath;
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The path is returned only after the write succeeded; the stream is closed above.
		newPath = newFile.getAbsolutePath();
		return newPath;
	}

	public static String handleUploadImage(Context context, String path,int width, int height, int quality) {
		// A null or empty path gives null before any argument checks; other paths go through the
		// File overload.
		return TextUtils.isEmpty(path) ? null : handleUploadImage(context,new File(path), width, height, quality);
	}

	/**
	 * Case-insensitive suffix check: "IMG.JPEG" matches, while "photo" and "a.webp" do not.
	 */
	private static boolean isImage(String name) {

		boolean isImage = false;

		String[] suffix = new String[] { ".png", ".jpg", ".jpeg", ".gif" };
		int length = suffix.length;
		String lowerCase = name.toLowerCase();

		for (int i = 0; i < length; i++) {
			if (lowerCase.endsWith(suffix[i])) {
				isImage = true;
				break;
			}
		}

		return isImage;
	}

	/**
	 * Rotates about the origin with filtering. On success the source is recycled and the new
	 * bitmap is returned; a rotate of 0 or an OutOfMemoryError returns the source untouched.
	 */
	public static Bitmap rotateBitmap(Bitmap source, int rotate) {

		if (rotate != 0) {
			// Getting width & height of the given image.
			int w = source.getWidth();
			int h = source.getHeight();
			// Setting pre rotate
			Matrix mtx = new Matrix();
			mtx.postRotate(rotate);
			// Rotating Bitmap
			try {
				Bitmap rotated = Bitmap.createBitmap(source, 0, 0, w, h, mtx, true);
				source.recycle();
				source = rotated;
			} catch (OutOfMemoryError error) {
				// 内存不足时返回原图
			}

		}
		return source;
	}

	/**
	 * bitmap图片保存的本地
	 * 
	 * @param savePath
	 *            保存到本地的路径
	 * @param bitmap
	 *            bitmap图片
	 * @return true 保存成功
	 */
	private boolean saveBitmap(String savePath, Bitmap bitmap) {

		// Writes the bitmap to savePath as a full-quality JPEG, deleting any existing file there
		// first. It returns false without writing when no SD card is reported, the bitmap is null
		// or the file cannot be created.
		FileOutputStream fout = null;
		boolean successflag = false;
		if (!CommonSdCardUtils.isSdCardExist()) {
			return successflag;
		}
		if (bitmap == null) {
			return successflag;
		}
		final File file = new File(savePath);
		if (file.exists()) {
			file.delete();
		}
		try {
			if (!file.createNewFile()) {
				return successflag;
			}
			fout = new FileOutputStream(file);
			if (fout != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				successflag = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (fout != null) {

				try {
					fout.flush();
					fout.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

		} finally {
			if (fout != null) {

				try {
					fout.flush();
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return successflag;
	}
}
