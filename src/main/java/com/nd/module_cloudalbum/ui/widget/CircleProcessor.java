/*
 * Serves as an image-loader bitmap processor. It returns a new square ARGB bitmap whose side is
 * the source's shorter side, and paints a circle filled from the source through a shader. Only the
 * centred square of the source shows inside the circle, and the corners stay transparent.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Turns a loaded bitmap into a circle cut from its centre.
 */
public class CircleProcessor implements BitmapProcessor {

    public CircleProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        if (bitmap == null) {
            // A null input gives a null result.
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the shader so the source's centre lands on the output's centre: a 200 x 100
        // source gives size 100 and a shift of -50 on x and 0 on y.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
