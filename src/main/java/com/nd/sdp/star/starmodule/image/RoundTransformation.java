/*
 * Glide bitmap transformation that center-crops an image to the requested size and draws it with
 * rounded corners of a fixed radius. The radius is computed once from the system display density,
 * and getId puts it into Glide's cache key. transform takes both the cropped intermediate and the
 * output bitmap from the pool.
 */
package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 圆角图
 */
public class RoundTransformation extends BitmapTransformation{

    /**
     * Radius in pixels.
     */
    private float radius = 0f;
    public RoundTransformation(Context context) {
        this(context,4);
    }

    /**
     * dpi is multiplied by the system display density: at density 3.0 the default 4 gives a radius
     * of 12 pixels. Resources.getSystem() gives the main display's metrics, not the context's.
     */
    public RoundTransformation(Context context,int dpi) {
        super(context);
        this.radius = Resources.getSystem().getDisplayMetrics().density * dpi;
    }

    /**
     * The rounded radius is part of the id, so Glide caches results for different radii
     * separately; radii that round to the same integer share an entry.
     */
    @Override public String getId() {
        return getClass().getName() + Math.round(radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        // centerCrop returns toTransform itself when it already has the requested size, which is
        // why the cleanup below checks identity before pooling.
        Bitmap bitmap = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888), toTransform, outWidth, outHeight);

        // The pool may have no matching bitmap, so a fresh one is created then.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, outWidth, outHeight);

        Canvas canvas = new Canvas(result);
        // Clears the output, which may still hold pixels from an earlier use of a pooled bitmap.
        canvas.drawARGB(0,0,0,0);

        // The clamp shader paints the cropped image only inside the rounded rectangle, leaving the
        // corners transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // The intermediate goes back to the pool, or is recycled if the pool refuses it;
        // toTransform itself is left to Glide.
        if (bitmap != toTransform && !pool.put(bitmap)) {
            bitmap.recycle();
        }
        return result;
    }
}
