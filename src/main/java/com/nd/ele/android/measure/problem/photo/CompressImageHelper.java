/*
 * Shrinks an oversized photo in two stages: a bounds-only decode picks a power-of-two inSampleSize
 * until the estimated size fits, then JPEG quality drops in steps of 10 until the bytes fit or
 * quality reaches 10. The output goes to the app cache; a failed decode or write returns the
 * original path.
 */
package com.nd.ele.android.measure.problem.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses a photo to a JPEG in the cache directory no bigger than the given size.
 */
public class CompressImageHelper {

    public CompressImageHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the compressed file's path, or the original path when it is small enough or can't be read
     */
    public static String CompressImage(Context context, String imagePath, int maxBytes) {
        File source = new File(imagePath);
        // A missing file, or one already at or under maxBytes, comes back unchanged without any
        // decode.
        if (!source.exists() || source.length() <= maxBytes) {
            return imagePath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // The long cast keeps the product from overflowing int. For 4000x3000 with maxBytes 204800
        // the limit is 1,638,400: sample 1 gives 24,000,000 and 2 gives 6,000,000, so 4 (1000x750,
        // 1,500,000) is used.
        while ((long) (options.outWidth / sample) * (options.outHeight / sample) * 2 > maxBytes * 8L) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // After 90, at most 8 lower qualities are tried; if quality 10 is still too large it is
        // saved anyway, so the file can exceed maxBytes.
        while (out.size() > maxBytes && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // Named after the source file, so compressing the same file again overwrites the earlier
        // copy.
        File target = new File(context.getCacheDir(), "compress_" + source.getName() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            out.writeTo(fos);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return imagePath;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
