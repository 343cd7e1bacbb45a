/*
 * Holds static image helpers: one-time setup of the shared Universal Image Loader, a cache file
 * location for crops, a GIF header check, and downscaling of a picture into a JPEG file.
 * scaleImage reads only the bounds first, picks a power-of-two sample size, decodes, scales
 * exactly to the limit, then writes the file.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Utils {
    /** Longest side a picture is scaled down to before it is sent. */
    private static final int DEFAULT_MAX_SIZE = 1280;

    private Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initLoader(Context context) {
        // The loader is configured only while the singleton is not yet set up, so repeated calls
        // keep the first configuration.
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            // The application context is passed, so the process-wide loader holds no Activity.
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options).build());
        }
    }

    /** Where a cropped picture is written. */
    public static Uri getSaveUri(Context context) {
        // Falls back to the internal cache when getExternalCacheDir returns null.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The name comes from the current milliseconds, so two calls in the same millisecond give
        // the same file.
        return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    public static boolean isGifFile(String path) {
        byte[] head = new byte[4];
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // True only when four bytes were read and they spell the GIF signature; short, missing
            // or unreadable files give false.
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void scaleImage(Context context, String srcPath, String dstPath) throws ScaleException {
        // Uses the 1280-pixel limit.
        scaleImage(context, srcPath, dstPath, DEFAULT_MAX_SIZE);
    }

    /**
     * Writes srcPath to dstPath as a JPEG whose longest side is at most maxSize.
     */
    public static void scaleImage(Context context, String srcPath, String dstPath, int maxSize) throws ScaleException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, to learn the size without allocating pixels; an undecodable
        // file leaves them at zero or below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new ScaleException("can not decode " + srcPath);
        }
        int sampleSize = 1;
        // Doubles the sample size while halving again still leaves the longest side at or above
        // maxSize. Example: 4000x3000 with 1280 gives 2 (4000/2=2000), and the loop stops at 4
        // because 4000/4=1000 is below 1280.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(srcPath, options);
        } catch (OutOfMemoryError e) {
            // Out-of-memory during the decode becomes a ScaleException that carries the sample
            // size used.
            throw new ScaleException(e, sampleSize);
        }
        if (bitmap == null) {
            throw new ScaleException("can not decode " + srcPath);
        }
        // The factor is capped at 1, so small pictures are never enlarged. Example: a decoded
        // 2000x1500 gives 1280/2000=0.64, which yields 1280x960.
        float scale = Math.min(1f, maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // The larger bitmap is recycled once the scaled copy exists, freeing its pixels early.
            bitmap.recycle();
            bitmap = scaled;
        }
        File dst = new File(dstPath);
        // Parent directories are created so the file can be opened; a path with no parent skips
        // this.
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            // Written as JPEG at quality 85 whatever the source format, so animation and
            // transparency are lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            throw new ScaleException(e.getMessage());
        } finally {
            // The bitmap is recycled whether writing succeeded or failed.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
