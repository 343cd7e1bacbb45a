/*
 * Implements the IM SDK's upload callbacks. createThumbFile decodes a picture subsampled by a
 * power of two, scales it down exactly to the limit, writes it as JPEG at quality 85 to thumbPath,
 * and returns null on failure. compressVideoFile copies bytes unchanged in 32 KiB chunks.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import nd.sdp.android.im.sdk.fileTransmit.ICreateThumbCallback;

/**
 * Prepares files for upload for the IM SDK: pictures are scaled down to at most 1280 pixels on the
 * long side and saved as JPEG; videos are copied as they are (no codec is at hand).
 */
class UploadManagerCallback implements ICreateThumbCallback {
    private static final int MAX_SIDE = 1280;
    final IMComponent component;

    UploadManagerCallback(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public File createThumbFile(Context context, String srcPath, String thumbPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This decode reads only the bounds and allocates no pixels. A missing or non-picture file
        // leaves sizes that are not positive, which returns null below.
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample only while the halved long side stays at least 1280. Example: for
        // 5000 px, 5000/2 = 2500 passes, then 5000/4 = 1250 fails, so the sample is 2 and the
        // decode yields 2500 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Continuing the example, 5000x3000 decodes to 2500x1500 and is scaled by 1280/2500 to
        // 1280x768.
        if (longSide > MAX_SIDE) {
            // The long cast keeps width times 1280 from overflowing an int, and Math.max keeps a
            // very thin picture from getting a zero side.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, (int) ((long) bitmap.getWidth() * MAX_SIDE / longSide)),
                    Math.max(1, (int) ((long) bitmap.getHeight() * MAX_SIDE / longSide)), true);
            // createScaledBitmap may return the same bitmap, and that one must not be recycled
            // here.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File thumb = new File(thumbPath);
        OutputStream out = null;
        try {
            out = new FileOutputStream(thumb);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return thumb;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Recycled on every path after compress has run, so the caller only gets the file.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void compressVideoFile(String srcPath, String dstPath) throws IOException {
        InputStream in = new FileInputStream(srcPath);
        OutputStream out = new FileOutputStream(dstPath);
        try {
            byte[] buffer = new byte[32 * 1024];
            int len;
            // Copies until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
