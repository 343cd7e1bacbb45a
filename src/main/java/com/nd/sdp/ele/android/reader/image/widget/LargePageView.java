/*
 * Shows one reader page as a zoomable image, with loading and reload states. setImageUri
 * normalizes the path and calls loadImage, which has Glide download the file into the shared
 * mSimpleTarget. The target's callbacks switch which of the image, loading and reload views is
 * visible, and a downloaded file is handed to the LargeImageView. Clicks on the image or the frame
 * go to the NotificationService under mAppId. While the page is attached, view taps go to a parent
 * that implements OnViewTapListener, such as HackyViewPager.
 */
package com.nd.sdp.ele.android.reader.image.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.sdp.android.ele.large.image.view.ImageSource;
import com.nd.sdp.android.ele.large.image.view.LargeImageView;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.image.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class LargePageView extends FrameLayout {

    protected String mAppId;
    protected View mLoadingView;
    protected LargeImageView mImageView;
    protected View mRetryView;
    /**
     * Always carries a scheme after setImageUri; loadImage and configuration changes download from
     * it.
     */
    protected String mUri;
    protected int mPosition;
    protected SimpleTarget<File> mSimpleTarget;
    /**
     * Set after the first failed download of the current URI, so the next failure shows the reload
     * view; only setImageUri clears it.
     */
    protected boolean retry;

    public LargePageView(Context context) {
        super(context);
        createView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void createView(Context context) {
        // Earlier children are removed first, so only one page layout is attached even if
        // createView runs again.
        removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.hy_rd_image_page_view, this, true);
        mImageView = (LargeImageView) view.findViewById(R.id.pv_image);
        mLoadingView = view.findViewById(R.id.ll_loading);
        mRetryView = view.findViewById(R.id.tv_reload);

        mImageView.setOnImageEventListener(new LargeImageView.DefaultOnImageEventListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Tile and preview errors are ignored; only a full image error hides the image and
            // swaps in the reload view.
            @Override
            public void onTileLoadError(Exception e) {
            }

            // When the image is ready, the loading view is shown again, and it stays visible until
            // onImageShow hides it once the image is first drawn.
            @Override
            public void onReady() {
                super.onReady();
                mLoadingView.setVisibility(VISIBLE);
            }

            @Override
            public void onPreviewLoadError(Exception e) {
            }

            @Override
            public void onImageShow() {
                super.onImageShow();
                mLoadingView.setVisibility(GONE);
            }

            @Override
            public void onImageLoadError(Exception e) {
                mImageView.setVisibility(GONE);
                mLoadingView.setVisibility(GONE);
                mRetryView.setVisibility(VISIBLE);
            }
        });

        // A single target is reused by every loadImage call for this page. This is what lets
        // onDetachedFromWindow cancel whatever request is pending with Glide.clear.
        mSimpleTarget = new SimpleTarget<File>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                mImageView.setVisibility(GONE);
                mLoadingView.setVisibility(GONE);
                mRetryView.setVisibility(GONE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // one automatic retry before showing the reload button
                if (retry) {
                    mImageView.setVisibility(GONE);
                    mLoadingView.setVisibility(GONE);
                    mRetryView.setVisibility(VISIBLE);
                } else {
                    // Trace: the first failure sets the flag and downloads again, and a second
                    // failure shows the reload view. A manual reload keeps the flag set, so its
                    // first failure shows the reload view at once.
                    retry = true;
                    loadImage();
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                mImageView.setVisibility(GONE);
                mLoadingView.setVisibility(VISIBLE);
                mRetryView.setVisibility(GONE);
            }

            @Override
            public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
                // The file from Glide is shown through a file URI. Hiding the loading view here is
                // undone by onReady until the image is actually drawn.
                mImageView.setVisibility(VISIBLE);
                mLoadingView.setVisibility(GONE);
                mImageView.setImage(ImageSource.uri(Uri.fromFile(file)));
            }
        };

        mImageView.setMaxScale(5);

        mRetryView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Reloads the same mUri without clearing retry.
                loadImage();
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Both the image and the frame forward a click as onGestureSingleTapUp with no
                // event, but only when a service is registered under mAppId.
                if (NotificationService.get(mAppId) != null) {
                    NotificationService.get(mAppId).onGestureSingleTapUp(null);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (NotificationService.get(mAppId) != null) {
                    NotificationService.get(mAppId).onGestureSingleTapUp(null);
                }
            }
        });

    }

    private void loadImage() {
        Glide.with(getContext()).load(mUri).downloadOnly(mSimpleTarget);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a parent implementing OnViewTapListener receives view taps; under any other parent
        // the image reports none.
        if (getParent() instanceof LargeImageView.OnViewTapListener) {
            mImageView.setOnViewTapListener((LargeImageView.OnViewTapListener) getParent());
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The current mUri is downloaded again, passing through the same target callbacks and
        // their loading and retry states.
        loadImage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tap forwarding is dropped first. Glide.clear then cancels the pending download and runs
        // onLoadCleared, which hides all three child views.
        mImageView.setOnViewTapListener(null);
        Glide.clear(mSimpleTarget);
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setImageUri(int position, String uri) {
        mPosition = position;
        if (uri.startsWith("http://") || uri.startsWith("https://") || uri.startsWith("file://")) {
            mUri = uri;
        } else {
            mUri = "file://" + uri;
        }
        retry = false;
        loadImage();
    }
}
