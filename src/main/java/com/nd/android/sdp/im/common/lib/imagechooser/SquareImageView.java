/*
 * Shows an image in a view that is always as tall as it is wide. When a drawable is set or
 * replaced, it tells any RecyclingBitmapDrawable, found directly or nested in a LayerDrawable,
 * whether it is now shown. Detaching from the window clears the image, which marks the old
 * drawable as no longer shown. An OutOfMemoryError while reading the current drawable yields a
 * plain gray drawable instead.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 控件是方形的，高度等于宽度
 */
@SuppressLint("AppCompatCustomView")
@SuppressWarnings("unused")
public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Recurses through every layer, so nested layer drawables are reached; drawables of other
     * types and null are ignored.
     */
    private static void notifyDrawable(Drawable drawable, final boolean isDisplayed) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setIsDisplayed(isDisplayed);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
                notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
            }
        }
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable;
        try {
            drawable = super.getDrawable();
        } catch (OutOfMemoryError error) {
            drawable = new ColorDrawable(Color.GRAY);
        }
        return drawable;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the image goes through setImageDrawable, so the detached drawable is marked as
        // no longer shown.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec as well: an exact width of 120px measures to
        // 120 by 120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The previous drawable is read before it is replaced so it can be marked as not shown
        // once the new one is in place.
        Drawable previousDrawable = getDrawable();
        super.setImageDrawable(drawable);
        notifyDrawable(drawable, true);
        notifyDrawable(previousDrawable, false);
    }
}
