/*
 * Static helpers for pictures loaded from files: read the EXIF rotation, turn a bitmap by that
 * angle, scale it, and save it as JPEG. A typical path is readPictureDegree on the file, then
 * rotateBitmap with the result. No state is shared.
 */
package com.common.android.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public BitmapUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The bitmap is stretched to exactly width by height, so the aspect ratio is not kept.
     * Filtering is on, which smooths the result.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The rotation the camera noted in the picture's EXIF data, in degrees. */
    public static int readPictureDegree(String path) {
        try {
            // A picture without the tag reads as ORIENTATION_NORMAL and so yields 0. Flip and
            // transpose values also land in the default branch.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as unrotated, so callers can pass the result to
            // rotateBitmap without a check.
            return 0;
        }
    }

    /**
     * The input is recycled whenever a new bitmap is returned, so callers must keep only the
     * returned one.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself, for instance with no rotation. Recycling it
        // in that case would destroy the result.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** Writes the bitmap as JPEG to dir/fileName, making dir when missing. */
    public static boolean saveBitmap(String dir, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        // exists() is checked first because mkdirs() returns false for a directory that is already
        // there.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            // Quality 90 on the 0..100 scale. An existing file of that name is overwritten.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on success and on failure alike. A close error is ignored, so
            // the compress result stands.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
