/*
 * Glide transformation that shrinks the bitmap, copies its pixels into an int array, runs boxBlur
 * once along rows and once along columns, and writes the result back into a mutable bitmap;
 * outWidth and outHeight are not read, so the returned bitmap stays at the reduced size.
 */
package com.nd.hy.android.blur.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Glide transformation that blurs the image: a box blur of the given radius on a copy scaled
 * down by four.
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * Divides each side: for example, 400x300 becomes 100x75, with sixteen times fewer pixels to
     * average.
     */
    private static final int SAMPLING = 4;
    /**
     * Pixels on each side of the averaging window; 0 leaves every pixel unchanged, since each
     * window then holds only itself.
     */
    private final int mRadius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Math.max keeps each side at least 1, so an image 3 pixels wide still gives a bitmap 1
        // pixel wide instead of 0.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Row pass: a step of 1 walks along a row, and a lineStep of width jumps to the next row.
        boxBlur(pixels, width, height, 1, width);
        // Column pass: length is height, a step of width walks down a column, and a lineStep of 1
        // moves to the next column; the two 1D passes together make a square window.
        boxBlur(pixels, height, width, width, 1);
        // createScaledBitmap may return the input itself when the sizes already match, or an
        // immutable bitmap; in either case a mutable ARGB_8888 copy is made so setPixels can write
        // without changing toTransform.
        Bitmap result = small.isMutable() && small != toTransform ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Averages each line of pixels (step apart; lines lineStep apart) over 2 * radius + 1 neighbours. */
    private void boxBlur(int[] pixels, int length, int lines, int step, int lineStep) {
        // Holds a copy of the current line, so each average reads original values rather than ones
        // already blurred earlier in the same pass.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[base + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it; e.g.
                // with radius 2, i = 0 averages 3 pixels (0..2) while a middle pixel averages 5.
                for (int k = Math.max(0, i - mRadius); k <= Math.min(length - 1, i + mRadius); k++) {
                    int c = line[k];
                    // >>> keeps alpha unsigned; >> would sign-extend the top byte for alphas above
                    // 127.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel; e.g. reds 10, 20 and 31 average to 61 /
                // 3 = 20.
                pixels[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public String getId() {
        // Glide caches by this id, so it includes the radius; without it, transformations with
        // different radii would share cached bitmaps.
        return "com.nd.hy.android.blur.glide.BlurTransformation(radius=" + mRadius + ")";
    }
}
