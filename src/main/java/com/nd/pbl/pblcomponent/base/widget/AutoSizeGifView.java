/*
 * Measures a GIF view so it keeps its drawable's aspect ratio. With wrap_content height, it turns
 * the width the parent offers into an exact height. Otherwise, with wrap_content width, it turns
 * the offered height into an exact width. With neither, or with no usable ratio, the specs pass
 * through unchanged.
 */
package com.nd.pbl.pblcomponent.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import pl.droidsonroids.gif.GifImageView;

/**
 * 自动调整大小的gif 的view
 */
public class AutoSizeGifView extends GifImageView {

    /**
     * These flags are only ever set to true, so once a pass sees wrap_content they stay set.
     */
    private boolean widthWrapContent;
    private boolean heightWrapContent;

    public AutoSizeGifView(Context context) {
        super(context);
    }

    public AutoSizeGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeGifView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns width divided by height; a 200x100 drawable gives 2.0. Returns 0 when there is no
     * drawable or either size is 0, which onMeasure treats as "leave unchanged".
     */
    protected float getRatio() {
        float ratio = 0;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            final int dWidth = drawable.getIntrinsicWidth();
            final int dHeight = drawable.getIntrinsicHeight();
            if (dWidth != 0 && dHeight != 0) {
                ratio = dWidth / (float) dHeight;
            }
        }

        return ratio;
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthWrapContent = true;
        }

        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightWrapContent = true;
        }
        
        // Height takes precedence when both dimensions wrap.
        if (heightWrapContent) {

            float ratio = getRatio();
            if (ratio > 0) {
                int parentWidthSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int parentWidthNoPadding = parentWidthSize
                        - getPaddingLeft() - getPaddingRight();
                // Adding 0.5 rounds to nearest. For example, width 600, side padding 10+10 and
                // ratio 2.0 give 580/2 + 20 + 0.5 = 310.5, which becomes 310.
                int height = (int) (parentWidthNoPadding / ratio
                        + getPaddingTop() + getPaddingBottom() + 0.5f);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        height, View.MeasureSpec.EXACTLY);
            }
        } else if (widthWrapContent) {
            // 高确定
            final float ratio = getRatio();
            if (ratio > 0) {
                int parentHeightSpec = View.MeasureSpec.getSize(heightMeasureSpec);
                int parentHeightNoPadding = parentHeightSpec - getPaddingTop()
                        - getPaddingBottom();
                // For example, height 300, no padding and ratio 1.5 give 450.5, which becomes a
                // width of 450.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        (int) (ratio * parentHeightNoPadding + 0.5f),
                        View.MeasureSpec.EXACTLY);

            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
