/*
 * Shows one document page as a zoomable image inside a pager and keeps every page at the same
 * zoom. setImageUri turns a bare path into a file URI and has Glide load it into a target that
 * switches between the loading, retry and image views. Zoom is shared through static state:
 * onInterceptTouchEvent marks the touched page, that page's onMatrixChanged derives a clamped
 * scale, and notifyScale pushes it to the other registered pages. Each page also applies the
 * shared scale when its own image finishes loading. Detaching unregisters the page and clears its
 * Glide request.
 */
package com.nd.hy.android.reader.image.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.image.widget.listener.OnPageViewScaleListener;
import com.nd.hy.android.reader.image.widget.photoview.PhotoView;
import com.nd.hy.android.reader.image.widget.photoview.PhotoViewAttacher;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImagePageView extends FrameLayout implements OnPageViewScaleListener, PhotoViewAttacher.OnMatrixChangedListener {
    /**
     * Position of the page that last received a touch. It is shared by all instances and lets only
     * that page publish zoom changes.
     */
    private static int currentPosition;
    /**
     * Zoom shared by all pages; every write keeps it between 1 and 5.
     */
    private static float pageViewScale = 1.0f;
    /**
     * Weak references, so a page dropped without detaching can still be collected; null referents
     * are skipped when notifying.
     */
    private static List<WeakReference<OnPageViewScaleListener>> listener = new ArrayList();
    /**
     * Integer width of the last display rect seen. It filters out repeated matrix callbacks at the
     * same width; 0 means no width has been seen yet.
     */
    int lastWidth;
    protected String mAppId;
    protected View mLoadingView;
    protected PhotoView mPhotoView;
    protected int mPosition;
    protected View mRetryView;
    protected SimpleTarget<Bitmap> mSimpleTarget;
    protected String mUri;
    protected boolean mFitWidth = false;

    /**
     * Only this constructor inflates the layout and joins the scale listeners; the single-argument
     * one leaves the child views unset.
     */
    public ImagePageView(Context context, boolean fitWidth) {
        super(context);
        this.mFitWidth = fitWidth;
        createView(context);
    }

    public ImagePageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private synchronized void addPageViewScaleListener() {
        for (WeakReference<OnPageViewScaleListener> ref : listener) {
            // The identity check keeps the same page from being registered twice.
            if (ref.get() != null && ref.get() == this) {
                return;
            }
        }
        listener.add(new WeakReference<>(this));
    }

    private void createView(Context context) {
        removeAllViews();
        View view = LayoutInflater.from(context).inflate(com.nd.hy.android.reader.image.R.layout.reader_image_page_view, this, true);
        this.mPhotoView = (PhotoView) view.findViewById(com.nd.hy.android.reader.image.R.id.pv_image);
        this.mPhotoView.setFitWidth(this.mFitWidth);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // LAYER_TYPE_SOFTWARE is available from API 11.
            this.mPhotoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.mLoadingView = view.findViewById(com.nd.hy.android.reader.image.R.id.ll_loading);
        this.mRetryView = view.findViewById(com.nd.hy.android.reader.image.R.id.tv_reload);
        this.mSimpleTarget = new SimpleTarget<Bitmap>() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Also reached through Glide.clear on detach, so a detached page shows none of its
            // three views.
            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                ImagePageView.this.mPhotoView.setVisibility(View.GONE);
                ImagePageView.this.mLoadingView.setVisibility(View.GONE);
                ImagePageView.this.mRetryView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // Clearing the bitmap before showing retry drops any image left from an earlier
                // load of this page.
                ImagePageView.this.mPhotoView.setImageBitmap(null);
                ImagePageView.this.mLoadingView.setVisibility(View.GONE);
                ImagePageView.this.mRetryView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                ImagePageView.this.mPhotoView.setImageBitmap(null);
                ImagePageView.this.mLoadingView.setVisibility(View.VISIBLE);
                ImagePageView.this.mRetryView.setVisibility(View.GONE);
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ImagePageView.this.mLoadingView.setVisibility(View.GONE);
                ImagePageView.this.mPhotoView.setVisibility(View.VISIBLE);
                ImagePageView.this.mPhotoView.setImageBitmap(resource);
                ImagePageView.this.mPhotoView.postDelayed(new Runnable() {

                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // After 80 ms the new image takes the current shared zoom, so a page
                        // loaded while zoomed opens at the same scale as the others.
                        ImagePageView.this.mPhotoView.setScale(ImagePageView.pageViewScale);
                        ImagePageView.this.mPhotoView.postInvalidate();
                    }
                }, 80);
            }
        };
        this.mPhotoView.setMaximumScale(5.0f);
        this.mPhotoView.setOnMatrixChangeListener(this);
        this.mRetryView.setOnClickListener(new View.OnClickListener() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Retry reloads the URI stored by the last setImageUri call.
                ImagePageView.this.loadImage();
            }
        });
        addPageViewScaleListener();
        view.setOnClickListener(new View.OnClickListener() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // A tap on the page frame outside the photo is forwarded only when a service is
                // returned for mAppId.
                if (NotificationService.get(ImagePageView.this.mAppId) != null) {
                    NotificationService.get(ImagePageView.this.mAppId).onGestureSingleTapUp(null);
                }
            }
        });
    }

    private void loadImage() {
        // Every call loads into the same target, so a newer request replaces an older one.
        Glide.with(getContext()).load(this.mUri).asBitmap().into(this.mSimpleTarget);
    }

    private synchronized void notifyScale(float scale) {
        for (WeakReference<OnPageViewScaleListener> ref : listener) {
            if (ref.get() != null) {
                // The sending page is notified as well; onScale ignores it by comparing positions.
                ref.get().onScale(this.mPosition, scale);
            }
        }
    }

    private synchronized void removePageViewScaleListener() {
        Iterator<WeakReference<OnPageViewScaleListener>> it = listener.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            WeakReference<OnPageViewScaleListener> ref = it.next();
            // Stops after the first match; entries whose page was already collected stay in the
            // list.
            if (ref.get() != null && ref.get() == this) {
                it.remove();
                break;
            }
        }
    }

    public static void resetPageViewScale() {
        pageViewScale = 1.0f;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inside a HackyViewPager this routes photo taps to its edge-paging logic.
        if (getParent() instanceof PhotoViewAttacher.OnViewTapListener) {
            this.mPhotoView.setOnViewTapListener((PhotoViewAttacher.OnViewTapListener) getParent());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removePageViewScaleListener();
        Glide.clear(this.mSimpleTarget);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Set on the way down, before the children see the event, so the touched page owns the
        // matrix changes that follow.
        currentPosition = this.mPosition;
        return super.onInterceptTouchEvent(ev);
    }

    // Only the page being touched derives the shared scale and spreads it to the other pages.
    @Override
    public void onMatrixChanged(RectF rect) {
        if (currentPosition == this.mPosition) {
            float width = rect.width();
            // Ignores callbacks that leave the integer width unchanged, such as plain panning.
            if (this.lastWidth == (int) width) {
                return;
            }
            // The first callback only records the starting width, so the initial fit never counts
            // as a user zoom.
            if (this.lastWidth == 0) {
                this.lastWidth = (int) width;
                return;
            }
            this.lastWidth = (int) width;
            // Scale relative to the unzoomed width. A rect 2160 wide, with a display rect 2160
            // wide at scale 2, gives 2160 / 1080 = 2.0. The unzoomed width is truncated to an int
            // before the division.
            pageViewScale = width / ((float) ((int) (this.mPhotoView.getDisplayRect().width() / this.mPhotoView.getScale())));
            if (pageViewScale > 5.0f) {
                pageViewScale = 5.0f;
            } else if (pageViewScale < 1.0f) {
                pageViewScale = 1.0f;
            }
            if (NotificationService.get(this.mAppId) != null) {
                NotificationService.get(this.mAppId).onScale();
            }
            notifyScale(pageViewScale);
        }
    }

    @Override
    public void onScale(int position, float scale) {
        // Pages at other positions follow the new zoom; the sending page already has it.
        if (this.mPosition != position) {
            this.mPhotoView.setScale(scale);
        }
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public void setFitWidth(boolean fitWidth) {
        // Only stored; the PhotoView receives this flag in createView, so a later call does not
        // change a page that is already inflated.
        this.mFitWidth = fitWidth;
    }

    public void setImageUri(int position, String uri) {
        String imageUri = uri;
        if (!uri.startsWith("http://") && !uri.startsWith("https://") && !uri.startsWith("file://")) {
            imageUri = "file://" + uri;
        }
        this.mPosition = position;
        this.mUri = imageUri;
        loadImage();
    }
}
