/*
 * Plays a downloaded interaction resource in a GifImageView while an NdLoading overlay shows
 * progress. start() registers an event-bus receiver and launches a DownloadManager for the URL.
 * The receiver turns download action strings into loading-view updates. On completion it either
 * loads a GIF through ImageUtils or hands a frame sequence to FrameImgUtils. Tapping the image,
 * the end of GIF playback, and a download cancelled with an error other than user cancel all reach
 * the same OnPlayingCompleteListener. Detaching from the window unregisters the receiver and stops
 * both the download and frame playback.
 */
package com.nd.player.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.player.R;
import com.nd.player.animationlistener.OnPlayingCompleteListener;
import com.nd.player.bean.InteractionResource;
import com.nd.player.cs.DownloadManager;
import com.nd.player.cs.DownloadThread;
import com.nd.player.utils.FrameImgUtils;
import com.nd.player.utils.ImageUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;

public class InteractionPlayerLayout extends FrameLayout
{

    private static final String TAG = "InteractionPlayerLayout";

    /**
     * Held so that a later start() or a detach can stop the running download; a new instance
     * replaces it on every start().
     */
    private DownloadManager mDownloadManager;

    private GifImageView mGifImageView;

    private NdLoading mNdLoading;

    private Context mContext;

    /**
     * Set only when a "pics" resource finishes downloading; stopped on detach.
     */
    private FrameImgUtils mFrameImgUtils;

    /**
     * Shared by the click handler, the download receiver, the GIF animation listener and the frame
     * player, which all read the field when their event fires.
     */
    private OnPlayingCompleteListener mOnPlayingCompleteListener;

    public InteractionPlayerLayout(Context context)
    {
        super(context);
        // Inflation must come before init(), because init() looks up the child views by id in the
        // inflated layout.
        inflate(context, R.layout.interactionplayer_layout, this);
        init(context);
    }

    public InteractionPlayerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(context, R.layout.interactionplayer_layout, this);
        init(context);
    }

    public InteractionPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.interactionplayer_layout, this);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InteractionPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.interactionplayer_layout, this);
        init(context);
    }

    /**
     * Configures the process-wide ImageLoader only if nothing has initialised it yet: MD5-named
     * disk cache files, a 4 MB LRU memory cache, and LIFO task order so the newest request is
     * served first. It then caches the two child views and the application context, which the
     * download and toast calls later use.
     */
    private void init(Context context)
    {

        if (!ImageLoader.getInstance().isInited())
        {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPriority(3).diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(config);
        }

        mGifImageView = (GifImageView) findViewById(R.id.giv_player);
        mNdLoading = (NdLoading) findViewById(R.id.nl_loading);
        mContext = context.getApplicationContext();

    }

    private void registerEvents()
    {
        // These action strings must match exactly the ones compared in mDownloadReceiver.onEvent.
        EventBus.registerReceiver(mDownloadReceiver, "download.ACTION_START", "download.ACTION_DOWNING",
                "download.ACTION_CANCEL", "download.ACTION_PRE_COMPELETE",
                "download.ACTION_COMPELETED");
    }

    private void unregisterEvents()
    {
        EventBus.unregisterReceiver(mDownloadReceiver);
    }

    @Override
    protected void onAttachedToWindow()
    {
        // Nothing is registered here; the receiver is registered only when start() runs.
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        Log.d(TAG, "interaction player view detached");
        super.onDetachedFromWindow();

        // Unregistering first means no download event reaches a detached view; the download and
        // any frame playback are then stopped.
        unregisterEvents();

        if (mDownloadManager != null)
        {
            mDownloadManager.stop();
        }

        if (mFrameImgUtils != null)
        {
            mFrameImgUtils.stop();
        }
    }

    /**
     * 开始整个流程
     */
    public void start(String interactionUrl, OnPlayingCompleteListener onPlayingCompleteListener)
    {
        // The listener is stored before anything else because the click handler and the receiver
        // read this field when their events arrive.
        mOnPlayingCompleteListener = onPlayingCompleteListener;
        // 播放中点击可直接结束播放
        mGifImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mOnPlayingCompleteListener != null)
                {
                    mOnPlayingCompleteListener.onPlayingComplete();
                }
            }
        });
        // Registration happens on every call to start(); unregisterEvents() removes the receiver
        // on detach.
        registerEvents();

        DownloadThread interactionThread = new DownloadThread(mContext, interactionUrl);

        // Any previous download is stopped before the manager is replaced, so that events come
        // from one download at a time.
        if (mDownloadManager != null)
        {
            mDownloadManager.stop();
        }

        mDownloadManager = new DownloadManager(mContext, interactionThread);
        mDownloadManager.start();

    }

    /**
     * Events whose data is not a Bundle are ignored. The others are routed by action string to the
     * loading overlay or to playback.
     */
    private EventReceiver mDownloadReceiver = new EventReceiver()
    {

        @Override
        public void onEvent(String action, Object data)
        {

            if (data != null && data instanceof Bundle)
            {
                Bundle bData = (Bundle) data;
                if ("download.ACTION_START".equals(action))
                {
                    mNdLoading.startLoading();
                }
                else if ("download.ACTION_DOWNING".equals(action))
                {
                    // Sizes arrive as strings; a missing or non-numeric value makes Long.parseLong
                    // throw NumberFormatException.
                    long currentSize = Long.parseLong(bData.getString("interaction_current_size"));
                    long totalSize = Long.parseLong(bData.getString("interaction_total_size"));
                    mNdLoading.updateProgress(currentSize, totalSize);
                }
                else if ("download.ACTION_CANCEL".equals(action))
                {
                    // The overlay is hidden for every cancel. Only a non-empty error message other
                    // than "ERROR.user_cancel" shows the failure toast and ends playback, and then
                    // only when a listener is set.
                    mNdLoading.finishLoading(false, null);
                    String errorMsg = bData.getString("interaction_error_msg", null);
                    if (!TextUtils.isEmpty(errorMsg) && !"ERROR.user_cancel".equals(errorMsg))
                    {
                        if (mOnPlayingCompleteListener != null)
                        {
                            Toast.makeText(mContext, R.string.contentservicesdk_is_download_fail, Toast.LENGTH_SHORT)
                                    .show();
                            mOnPlayingCompleteListener.onPlayingComplete();
                        }
                    }

                }
                else if ("download.ACTION_PRE_COMPELETE".equals(action))
                {

                }
                else if ("download.ACTION_COMPELETED".equals(action))
                {
                    // A null resource, or a type other than "gif" or "pics", leaves the overlay
                    // hidden and nothing playing.
                    mNdLoading.finishLoading(false, null);
                    InteractionResource resource = (InteractionResource) bData
                            .getSerializable("interaction_data");

                    if (resource != null)
                    {
                        if ("gif".equals(resource.getType()))
                        {
                            startPlayingGif(resource.getGifSrc());
                        }
                        else if ("pics".equals(resource.getType()))
                        {
                            // The frame player gets the same completion listener, so both resource
                            // types end through one callback.
                            mFrameImgUtils = new FrameImgUtils(resource, mGifImageView, mOnPlayingCompleteListener);
                            mFrameImgUtils.play();
                        }
                    }

                }
            }

        }
    };

    public void startPlayingGif(String gifUrl)
    {
        // Progress and the result of this load come back through mImgLoadingLintener below.
        ImageUtils.displayGifImage(mGifImageView, gifUrl, mImgLoadingLintener);
    }

    ImageUtils.ImgLoadingLintener mImgLoadingLintener = new ImageUtils.ImgLoadingLintener()
    {

        @Override
        public void onLoadingStarted(String imageUri, View view)
        {
            mNdLoading.startLoading();
        }

        @Override
        public void onProgressUpdate(String imageUrl, View view, long current, long total)
        {
            // The total > 0 check keeps NdLoading.updateProgress from doing a float division by
            // zero.
            if (total > 0)
            {
                mNdLoading.updateProgress(current, total);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUrl, View view)
        {
            mNdLoading.finishLoading(false, null);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap, String imgPath)
        {
            // The bitmap argument is ignored. The GIF is reread from the disk cache entry for
            // imgPath so that it can play as an animated GifDrawable, and nothing is shown if that
            // entry is missing or not a GIF.
            mNdLoading.finishLoading(false, null);
            if (!TextUtils.isEmpty(imgPath))
            {
                File file = DiskCacheUtils.findInCache(imgPath, ImageLoader.getInstance().getDiskCache());
                if (file != null && ImageUtils.isGifFile(file.getAbsolutePath()))
                {
                    try
                    {
                        final GifDrawable gifDrawable = new GifDrawableBuilder().from(file).build();

                        // Playing once makes onAnimationCompleted fire after a single pass, and
                        // that ends the interaction.
                        gifDrawable.setLoopCount(1);

                        mGifImageView.setImageDrawable(gifDrawable);
                        gifDrawable.addAnimationListener(new AnimationListener()
                        {

                            @Override
                            public void onAnimationCompleted(int loopNumber)
                            {
                                if (mOnPlayingCompleteListener != null)
                                {
                                    // The drawable is recycled, freeing its native frame buffer,
                                    // only when there is a listener to notify.
                                    gifDrawable.recycle();
                                    mOnPlayingCompleteListener.onPlayingComplete();
                                }
                            }
                        });

                        // Playback starts only after the listener is attached, so the completion
                        // event cannot be missed.
                        gifDrawable.start();
                    }
                    catch (IOException e)
                    {
                        // A read failure is only logged; the listener is not called and the view
                        // keeps its previous content.
                        e.printStackTrace();
                    }

                }
            }

        }

        @Override
        public void onLoadingFailed(String imageUrl, View view, FailReason message)
        {
            // A failed image load hides the overlay but does not call the completion listener.
            mNdLoading.finishLoading(false, null);
        }

        @Override
        public void onLoadingProgress(long current, long total)
        {

        }
    };

}
