/*
 * Empty image that Html can lay out at once, then fills in when Glide delivers the bitmap.
 * onImageLoader must be called to start the load and to set the context. When the bitmap arrives,
 * it is wrapped and sized to the width limit of the Resizeable, with both this drawable's bounds
 * and the inner bounds set. The Refreshable is then asked to redraw. Until then draw paints
 * nothing.
 */
package com.velsavan.android.rt.getter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.base.RichTextUtils;
import com.velsavan.android.rt.loader.IRichTextLoader;

import java.lang.ref.WeakReference;

/**
 * @brief UrlDrawable
 *
 * @description Drawable that loads its bitmap from a url.
 *
 */
public class UrlDrawable extends BitmapDrawable implements IRichTextLoader {
    /**
     * 图片地址
     */
    private String mUrl;

    /**
     * Stays null until a bitmap has loaded, which is why draw checks it.
     */
    private Drawable mDrawable;
    /**
     * Set to true once the image has been shrunk, and never reset.
     */
    private boolean isScale;
    private Context mContext;

    /**
     * Stays -1 until computeSize runs.
     */
    private int interWidth = -1;
    private int interHeight = -1;
    /**
     * Held weakly, so the drawable does not keep the views alive; each use checks for null.
     */
    private WeakReference<Resizeable> mResizeableRef;
    private WeakReference<Refreshable> mRefreshableRef;
    /**
     * Fallback width limit, where 0 or less means no limit.
     */
    private int mLimitWidth = 0;

    public UrlDrawable(String url) {
        this.mUrl = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Compute size.
     *
     * @param originalW width.
     * @param originalH height.
     * @param limitWidth width.
     */
    private void computeSize(int originalW, int originalH, int limitWidth) {
        // The bitmap's pixel size is treated as dp and converted with RichTextUtils, so mContext
        // must already be set.
        int w = RichTextUtils.dpToPx(mContext, originalW);
        int h = RichTextUtils.dpToPx(mContext, originalH);

        // A limit of zero or less is set to w, so the image is never scaled.
        if (limitWidth <= 0) {
            limitWidth = w;
        }

        // Scales while keeping the aspect ratio. For example, 800x600 with a limit of 400 gives a
        // factor of 0.5, so 400x300. Narrower images keep their size.
        boolean scale = (w > limitWidth);
        if (scale) {
            h = (int) (h * ((limitWidth * 1.0f) / w));
            w = limitWidth;
            isScale = true;
        }
        interWidth = w;
        interHeight = h;
    }

    /**
     * Get the limit width.
     *
     * @return int the limit width.
     */
    private int getLimitWidth() {
        int limitWidth = 0;
        if (mResizeableRef != null &&
                mResizeableRef.get() != null) {
            // The view's own limit wins, and mLimitWidth is used when it is zero or less, or when
            // the view is gone.
            limitWidth = mResizeableRef.get().getLimitWidth();
            if (limitWidth <= 0) {
                limitWidth = mLimitWidth;
            }
        } else {
            limitWidth = mLimitWidth;
        }
        return limitWidth;
    }

    /**
     * Request refresh.
     */
    private void requestRefresh() {
        // Does nothing if the refresh target has been collected.
        if (mRefreshableRef != null
                && mRefreshableRef.get() != null) {
            mRefreshableRef.get().refresh();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
    }

    /**
     * Is scale.
     *
     * @return boolean.
     */
    public boolean isScale() {
        return isScale;
    }

    @Override
    public void onImageLoader(Context context, final Refreshable refresh,
                              Resizeable limit) {
        // The application context is kept because the Glide callback runs later and needs
        // resources and density.
        mContext = context.getApplicationContext();

        mResizeableRef = new WeakReference<>(limit);
        mRefreshableRef = new WeakReference<>(refresh);

        // Final copy so the anonymous target can log the url.
        final String url = mUrl;

        Logger.d("load resource start" + url);
        // The request is bound to the caller's context, while the result is handled on the target
        // below.
        Glide.with(context).load(mUrl).
                asBitmap().into(new SimpleTarget<Bitmap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResourceReady(Bitmap bitmap,
                                        GlideAnimation<? super Bitmap> glideAnimation) {
                Logger.d("load resource finish " + url + " bitmap:" + bitmap);
                // A null bitmap leaves the drawable empty, and no refresh is requested.
                if (bitmap != null) {
                    mDrawable = new BitmapDrawable(mContext.getResources(), bitmap);

                    int limitWidth = getLimitWidth();
                    computeSize(bitmap.getWidth(), bitmap.getHeight(), limitWidth);

                    // Outer bounds give the size the text layout reserves, and inner bounds are
                    // where the bitmap draws. Both must match before the refresh re-lays out the
                    // text.
                    setBounds(0, 0, interWidth, interHeight);
                    mDrawable.setBounds(0, 0, interWidth, interHeight);

                    requestRefresh();
                }
            }
        });
    }

    @Override
    public String toString() {
        return "UrlDrawable{"
                + "mUrl='" + mUrl + '\''
                + '}';
    }
}
