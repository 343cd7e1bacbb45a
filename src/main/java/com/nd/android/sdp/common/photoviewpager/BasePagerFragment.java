/*
 * Serves as the base for one viewer page. After the view is created it looks up the page url in
 * the disk cache and shows the cached file directly; otherwise it shows a progress bar and loads
 * the url through the shared Universal Image Loader. A failure hides the progress and shows a
 * retry view whose tap loads again, other taps go to the outer click listener, and long taps go to
 * the picture long-click listeners. bindInfo must be called before the view is created, since
 * onViewCreated and initViews read pageInfo.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnImageDecodeErrorListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListenerV2;
import com.nd.android.sdp.common.photoviewpager.callback.OnPreLoadListener;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.widget.RevealCircleImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * One page of the photo viewer: shows the cached image at once, else loads the page url with a
 * progress view and a retry view on failure.
 */
public abstract class BasePagerFragment extends Fragment implements View.OnLongClickListener {
    /**
     * Shared instance used for disk-cache lookups and to set up the loader before each display.
     */
    protected ImageLoaderIniter imageLoader = ImageLoaderIniter.INSTANCE;
    protected Info pageInfo;
    protected View pageView;
    protected ImageView imageView;
    protected View downloadContainer;
    protected RevealCircleImageView downloadProgress;
    protected TextView hintView;
    protected TextView sizeView;
    protected TextView actionView;
    protected ProgressBar progressBar;
    protected View retryView;
    /**
     * Set true when the page was shown from the disk cache; nothing here resets it.
     */
    protected boolean cacheHit;
    protected int progressRadius;
    /**
     * Last image delivered by the loader, handed to long-click listeners; null until a load
     * completes.
     */
    protected Bitmap bitmap;

    protected View loadingView;
    protected boolean allLoaded;
    protected boolean initial;
    protected boolean autoPlay;
    protected OnFinishListener finishListener;
    protected Callback callback;
    protected View.OnClickListener clickListener;
    protected OnPictureLongClickListener pictureLongClickListener;
    protected OnPictureLongClickListenerV2 pictureLongClickListenerV2;
    protected IPhotoViewPagerConfiguration configuration;
    protected OnPreLoadListener preLoadListener;
    protected OnImageDecodeErrorListener decodeErrorListener;

    /**
     * One listener serves both the image and the retry view. A retry tap hides the retry view and
     * loads again; any other tap is forwarded when a click listener is set.
     */
    protected View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == retryView) {
                retryView.setVisibility(View.GONE);
                playOrLoad();
            } else if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    };

    public BasePagerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must run before the view is created; every later step reads pageInfo without a null check.
     */
    public void bindInfo(Info info) {
        pageInfo = info;
    }

    public Info getPageInfo() {
        return pageInfo;
    }

    protected File getCacheFile() {
        // Requires a bound pageInfo.
        return getCacheFile(pageInfo.getUrl());
    }

    protected File getCacheFile(String url) {
        return imageLoader.getPicDiskCache(url);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // A null url skips the cache lookup and goes to playOrLoad, which then shows the retry
        // view.
        File file = pageInfo.getUrl() == null ? null : getCacheFile();
        if (file != null && file.exists()) {
            cacheHit = true;
            if (preLoadListener != null) {
                // The listener gets the cached file before it is displayed.
                preLoadListener.onPreLoad(file);
            }
            showImage("file://" + file.getAbsolutePath());
            // Hides the download hints and progress, since nothing has to be fetched.
            showCachedState();
        } else {
            playOrLoad();
        }
    }

    protected void initViews(View rootView) {
        pageView = rootView;
        imageView = (ImageView) rootView.findViewById(R.id.photo_viewpager_image);
        downloadContainer = rootView.findViewById(R.id.photo_viewpager_download_container);
        downloadProgress = (RevealCircleImageView) rootView.findViewById(R.id.photo_viewpager_download_progress);
        hintView = (TextView) rootView.findViewById(R.id.photo_viewpager_hint);
        sizeView = (TextView) rootView.findViewById(R.id.photo_viewpager_size);
        actionView = (TextView) rootView.findViewById(R.id.photo_viewpager_action);
        progressBar = (ProgressBar) rootView.findViewById(R.id.photo_viewpager_progress);
        retryView = rootView.findViewById(R.id.photo_viewpager_retry);
        progressRadius = getResources().getDimensionPixelSize(R.dimen.photo_viewpager_progress_radius);
        imageView.setOnClickListener(imageClickListener);
        imageView.setOnLongClickListener(this);
        // A preview url that differs from the full url is shown first in the same ImageView; equal
        // urls are skipped so the same image is not requested twice.
        if (pageInfo.getPreviewUrl() != null && !TextUtils.equals(pageInfo.getPreviewUrl(), pageInfo.getUrl())) {
            ImageLoader.getInstance().displayImage(pageInfo.getPreviewUrl(), imageView);
        }
    }

    protected void showCachedState() {
        hintView.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.GONE);
        sizeView.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void showImage(String uri) {
        // Runs before every display, whether from the cache path or from playOrLoad.
        imageLoader.init();
        ImageLoader.getInstance().displayImage(uri, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Kept for long clicks; the progress bar is hidden only on success here, and on
                // failure in onImageLoadError.
                bitmap = loadedImage;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The fail reason's type becomes the message; a null reason gives "load failed".
                Exception e = new Exception(failReason == null ? "load failed" : String.valueOf(failReason.getType()));
                if (decodeErrorListener != null) {
                    // The decode-error listener is told first, then the page switches to its retry
                    // state.
                    decodeErrorListener.onDecodeError(imageUri, e);
                }
                onImageLoadError(e);
            }
        });
    }

    public void playOrLoad() {
        // Without a url the page goes straight to the retry state, and every retry tap ends here
        // again.
        if (pageInfo.getUrl() == null) {
            onImageLoadError(new IllegalArgumentException("no url"));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        showImage(pageInfo.getUrl());
    }

    public void onImageLoadError(Exception e) {
        progressBar.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
        // Attached on each failure, so a retry tap goes through imageClickListener back to
        // playOrLoad.
        retryView.setOnClickListener(imageClickListener);
    }

    @Nullable
    protected ViewPropertyAnimator getAnimator() {
        // Null until initViews has found the image view.
        return imageView == null ? null : imageView.animate();
    }

    protected boolean supportsZoom() {
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        // The V2 listener takes precedence and gets the whole Info. Otherwise the older listener
        // gets only the url, and with neither listener false leaves the long click unconsumed.
        if (pictureLongClickListenerV2 != null) {
            return pictureLongClickListenerV2.onLongClick(v, pageInfo, bitmap);
        }
        return pictureLongClickListener != null && pictureLongClickListener.onLongClick(v, pageInfo.getUrl(), bitmap);
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }

    public void setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnPictureLongClickListener(OnPictureLongClickListener listener) {
        this.pictureLongClickListener = listener;
    }

    public void setOnPictureLongClickListenerV2(OnPictureLongClickListenerV2 listener) {
        this.pictureLongClickListenerV2 = listener;
    }

    public void setConfiguration(IPhotoViewPagerConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setOnPreLoadListener(OnPreLoadListener preLoadListener) {
        this.preLoadListener = preLoadListener;
    }

    public void setOnImageDecodeErrorListener(OnImageDecodeErrorListener listener) {
        this.decodeErrorListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void markAsInitial() {
        initial = true;
    }
}
