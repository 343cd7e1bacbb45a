/*
 * Static helpers for the IM library: converting dp to pixels, showing images through Universal
 * Image Loader, checking files for a GIF header, copying files and writing a downscaled JPEG copy
 * of an image. isGifFile, copyfile and scaleImage release their streams through the private close
 * helper, which accepts null and ignores close errors. isGifFile and copyfile report trouble only
 * through their result or by doing nothing. scaleImage throws ScaleException when the source can't
 * be decoded, memory runs out or the target can't be opened.
 */
package com.nd.android.sdp.im.common.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    /** Longest side of a scaled image, in pixels. */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality that scaleImage passes to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int QUALITY = 85;

    public Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, so the result is rounded to
     * the nearest pixel: 10dp at density 1.5 gives 15.0 + 0.5 = 15.5, which becomes 15.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static void displayImage(ImageView imageView, String uri, DisplayImageOptions options,
                                    ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // Hands the request to the shared ImageLoader instance; note that its argument order puts
        // the uri before the view.
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener, progressListener);
    }

    /**
     * Whether the file starts with the GIF signature.
     */
    public static boolean isGifFile(String path) {
        if (path == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] head = new byte[3];
            // A file shorter than three bytes fails the count check, so an empty file is not a
            // GIF; open or read errors also give false.
            return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (IOException e) {
            return false;
        } finally {
            // in is still null when opening threw, which close accepts.
            close(in);
        }
    }

    /**
     * Copies a file; an existing target is only overwritten when rewrite is true.
     */
    public static void copyfile(File fromFile, File toFile, Boolean rewrite) {
        // A missing, non-regular or unreadable source makes the whole call a silent no-op.
        if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
            return;
        }
        if (toFile.getParentFile() != null && !toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        if (toFile.exists()) {
            // An existing target is kept untouched unless rewrite is true, and is deleted first
            // when it is.
            if (!rewrite) {
                return;
            }
            toFile.delete();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at end of stream, so the loop stops on any non-positive count.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // Errors are printed, not thrown, so callers judge success by the target file, as
            // saveCurrentPhoto does with exists().
            e.printStackTrace();
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Writes a JPEG of the source image, shrunk by a power of two until its longest side is at
     * most MAX_SIDE.
     */
    public static void scaleImage(Context context, String srcPath, String destPath) throws ScaleException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            throw new ScaleException("can not decode " + srcPath);
        }
        int sampleSize = 1;
        // Doubles the sample size until the longest side divided by it fits. For 4000x3000: 4000 >
        // 1280, 4000/2 = 2000 > 1280, 4000/4 = 1000 fits, so sampleSize is 4.
        while (Math.max(opts.outWidth, opts.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // The second pass decodes the real pixels, subsampled by inSampleSize.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(srcPath, opts);
        } catch (OutOfMemoryError e) {
            // Out of memory is reported along with the sample size that was tried.
            throw new ScaleException(e, sampleSize);
        }
        if (bitmap == null) {
            throw new ScaleException("can not decode " + srcPath);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(destPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            throw new ScaleException(e.getMessage());
        } finally {
            close(out);
            // Recycled in finally, so the bitmap's pixels are freed whether or not the write
            // succeeded.
            bitmap.recycle();
        }
    }

    /**
     * Closes quietly: null is accepted and IOException from close is swallowed.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
