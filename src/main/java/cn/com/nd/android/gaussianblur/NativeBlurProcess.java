/*
 * Nothing runs until the returned Observable is subscribed. Then the source pixels are copied into
 * one int array and blurred in place by two box passes, rows first and then columns. The result
 * goes into a new ARGB_8888 bitmap, so the source bitmap is never written.
 */
package cn.com.nd.android.gaussianblur;

import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Blurs a bitmap with a box blur of the given radius (horizontal then vertical pass), off the
 * caller's thread when subscribed on one.
 */
class NativeBlurProcess {

    NativeBlurProcess() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    Observable<Bitmap> blur(final Bitmap original, final int radius) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                int w = original.getWidth();
                int h = original.getHeight();
                int[] pix = new int[w * h];
                original.getPixels(pix, 0, w, 0, 0, w, h);
                // A radius of 0 or less is raised to 1. For example, radius 0 gives a 3-pixel
                // window (i-1, i, i+1) instead of just the pixel itself.
                int r = Math.max(1, radius);
                pass(pix, w, h, r, true);
                // This column pass reads the array the row pass has just written, which gives the
                // two-dimensional blur.
                pass(pix, w, h, r, false);
                Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                out.setPixels(pix, 0, w, 0, 0, w, h);
                return out;
            }
        });
    }

    /**
     * Each row or column is copied into its own buffer before averaging, because results are
     * written straight back into pix. Without the copy, later windows would average already
     * blurred values. The window is clipped at the ends: with len 10 and r 2, i=0 averages k=0..2
     * (n=3) and i=5 averages k=3..7 (n=5).
     */
    private static void pass(int[] pix, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = pix[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = line[k];
                    // The unsigned shift keeps the alpha byte positive, because >> would smear the
                    // sign bit into it.
                    a += c >>> 24;
                    rr += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates, and every average stays within 0..255, so the four
                // shifted channels never overlap.
                pix[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
