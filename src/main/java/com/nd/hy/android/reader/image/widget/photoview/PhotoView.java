package com.nd.hy.android.reader.image.widget.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Zoomable page image (the PhotoView library's view) that can open a page fitted to its width
 * instead of fitted whole into the view.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    private boolean mFitWidth;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isFitWidth() {
        return mFitWidth;
    }

    public void setFitWidth(boolean fitWidth) {
        mFitWidth = fitWidth;
        applyFitWidth();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyFitWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyFitWidth();
    }

    /**
     * Zooms from the top left corner until the page's width fills the view; a page already as
     * wide as the view, or one that isn't laid out yet, is left as it is.
     */
    private void applyFitWidth() {
        if (!mFitWidth || getDrawable() == null || getWidth() == 0) {
            return;
        }
        post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                RectF rect = getDisplayRect();
                if (rect == null || rect.width() <= 0) {
                    return;
                }
                float scale = getScale() * getWidth() / rect.width();
                if (scale > getScale() && scale <= getMaximumScale()) {
                    setScale(scale, 0, 0, false);
                }
            }
        });
    }
}
