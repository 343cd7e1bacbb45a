/*
 * ImageView that, when its layout height is wrap_content (or otherwise its width), computes that
 * dimension from the other one using the drawable's intrinsic aspect ratio, so the image fills the
 * given size without distortion. The result is forced as an EXACTLY spec before normal measuring.
 */
package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 自动宽/高缩放图片
 */
public class AutoSizeImageView extends ImageView {

    private boolean heightWrapContent;
    private boolean widthWrapContent;

    public AutoSizeImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AutoSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Width divided by height, e.g. 400x200 gives 2.0; 0 tells onMeasure to leave the specs
     * unchanged.
     */
    protected float getRatio(){
        Drawable drawable = getDrawable();
        float ratio = 0;
        // 未设置图片或宽/高为0时ratio值为0,不对View的大小进行修改
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width != 0 && height != 0) {
                ratio = (float) width / (float) height;
            }
        }
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The flags are only ever set, never cleared, so once wrap_content has been seen they stay
        // on even if the layout params change later.
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthWrapContent = true;
        }

        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightWrapContent = true;
        }

        // Height is computed first, so when both sides are wrap_content the width spec is kept and
        // the height follows it.
        if (heightWrapContent) {
            float ratio = getRatio();
            if (ratio > 0) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Example: width 320, left and right padding 10 each, no vertical padding, ratio
                // 2.0 gives (300 / 2.0) + 0.5 truncated to 150.
                int height = (int) (0.5f + (width - getPaddingLeft() - getPaddingRight()) / ratio + getPaddingTop() + getPaddingBottom());
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        } else if (widthWrapContent) {
            float ratio = getRatio();
            if (ratio > 0) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // Example: height 200 with no vertical padding and ratio 1.5 gives 300.5 truncated
                // to 300.
                int width = (int) (0.5f + (height - (getPaddingTop() + getPaddingBottom())) * ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
