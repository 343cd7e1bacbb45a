package com.nd.sdp.star.starmodule.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;

public class ImageUploadUtils {

    /**
     * The branch never runs, but it still references Hack from the constructor.
     */
    public ImageUploadUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a power-free sample factor from the shorter image side against the shorter requested
     * side, then raises it until the decoded pixel count is at most twice reqWidth*reqHeight. For
     * example, a 4000x3000 image with a 1000x800 request gives round(3000/800)=4, and
     * 12,000,000/16 = 750,000 is under the 1,600,000 cap, so 4 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        int min = height > width ? width : height;
        int max = reqHeight > reqWidth ? reqWidth : reqHeight;

        // When the image's shorter side already fits, the factor stays 1 and the pixel cap is not
        // checked.
        if (min > max) {
            // Calculate ratios of height and width to requested height and
            // width
            final float heightRatio = (float) min / max;

            inSampleSize = Math.round(heightRatio);

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory. So we should be more
            // aggressive with sample down the image (=larger inSampleSize).

            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down
            // further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Raising the factor by one each pass keeps it the smallest value that meets the pixel
            // cap.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }

        return inSampleSize;
    }

    /**
     * Returns null when the long-to-short side ratio exceeds pictureRatio. Otherwise it decodes
     * with the longest side reduced to at most about requestIn.
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathName, int requestIn, double pictureRatio) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Skip pictures whose aspect ratio exceeds pictureRatio
        Bitmap resultImage = null;
        // The division is done in double, so a 1920x1080 picture gives a scale of about 1.78. A
        // zero side from an unreadable file gives an infinite or NaN scale instead of throwing.
        double scale = (options.outWidth < options.outHeight) ?
                (double) options.outHeight / options.outWidth : (double) options.outWidth / options.outHeight;
        if (scale > pictureRatio) {
            resultImage = null;
        } else {
            options.inSampleSize = 1;
            int size = (options.outHeight > options.outWidth) ? options.outHeight : options.outWidth;
            // Takes the ceiling of size/requestIn. For example, 3000/1024 gives 2 with a
            // remainder, so the factor becomes 3.
            if (size > requestIn) {
                int consult = size / requestIn;
                options.inSampleSize = consult;
                consult = size % requestIn;
                if (consult > 0)
                    options.inSampleSize++;
            }
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            resultImage = BitmapFactory.decodeFile(pathName, options);
        }

        return resultImage;
    }

    /**
     * 根据长宽来等比例缩小原始图片
     *
     * @param pathName
     * @param reqWidth  指定要缩小到的长度
     * @param reqHeight 指定要缩小到的 高度数
     * @return
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight. calculateInSampleSize needs them before the
        // real decode.
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Maps the EXIF orientation to a clockwise rotation in degrees. Any read failure, a missing
     * tag or a mirrored orientation gives 0.
     */
    @TargetApi(5)
    public static int getDegree(String picturePath) {
        int temp = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(picturePath);
            temp = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (Exception e) {
        }
        int degree = 0;
        switch (temp) {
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
        return degree;
    }

    public static boolean isImage(String path) {
        String[] suffixs = {".png", ".jpg", ".gif"};
        for (String suffix : suffixs) {
            // The match is case-sensitive, so ".JPG" or ".jpeg" is not treated as an image. A null
            // path throws.
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the rotation succeeds, the source is recycled and must not be used again. When memory
     * runs out, the unrotated source is returned instead.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degree) {
        if (degree == 0)
            return source;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        try {
            int w = source.getWidth();
            int h = source.getHeight();

            Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);

            source.recycle();
            source = rotatedBitmap;

        } catch (OutOfMemoryError ex) {

        }

        return source;
    }

    /**
     * 转换文件 为字节数组
     */
    public static byte[] transferToByteArray(Uri uri) {

        byte[] bytes = null;
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            // The string must be an absolute "file:" URI. Otherwise File(URI) throws
            // IllegalArgumentException.
            URI fileUri = URI.create(uri.toString());
            File _file = new File(fileUri);
            bytes = transferToByteArray(_file);
        }
        return bytes;
    }

    /**
     * file转换为字节数组
     */
    private static byte[] transferToByteArray(File _file) {
        // Returns null for a missing file or a read error. Both streams are closed in every case.
        byte[] result = null;
        if (_file == null || !_file.exists())
            return result;
        FileInputStream input = null;
        ByteArrayOutputStream _baos = null;
        int len;
        try {
            input = new FileInputStream(_file);
            _baos = new ByteArrayOutputStream(1000);
            byte[] buff = new byte[1000];
            while ((len = input.read(buff)) != -1) {
                _baos.write(buff, 0, len);
            }
            result = _baos.toByteArray();
        } catch (IOException ex1) {
            ex1.printStackTrace();
        } finally {
            FileUtils.close(input);
            FileUtils.close(_baos);
        }
        return result;
    }

    /**
     * Same rules as the Uri overload, but a null or empty string returns null before any parsing.
     */
    public static byte[] transferToByteArray(String fileUriString) {
        byte[] bytes = null;
        if (TextUtils.isEmpty(fileUriString)) {
            return bytes;
        }
        URI fileUri = URI.create(fileUriString);
        File _file = new File(fileUri);
        bytes = transferToByteArray(_file);
        return bytes;
    }
}
