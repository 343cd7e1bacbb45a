/*
 * Scales bitmaps to fit given bounds and writes them to files. Both scaling helpers return the
 * same bitmap when no scaling is needed. Otherwise they return a new scaled copy, with each side
 * kept at least one pixel.
 */
package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapToolkit {

    public BitmapToolkit() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** scales down to fit in maxWidth x maxHeight, keeping the aspect ratio */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller of the two ratios makes both sides fit; e.g. 400x200 into 100x100 gives
        // min(0.25, 0.5) = 0.25, so the result is 100x50.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // A bitmap already inside the box is never enlarged.
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /** scales so that the longer side is at most maxWidth and the shorter at least minWidth */
    public static Bitmap zoomBitmap(Bitmap bitmap, int maxWidth, int minWidth) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        int shorter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float scale = 1;
        // Shrinking the longer side wins over the minimum rule, so 2000x10 with maxWidth 1000
        // becomes 1000x5 even when minWidth is larger.
        if (longer > maxWidth) {
            scale = (float) maxWidth / longer;
        } else if (shorter < minWidth && shorter > 0) {
            // Enlarges until the shorter side reaches minWidth, capped so the longer side stays
            // within maxWidth; e.g. 100x50 with max 400 and min 200 gives min(4, 4) = 4, so
            // 400x200. The shorter > 0 test avoids dividing by zero.
            scale = Math.min((float) minWidth / shorter, (float) maxWidth / longer);
        }
        if (scale == 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    public static boolean saveBitmap(File file, Bitmap bitmap) {
        return saveBitmap(file, bitmap, Bitmap.CompressFormat.JPEG);
    }

    public static boolean saveBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 90 and the answer is compress's result; a path that can't be opened
            // throws FileNotFoundException, an IOException, so it returns false, and the stream is
            // closed in finally either way.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
