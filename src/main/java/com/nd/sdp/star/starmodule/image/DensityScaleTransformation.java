/*
 * Glide transformation that rescales decoded images made for a given screen density to the phone's
 * own density. get caches one instance per source density and reads the phone's density and dpi
 * once from the app context into static fields that every bitmap step compares against. transform
 * dispatches a GifBitmapWrapper: a still bitmap goes through the bitmap step, otherwise an
 * animated GIF goes through Glide's GifDrawableTransformation wrapping that same step. A new
 * wrapper is built only when the step returned a different resource.
 */
package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResource;
import com.bumptech.glide.util.Util;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片显示缩放调整
 */

public class DensityScaleTransformation implements Transformation<GifBitmapWrapper> {

    /**
     * Static and written only in get, so get must run before any transform; zero means not yet
     * read.
     */
    private static int phoneDensityDpi = 0;
    private static float phoneDensityScale = 0;
    private final Transformation<Bitmap> bitmapTransformation;
    private final Transformation<GifDrawable> gifDataTransformation;

    /**
     * Keyed by source density scale; entries are never removed.
     */
    private static final Map<Float, DensityScaleTransformation> map = new ConcurrentHashMap<>();

    private DensityScaleTransformation(Transformation<Bitmap> bitmapTransformation, Transformation<GifDrawable> gifDataTransformation) {
        this.bitmapTransformation = bitmapTransformation;
        this.gifDataTransformation = gifDataTransformation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Transformation<Bitmap> getBitmapTransformation() {
        return bitmapTransformation;
    }

    public Transformation<GifDrawable> getGifTransformation() {
        return gifDataTransformation;
    }

    private static class BitmapTransformation implements Transformation<Bitmap> {
        private final float densityScale;
        private final int densityDpi;
        private final BitmapPool bitmapPool;
        private final boolean resize;

        public BitmapTransformation(float densityScale, boolean needResize, BitmapPool bitmapPool) {
            // DENSITY_DEFAULT is 160, so a source scale of 2.0 gives 320 dpi.
            densityDpi = (int)(DisplayMetrics.DENSITY_DEFAULT * densityScale);
            this.densityScale = densityScale;
            this.resize = needResize;
            this.bitmapPool = bitmapPool;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
            // Sizes must be positive or Target.SIZE_ORIGINAL, although they are not used further;
            // the scale comes only from the two densities.
            if (!Util.isValidDimensions(outWidth, outHeight)) {
                throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                        + " or height: " + outHeight
                        + " less than or equal to zero and not Target.SIZE_ORIGINAL");
            }
            // 根据倍数关系重新计算目标图的density
            if (phoneDensityScale != densityScale) {
                // When the phone density equals the source density, the resource is returned
                // untouched.
                Bitmap bitmap = resource.get();
                if (resize) {
                    final Bitmap.Config config;
                    if (bitmap.getConfig() != null) {
                        config = bitmap.getConfig();
                    } else {
                        // A bitmap without a known config is copied as ARGB_8888.
                        config = Bitmap.Config.ARGB_8888;
                    }
                    // Example: an image made for scale 3.0 on a 2.0 phone gives scale 0.667, so a
                    // 300x150 bitmap becomes 200x100; fractional sizes are truncated.
                    float scale = phoneDensityScale / densityScale;
                    int width = (int) (bitmap.getWidth() * scale);
                    int height = (int) (bitmap.getHeight() * scale);

                    // Reuses a pooled bitmap of the right size and config, creating a new one only
                    // when the pool has none.
                    Bitmap newBitmap = bitmapPool.get(width, height, config);
                    if (newBitmap == null) {
                        newBitmap = Bitmap.createBitmap(width, height, config);
                    }
                    //图片如果是透明的则设置保持完全透明
                    TransformationUtils.setAlpha(bitmap, newBitmap);
                    // Marks the copy with the phone's dpi so it is drawn at its pixel size without
                    // further density scaling.
                    newBitmap.setDensity(phoneDensityDpi);

                    //重设图片大小
                    Canvas canvas = new Canvas(newBitmap);
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);

                    final Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
                    canvas.drawBitmap(bitmap, matrix, paint);
                    resource = new BitmapResource(newBitmap, this.bitmapPool);
                } else {
                    // Only relabels the bitmap's density so drawing scales it, without copying
                    // pixels.
                    bitmap.setDensity(densityDpi);
                }
            }
            return resource;
        }

        @Override
        public String getId() {
            // The id includes the scale and resize flag so results for different settings are
            // cached separately.
            return this.getClass().getName() + "(" + densityScale + "," + resize + ")";
        }

    }

    @Override
    public String getId() {
        // The id comes from the bitmap step, so the cache key varies only with the source density.
        return bitmapTransformation.getId();
    }

    /**
     * 返回当前转换器的单例
     */
    public static synchronized DensityScaleTransformation get(float density){
        // The method is synchronized, so the check and later put cannot create two instances for
        // one density.
        if(map.containsKey(density)){
            return map.get(density);
        }else{
            // 初始化当前手机的dpi和density
            Context context = AppContextUtils.getContext();
            if(context == null) {
                // Without a context, null is returned and nothing is cached, so callers must
                // handle null.
                return null;
            }
            // Phone values are read once and then shared by every instance.
            if (phoneDensityDpi == 0 || phoneDensityScale == 0) {
                phoneDensityDpi = context.getResources().getDisplayMetrics().densityDpi;
                phoneDensityScale = context.getResources().getDisplayMetrics().density;
            }

            BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
            BitmapTransformation bitmapTransform = new BitmapTransformation(density, true, bitmapPool);
            GifDrawableTransformation gifDrawableTransformation = new GifDrawableTransformation(bitmapTransform, bitmapPool);
            DensityScaleTransformation t = new DensityScaleTransformation(bitmapTransform, gifDrawableTransformation);
            map.put(density, t);

            return t;
        }
    }

    @Override
    public Resource<GifBitmapWrapper> transform(Resource<GifBitmapWrapper> resource, int width, int height) {
        Resource<Bitmap> bitmapResource = resource.get().getBitmapResource();
        Resource<GifDrawable> gifDrawableResource = resource.get().getGifResource();

        // The bitmap case takes precedence; the GIF step runs only when there is no bitmap
        // resource.
        if (bitmapResource != null && bitmapTransformation != null) {
            Resource<Bitmap> transformed = bitmapTransformation.transform(bitmapResource, width, height);
            // When the step hands back the same resource, the original wrapper is kept as is.
            if (!bitmapResource.equals(transformed)) {
                GifBitmapWrapper gifBitmap = new GifBitmapWrapper(transformed, resource.get().getGifResource());
                resource = new GifBitmapWrapperResource(gifBitmap);
            }
        } else if (gifDrawableResource != null && gifDataTransformation != null) {
            // 处理gif动画
            Resource<GifDrawable> transformed = gifDataTransformation.transform(gifDrawableResource, width, height);
            // Same as the bitmap case: the wrapper is rebuilt only around a new GIF resource.
            if (!gifDrawableResource.equals(transformed)) {
                GifBitmapWrapper gifBitmap = new GifBitmapWrapper(resource.get().getBitmapResource(), transformed);
                resource = new GifBitmapWrapperResource(gifBitmap);
            }
        }
        return resource;
    }

}
