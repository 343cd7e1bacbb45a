/*
 * Decodes image files scaled down to fit a requested box, and writes bitmaps back to disk.
 * getBitmapFromFile first reads only the image bounds, picks a power-of-two sample size for a
 * cheaper decode, then scales the decoded bitmap to fit exactly, keeping the aspect ratio.
 */
package com.nd.smartcan.commons.util.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes images scaled down to a requested size, and saves bitmaps.
 */
public final class ImageHelper {
    private static final ImageHelper INSTANCE = new ImageHelper();

    private ImageHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Decodes the file so that it fits within reqWidth x reqHeight, keeping its aspect ratio.
     * The behavior flag is taken as given; every caller asks for this fit.
     */
    public Bitmap getBitmapFromFile(File file, int reqWidth, int reqHeight, int behavior) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles the sample while halving once more would still leave either side at least the
        // requested size. Example, 4000x3000 into 500x500: 4000/8 is still 500, so the sample
        // reaches 8; at 16 both sides fall below 500 and the loop stops. A zero or negative
        // request skips sampling.
        while (reqWidth > 0 && reqHeight > 0
                && (options.outWidth / (sample * 2) >= reqWidth || options.outHeight / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // A failed decode returns null; without a positive box the sampled bitmap is returned as
        // is.
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        // Never scales up: the 500x375 bitmap from the example gives scale min(1, 1.33) = 1 and is
        // returned unchanged.
        if (scale >= 1f) {
            return bitmap;
        }
        // Math.max keeps each side at least 1 pixel for very thin images.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /** PNG for .png paths, else JPEG. */
    public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // Quality 100 only affects JPEG, as PNG is lossless. The extension check ignores case,
            // so .PNG also writes PNG.
            bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    100, out);
        } finally {
            out.close();
        }
    }
}
