/*
 * Replaces a RatingBar's progress drawable with tiled images built from a background picture and a
 * progress picture, and sizes the bar's width to fit them. setRedifineDrawableId loads both
 * pictures and passes them to setRedifineDrawable, which stacks them as background,
 * secondary-progress and progress layers; tileify then turns each bitmap layer into a rounded
 * shape painted with a repeating shader, clipping only the progress layers. The first bitmap
 * tileify meets is kept in mSampleTile, and onMeasure only changes the width once that tile
 * exists.
 */
package com.erp.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RatingBar;

import com.nd.sdp.imapp.fix.Hack;

public class PicSetRatingBar extends RatingBar{

    Bitmap mSampleTile  ;

    public PicSetRatingBar(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
    }
    public PicSetRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 决定自己的高宽，当采用WRAP_CONTENT布局时
     */
    private int resolveMySizeAndState(int childSize, int measureSpec, int childMeasuredState)
    {
        int result = childSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch(specMode)
        {
            case MeasureSpec.UNSPECIFIED:	// 父布局没有给自己任何限制，随便怎么长
                result = childSize;
                break;

            case MeasureSpec.AT_MOST: 		// 最多只能有多大，不能比指定值大
                if (specSize < childSize) {
                    result = specSize | MEASURED_STATE_TOO_SMALL;
                }
                break;

            case MeasureSpec.EXACTLY: 		// 指定了 确定的大小
                result = specSize;
                break;
        }
        return result | (childMeasuredState & MEASURED_STATE_MASK);
    }


    private void setRedifineProgressDrawable(Drawable d) {
        if (d != null) {
            Drawable newDrawable = tileify(d, false);
            setProgressDrawable(newDrawable);
        }
    }
    private Drawable tileify(Drawable drawable, boolean clip) {

        if (drawable instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) drawable;
            final int N = background.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[N];

            for (int i = 0; i < N; i++) {
                int id1 = background.getId(i);
                // Progress and secondary-progress layers are wrapped for clipping, so the bar
                // reveals them from the left by level; the background layer stays whole.
                outDrawables[i] = tileify(background.getDrawable(i), (id1 == android.R.id.progress || id1 == android.R.id.secondaryProgress));
            }

            LayerDrawable newBg = new LayerDrawable(outDrawables);

            // The new LayerDrawable starts without layer ids, so they are copied over; RatingBar
            // looks its progress layers up by these ids.
            for (int i = 0; i < N; i++) {
                newBg.setId(i, background.getId(i));
            }

            return newBg;

        } else if (drawable instanceof StateListDrawable) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {

            final Bitmap tileBitmap = ((BitmapDrawable) drawable).getBitmap();

            // Only the first bitmap is recorded. Layers are handled from index 0, so after
            // setRedifineDrawable the background picture becomes the sample tile.
            if (mSampleTile == null) {

                mSampleTile = tileBitmap;
            }

            ShapeDrawable shapeD = new ShapeDrawable(getDrawableShape());

            // The single-star bitmap repeats across the width, while on the vertical axis its edge
            // pixels are stretched.
            BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

            shapeD.getPaint().setShader(bitmapShader);

            return (clip) ? new ClipDrawable(shapeD, Gravity.LEFT,android.graphics.drawable.ClipDrawable.HORIZONTAL) : shapeD;
        }

        // Drawables of any other type go through unchanged.
        return drawable;
    }

    Shape getDrawableShape() {
        // Eight values give x and y radii for the four corners, each 5 pixels.
        final float[] roundedCorners = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
        return new RoundRectShape(roundedCorners, null, null);
    }
    @Override
    synchronized protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mSampleTile != null) {
            // With a 40-pixel tile and 5 stars the desired width is 200, resolved against the
            // parent's spec; the height from super is kept.
            final int width = mSampleTile.getWidth() * getNumStars();
            setMeasuredDimension(resolveMySizeAndState(width, widthMeasureSpec, 0),getMeasuredHeight());
        }
    }

    /**
     * 当你的进度条是由两张图片来组成的时候，那么用拼图的方法，自己确定进度
     * @param backgroud 需要拼接的背景图片
     * @param progress 顶层的进度条也就是遮盖在上面的进度图片
     */
    public void setRedifineDrawable(Drawable backgroud,Drawable progress){
        Drawable[] array = new Drawable[3];
        array[0] = backgroud;
        // The background picture is reused as the secondary-progress layer, so secondary progress
        // looks like background.
        array[1] = backgroud;
        array[2] = progress;
        LayerDrawable d = new LayerDrawable(array);
        d.setId(0, android.R.id.background);
        d.setId(1, android.R.id.secondaryProgress);
        d.setId(2, android.R.id.progress);
        setRedifineProgressDrawable(d);
    }

    /**
     * 当你的进度条是由两张图片来组成的时候，那么用拼图的方法，自己确定进度
     * @param backgroudId 需要拼接的背景图片的ID
     * @param progressId 顶层的进度条也就是遮盖在上面的进度图片的ID
     */
    public void setRedifineDrawableId(int backgroudId,int progressId){

        Drawable backgroud = getResources().getDrawable(backgroudId);
        Drawable progress  = getResources().getDrawable(progressId);
        setRedifineDrawable(backgroud, progress);
    }
}
