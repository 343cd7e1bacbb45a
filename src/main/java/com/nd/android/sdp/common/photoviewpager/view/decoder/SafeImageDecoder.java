/*
 * Two-step decode: a bounds pass picks the smallest power-of-two sample that brings the longer
 * side within MAX_SIDE. Full decodes then retry, doubling the sample after each OutOfMemoryError
 * up to MAX_SAMPLE_SIZE.
 */
package com.nd.android.sdp.common.photoviewpager.view.decoder;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A decoder for images the tiled decoder can't read (such as BMP): it decodes the whole image in
 * 16-bit colour, scaled down by powers of two until it fits MAX_SIDE and memory.
 */
public class SafeImageDecoder implements ImageDecoder {

    private static final int MAX_SIDE = 2048;
    private static final int MAX_SAMPLE_SIZE = 32;

    public SafeImageDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Bitmap decode(Context context, Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(context, uri, options);
        // A stream BitmapFactory cannot parse leaves the dimensions non-positive, and this is
        // reported as an IOException before any pixel decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot read image " + uri);
        }
        int sampleSize = 1;
        // A 5000x3000 image gives 5000, then 2500, then 1250, so decoding starts at sample 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        while (true) {
            options.inSampleSize = sampleSize;
            try {
                Bitmap bitmap = decodeStream(context, uri, options);
                if (bitmap == null) {
                    throw new IOException("Cannot decode image " + uri);
                }
                return bitmap;
            } catch (OutOfMemoryError e) {
                // Starting from 4, an OutOfMemoryError retries at 8, 16 and then 32; an error at
                // 32 or above ends with IOException.
                if (sampleSize >= MAX_SAMPLE_SIZE) {
                    throw new IOException("Image too large " + uri);
                }
                sampleSize *= 2;
            }
        }
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // Each attempt opens a fresh stream and closes it after decoding; file uris are read
        // directly, and others go through the ContentResolver, which may return null.
        InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
