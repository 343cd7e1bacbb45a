/*
 * Glide bitmap transformation that crops a non-square bitmap to its centred square, using one
 * shared instance built lazily from the application context's Glide bitmap pool. get() creates the
 * instance on first success, and transform() draws the middle of the source into a pooled or newly
 * allocated square bitmap, which is returned wrapped with that same pool.
 */
package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 生成一个正方形的图片
 */
public class SquareTransformation implements Transformation<Bitmap> {

    private static SquareTransformation instance = null;
    private final BitmapPool bitmapPool;

    private SquareTransformation(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 单例获取转换, 在Context为null时返回null
     * @return SquareTransformation
     */
    public static SquareTransformation get() {
        // Double-checked creation; when no context is available null is returned and nothing is
        // stored, so a later call tries again.
        if (instance == null) {
            synchronized (SquareTransformation.class) {
                if (instance == null) {
                    Context context = AppContextUtils.getContext();
                    if (context == null) {
                        return null;
                    }
                    BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
                    instance = new SquareTransformation(bitmapPool);
                }
            }
        }
        return instance;
    }

    @Override
    public String getId() {
        // The class name is the transformation's identity, so every instance yields the same id.
        return getClass().getName();
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // Square or empty bitmaps come back unchanged; outWidth and outHeight are only validated
        // above and never used for sizing.
        if (width == height || width == 0 || height == 0) {
            return resource;
        }

        int longEdgeSize = Math.min(width, height);
        Bitmap.Config config;
        if (source.getConfig() != null) {
            config = source.getConfig();
        } else {
            config = Bitmap.Config.ARGB_8888;
        }
        // A pooled bitmap of matching size and config is reused when available; otherwise a new
        // one is allocated.
        Bitmap result = bitmapPool.get(longEdgeSize, longEdgeSize, config);
        if (result == null) {
            result = Bitmap.createBitmap(longEdgeSize, longEdgeSize, config);
        }

        TransformationUtils.setAlpha(source, result);

        Matrix matrix = new Matrix();
        // Negative offsets shift the source so its centre lands in the square, and the division is
        // done in integers before conversion. For example, 300x200 gives a side of 200, left
        // (300-200)/-2 = -50 and top 0, cropping 50 pixels from each side.
        float left = (width - longEdgeSize) / -2;
        float top = (height - longEdgeSize) / -2;
        matrix.setTranslate(left, top);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, matrix, paint);

        return new BitmapResource(result, bitmapPool);
    }

}
