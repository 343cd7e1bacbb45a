package com.nd.module_popmenu.utils.blur;

import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Blurs a bitmap in plain Java with a horizontal and a vertical box pass of the given radius.
 */
public final class JavaBlurProcess {
    private JavaBlurProcess() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Returns a new blurred bitmap; the source is left unchanged. */
    public static Bitmap blur(Bitmap src, float radius) {
        int w = src.getWidth();
        int h = src.getHeight();
        int r = Math.max(1, (int) radius);
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pixels, tmp, w, h, r, 1, w);
        boxPass(tmp, pixels, h, w, r, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each line of `len` pixels (step between pixels) over a window of 2r+1; `lines`
    // lines start `lineStep` apart.
    private static void boxPass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    rr += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((rr / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
