/*
 * Implements the image loader's BitmapProcessor: it takes the centred square of the loaded bitmap
 * and returns it masked to a circle in a new ARGB_8888 bitmap.
 */
package com.nd.module_im.im.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Crops a loaded picture to a circle (avatars).
 */
public class CircleProcessor implements BitmapProcessor {
    public CircleProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP would repeat edge pixels outside the source, but the circle never reaches them
        // because its diameter is the shorter side.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Shifts the canvas so the source's centre lands on the output's centre. A 200×100 source
        // gives size 100 and an x shift of -50, and the circle drawn at (100, 50) with radius 50
        // then fills the 100×100 output.
        canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        float r = size / 2f;
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, r, paint);
        return output;
    }
}
