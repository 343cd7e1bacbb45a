/*
 * Produces a Glide bitmap transformation that redraws an image with rounded corners, where chosen
 * corners can be kept square. Glide calls transform, which hands the bitmap to roundCrop.
 * roundCrop paints the whole source as a rounded rectangle through a bitmap shader. For each
 * corner switched off in Corners, it then paints a square of the same shader over that corner.
 * getId encodes the radius and the corner mask, so instances with different settings get different
 * cache keys.
 */
package com.nd.sdp.android.module.fine.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.sdp.imapp.fix.Hack;

public class GlideRoundTransformation extends BitmapTransformation {
    
    /**
     * Used as both the x and y corner radius, and as the side length of the square drawn over each
     * disabled corner. It is held as a float, but the constructors only ever set it from an int.
     */
    private float radius = 0f; 

    /**
     * Null means all four corners are rounded, and getId then writes the mask "1111".
     */
    private Corners corners = null;

    public GlideRoundTransformation(Context context) {
        // Defaults the radius to 4 with every corner rounded.
        this(context, 4);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GlideRoundTransformation(Context context, int radius) {
        this(context, radius, null);
    }

    public GlideRoundTransformation(Context context, int radius, Corners corners){ 
        super(context); 
        this.corners = corners; 
        this.radius = radius; 
    }

    /**
     * Builds the corner mask in the order top-left, top-right, bottom-left, bottom-right. For
     * example, only top-right disabled gives "1011". It dereferences corners, so it must only run
     * when corners is non-null, as getId ensures.
     */
    private String decode(){
        return (corners.isNeedTopLeft? "1" : "0")
                + (corners.isNeedTopRight? "1" : "0")
                + (corners.isNeedBottomLeft? "1" : "0")
                + (corners.isNeedBottomRight? "1" : "0");
    }
    
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) { 

        if (source == null) return null; 

        // A pooled bitmap of the same size is reused when Glide has one. Otherwise a new ARGB_8888
        // bitmap is allocated below, so the result is always the source's size and has an alpha
        // channel for the transparent cut-away corners.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888); 
        }

        Canvas canvas = new Canvas(result); 

        Paint paint = new Paint(); 

        // The shader maps source pixels to the same canvas coordinates. Any shape drawn with this
        // paint therefore shows the original image at that spot, which lets the corner patches
        // below restore exact pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)); 

        paint.setAntiAlias(true); 

        //圆角
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight()); 

        // With radius 4 on a 100x80 source, each corner loses a quarter circle of radius 4, and
        // those areas stay transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint); 

        //边角重绘
        if(this.corners != null){
            // A zero-radius 4x4 square at the corner (for radius 4) overdraws the rounded-off area
            // with source pixels, making this corner square again.
            if(!this.corners.isNeedTopLeft){
                rectF = new RectF(0f, 0f, radius, radius);
                canvas.drawRoundRect(rectF, 0, 0, paint);
            }
            if(!this.corners.isNeedTopRight){
                rectF = new RectF(source.getWidth() - radius, 0f, source.getWidth(), radius);
                canvas.drawRoundRect(rectF, 0, 0, paint);
            }
            if(!this.corners.isNeedBottomLeft){
                rectF = new RectF(0f, source.getHeight()-radius, radius, source.getHeight());
                canvas.drawRoundRect(rectF, 0, 0, paint);
            }
            if(!this.corners.isNeedBottomRight){
                rectF = new RectF(source.getWidth()-radius, source.getHeight()-radius, source.getWidth(), source.getHeight());
                canvas.drawRoundRect(rectF, 0, 0, paint);
            }
        }
        return result; 
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the output keeps the source's dimensions.
        return roundCrop(pool, toTransform); 
    }

    @Override
    public String getId() {
        // Example: radius 4 with corners null gives the class name followed by "4_1111".
        // Math.round keeps the key free of a decimal part.
        return getClass().getName() + Math.round(radius) + "_" + (corners == null ? "1111" : decode());
    }

    /**
     * All flags start true, meaning rounded. Setting a flag false makes roundCrop square that
     * corner.
     */
    public static class Corners {
        //0为false，1为true 边角顺序： 左上 右上 左下 右下
        public boolean isNeedTopLeft = true;
        public boolean isNeedTopRight = true;
        public boolean isNeedBottomLeft = true;
        public boolean isNeedBottomRight = true;

        public Corners() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
