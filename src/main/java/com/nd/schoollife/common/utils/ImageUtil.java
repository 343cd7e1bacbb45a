/*
 * Blurs a bitmap by averaging each pixel with its square neighbourhood, channel by channel, into a
 * new ARGB_8888 bitmap.
 */
package com.nd.schoollife.common.utils;

import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;

public class ImageUtil {

    public ImageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A box blur of the given radius; returns a new bitmap.
     */
    public static Bitmap blur(Bitmap src, int radius) {
        // A null bitmap or a radius below 1 returns the same object, not a copy.
        if (src == null || radius < 1) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        // Work grows with w times h times (2r+1) squared: radius 5 reads up to 121 pixels for each
        // output pixel.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Neighbours outside the bitmap are skipped and n counts only those used, so edges
                // average fewer pixels: with radius 1 a corner pixel averages 4, an inner one 9. n
                // is at least 1 because the pixel itself is always in range.
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) {
                        continue;
                    }
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) {
                            continue;
                        }
                        int c = in[yy * w + xx];
                        // The unsigned shift keeps the alpha byte positive when its top bit is
                        // set.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
