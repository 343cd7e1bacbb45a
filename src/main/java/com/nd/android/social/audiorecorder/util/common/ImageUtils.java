/*
 * Static bitmap helpers for loading, scaling, rotating and classifying local images.
 * loadLocalBitmapExactScaled decodes a cheap subsampled bitmap at about twice the target size
 * through loadLocalBitmapRoughScaled, rotates it by the EXIF angle from getDegree, then calls
 * compress so the long side equals the target; compressBitmap takes the same path without
 * rotation. decodeSampledBitmapFromFile is a separate two-pass decode driven by
 * calculateInSampleSize. Other helpers detect GIFs by header bytes, type or path, resolve
 * MediaStore URIs to file paths and convert drawables to bitmaps. Recycling is explicit:
 * rotateBitmap recycles its input on success, while rotateBitmapNotRecycle and compress do not.
 */
package com.nd.android.social.audiorecorder.util.common;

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
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
	/**
	 * 图片上传参数
	 */
	public static class ImageUploadProcessParams{
		/**
		 * Plain public fields; each new instance starts from these defaults, and callers may
		 * overwrite them per instance.
		 */
		public int wifi_height=1024;
		public int wifi_width=1920;
		public int no_wifi_height=600;
		public int no_wifi_width=640;
		public int compress_quality=80;

		public ImageUploadProcessParams() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
    private static final String TAG = "ImageUtils";

    public ImageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 计算sampleSize.
     * 
     * @return int
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {

        // 计算宽、高度的短边
        int minWidth = width > height ? height : width;

        // 计算图片的短边
        int minImg = options.outWidth > options.outHeight ? options.outHeight : options.outWidth;

        // Stays 1 when the image's short side is no longer than the target's short side, so small
        // images are never subsampled.
        int sampleSize = 1;
        if (minImg > minWidth) {
            sampleSize = Math.round((float) minImg / minWidth); // 初始化sampleSize
            float matrix = options.outWidth * options.outHeight; // 原始图的像素数

            // bitmap所占用像素数 = 2 * width * height
            float sample = width * height * 2; // 制定宽高像素数的2倍
            float sampleImg = matrix / (sampleSize * sampleSize); // 缩放后的像素数

            // Example: a 6000x1500 image with target 1000x1000 compares short sides 1500 and 1000,
            // so round(1.5) = 2. That leaves 9,000,000/4 = 2,250,000 pixels, which exceeds
            // 2*1000*1000 = 2,000,000, so the loop moves to 3, giving 1,000,000 pixels, and 3 is
            // returned.
            while (sampleImg > sample) { // 增大sampleSize直到不超过限定像素数
                sampleSize++;
                sampleImg = matrix / (sampleSize * sampleSize);
            }
        }

        return sampleSize;
    }

    /**
     * compress.
     * 
     * @return Bitmap
     */
    public static Bitmap compress(Bitmap bitmap, int maxSize) {

        Bitmap newBitmap = null;

        // Returns null for a null or recycled input. The input is never recycled here, so the
        // caller still owns it.
        if (bitmap != null && !bitmap.isRecycled()) {
            // 计算图片的短边与长边的比值
            int heightMax = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
            int widthMin = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();

            // 计算缩放后的短边
            int widthMinScaled = widthMin * maxSize / heightMax; // 计算缩放后的短边的宽度

            // 根据原始图的尺寸来确定是压缩宽还是压缩高
            if (bitmap.getWidth() > bitmap.getHeight()) {
                // 宽大于高就压缩高
                newBitmap = Bitmap.createScaledBitmap(bitmap, maxSize, widthMinScaled, false);
            } else {
                // Taller and square bitmaps take this branch, so a square becomes maxSize x
                // maxSize.
                newBitmap = Bitmap.createScaledBitmap(bitmap, widthMinScaled, maxSize, false);
            }

        }
        return newBitmap;
    }

    /**
     * 按规则压缩图片
     *
     * @return Bitmap
     */
    public static Bitmap compressBitmap(String url_, int maxSize) {
        // 先粗略压缩,目的是缩短时间
        Bitmap bitmap = loadLocalBitmapRoughScaled(url_, maxSize * 2);
        // The rough decode at twice maxSize is then compressed so the long side is maxSize.
        bitmap = compress(bitmap, maxSize);
        // Null when the rough decode failed, because compress passes null through.
        return bitmap;
    }

    public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth,
            int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
        // pixels; the second decode then uses the sample size computed from them.
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * drawable转bitmap.
     * 
     * @return Bitmap
     */
    public static Bitmap drawableToBitmap(Context context, int id, int defaultId) {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        }
        catch (OutOfMemoryError e) {
            // Only the first decode is guarded; if the fallback resource also runs out of memory,
            // the error propagates.
            System.gc();
            bitmap = BitmapFactory.decodeResource(context.getResources(), defaultId);

        }
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep alpha, while opaque ones use RGB_565 at 2
        // bytes per pixel instead of 4. The intrinsic size must be positive, because createBitmap
        // rejects the -1 that drawables without an intrinsic size report.
        Bitmap bitmap = Bitmap.createBitmap(w,
                h,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, otherwise the drawable draws into whatever bounds it
        // already had.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getDegree(String path) {
        int degree = 0;
        int orientation;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
        }
        catch (Exception e) {
            e.printStackTrace();
            // An unreadable file or a missing tag is treated as undefined orientation, which maps
            // to 0.
            orientation = ExifInterface.ORIENTATION_UNDEFINED;
        }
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
        // Normal, undefined and mirrored orientations all give 0, so only pure rotations are
        // corrected.
        default:
            break;
        }

        return degree;
    }

    private static final int ROTATE_90 = 90;
    private static final int ROTATE_180 = 180;
    private static final int ROTATE_270 = 270;

    public static String getImgLocalPathByUri(Context context, Uri uri_) {
        if (uri_ == null) {
            return null;
        }
        String result = "";
        String[] proj = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE };
        Cursor cursor = null;
        try {
            cursor = MediaStore.Images.Media.query(context.getContentResolver(), uri_, proj);
            if (cursor != null && cursor.moveToNext()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
            }
            else {
                // No matching row, so the URI's own path is used, which for a file URI is the file
                // path.
                result = uri_.getPath();
            }
        }
        catch (Exception err) {
            // On failure the result stays the empty string, unlike the null returned for a null
            // uri.
            err.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 是否是可解码的图片文件
     */
    public static boolean isBitmapFileAvaiable(String path) {

        boolean decodable = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap_ = BitmapFactory.decodeFile(path, options);
                int bitmapHeight = options.outHeight;
                int bitmapWidth = options.outWidth;
                // The bounds decode is a cheap first check; a file that passes it is then fully
                // decoded to confirm the pixels can be read.
                if (bitmapHeight > 0 && bitmapWidth > 0) {
                    bitmap_ = BitmapFactory.decodeFile(path);
                    if (bitmap_ != null) {
                        decodable = true;
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decodable;
    }

    /**
     * 是否是Gif文件
     */
    public static boolean isGifFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        boolean isGifFile = false;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            byte[] header = new byte[3];
            int hasRead = inputStream.read(header);
            if (hasRead > 0) {
                String result = new String(header);
                // GIF files begin with the ASCII bytes GIF87a or GIF89a, so the first three bytes
                // are compared case-insensitively. A file shorter than three bytes leaves zero
                // bytes in the buffer and fails the match.
                isGifFile = result.equalsIgnoreCase("gif");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }

        }
        return isGifFile;
    }

    // 判断文件拓展名是否是gif图片
    @SuppressLint("DefaultLocale")
    public static boolean isGifForWeibo(String fileType, String filePath) {

        // A fileType of gif or .gif in any case is enough; otherwise only the path name is
        // checked, never the file contents.
        if (!TextUtils.isEmpty(fileType)
                && (TextUtils.equals(fileType.toLowerCase(), "gif") || TextUtils
                        .equals(fileType.toLowerCase(), ".gif"))) {
            return true;
        }
        return isGifPicture(filePath);
    }

    // 判断路径是否是gif图片
    @SuppressLint("DefaultLocale")
    public static boolean isGifPicture(String path) {

        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The ".gif&" test accepts URLs with parameters after the name, such as "a.gif&w=100".
        if (path.toLowerCase().endsWith(".gif") || path.toLowerCase().contains(".gif&")) {
            return true;
        }
        return false;
    }

    public static boolean isImage(String urlStr) {
        String[] types = new String[] {
                ".png", ".jpg", ".gif"
        };
        for (String str : types) {
            // The suffix match is case-sensitive, so "a.JPG" and "a.jpeg" both give false, and a
            // null urlStr throws NullPointerException.
            if (urlStr.endsWith(str)) {
                return true;
            }

        }
        return false;
    }

    /**
     * 载入位图，比较精确缩放
     */
    public static Bitmap loadLocalBitmapExactScaled(String url_, int expectedSize_) {
        int rotateAngle;
        Bitmap bitmap = loadLocalBitmapRoughScaled(url_, expectedSize_ * 2);
        if (bitmap == null) {
            return null;
        }
        rotateAngle = getDegree(url_);
        // rotateBitmap recycles the unrotated bitmap when it rotates, so only the returned
        // reference stays valid.
        bitmap = rotateBitmap(bitmap, rotateAngle);
        bitmap = compress(bitmap, expectedSize_);
        return bitmap;
    }

    /**
     * 载入位图，但是粗略缩放
     */
    public static Bitmap loadLocalBitmapRoughScaled(String url_, int expectedSize_) {
        BitmapFactory.Options params;
        int heightSample;
        Bitmap bitmapIni, bitmapFinal;

        bitmapFinal = null;
        try {
            params = new BitmapFactory.Options();
            // params.inJustDecodeBounds用于控制是否是仅仅返回边缘，而并不给设置位图设置内存。
            // 可以用这种方法槛查得花费太多的存储和空间的最小缩放规模
            params.outHeight = expectedSize_;

            params.inJustDecodeBounds = true;
            params.inTempStorage = new byte[32 * 1024];
            bitmapIni = BitmapFactory.decodeFile(url_, params);

            // 找出实际上包含缩放的等级最接近的缩放尺度
            params.inJustDecodeBounds = false;
            // Rounds outHeight/expectedSize_ up to a whole sample. For example, outHeight 2500
            // with expectedSize_ 1000 gives 2500/100 = 25, raised to 35, then 3. Only height is
            // considered. expectedSize_ must be at least 10, or the divisor is zero and
            // ArithmeticException is thrown.
            heightSample = params.outHeight / (expectedSize_ / 10);
            if (heightSample % 10 != 0) {
                heightSample += 10;
            }
            heightSample /= 10;
            // A result of 0 or below falls back to 1, meaning no subsampling.
            heightSample = heightSample > 0 ? heightSample : 1;
            params.inSampleSize = heightSample;

            if (bitmapIni != null && !bitmapIni.isRecycled()) {
                bitmapIni.recycle();
            }
            bitmapFinal = BitmapFactory.decodeFile(url_, params);
        }
        catch (OutOfMemoryError e) {
            // Out of memory returns null; an undecodable file also yields null through decodeFile.
            e.printStackTrace();
            return null;
        }

        return bitmapFinal;
    }

    /**
     * recycleBitmap.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Log.d(TAG, "recycle bitmap:" + bitmap);
            // After this the caller must drop every reference to the bitmap.
            bitmap.recycle();
        }
    }

    /**
     * rotateBitmap，旋转成功后回收原图.
     * 
     * @return Bitmap
     */

    public static Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {
        if (orientationDegree == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(orientationDegree);
        try {
            Bitmap finalBitmap = Bitmap.createBitmap(bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    m,
                    true);
            // The original is recycled only after the rotated copy exists; on OutOfMemoryError the
            // input comes back unrotated and still usable.
            bitmap.recycle();
            bitmap = finalBitmap;
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 旋转图片，不回收原图
     */
    public static Bitmap rotateBitmapNotRecycle(Bitmap bitmap, int orientationDegree) {
        if (orientationDegree == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(orientationDegree);
        try {
            // The caller keeps ownership of both the input and the rotated copy; on
            // OutOfMemoryError the input itself is returned.
            bitmap = Bitmap.createBitmap(bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    m,
                    true);
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Bitmap zoomBitmap(Bitmap bm, int w, int h) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        Matrix matrix = new Matrix(); // 创建Matrix矩阵对象
        // Independent x and y factors stretch the bitmap to exactly w x h and ignore aspect ratio;
        // for example, 200x100 to 100x100 uses 0.5 and 1.0.
        matrix.postScale((float) w / width, (float) h / height); // 进行缩放
        // getWidth() 获得图像的宽度// getHeight() 获得图像的高度
        Bitmap bmp = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return bmp;
    }

    public static Bitmap zoomImage(Bitmap bgimage, Matrix matrix) {
        // 获取这个图片的宽和高
        if (bgimage == null || matrix == null) {
            // A null bitmap or matrix returns the input unchanged.
            return bgimage;
        }
        float originX = bgimage.getWidth();
        float originY = bgimage.getHeight();
        // 创建一个bitmap
        Bitmap newbmp = Bitmap.createBitmap(bgimage, 0, 0, (int) originX, (int) originY, matrix, true);
        return newbmp;
    }
    
}
