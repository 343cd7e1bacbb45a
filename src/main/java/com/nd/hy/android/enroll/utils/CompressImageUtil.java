/*
 * Decides in order: a missing file gives "", a file already within maxSize bytes is returned
 * untouched, and any other file is decoded and re-encoded as JPEG at falling quality, then written
 * into the app cache directory.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture for upload: a JPEG copy in the cache no bigger than maxSize bytes.
 */
public class CompressImageUtil {

    public CompressImageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The path of the compressed copy, the path itself when already small, or "" on failure. */
    public static String CompressImage(Context context, String path, int maxSize) {
        File source = new File(path);
        if (!source.exists()) {
            return "";
        }
        if (source.length() <= maxSize) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality starts at 90 and drops by 10 while the output is too big, stopping at 10; if 90,
        // 80 and 70 are too big but 60 fits, 60 is kept. At quality 10 the result is written even
        // if it still exceeds maxSize.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSize && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // Named after the source file, so compressing the same file again overwrites the earlier
        // copy.
        File target = new File(context.getCacheDir(), "enroll_" + source.getName() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            out.writeTo(fos);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }
}
