/*
 * Plays a list of local image files as a frame animation in an ImageView. play() reads the frame
 * paths and rate from the InteractionResource and either shows a lone frame at once or starts a
 * PlayThread that posts one message per frame index to mHandler, pausing between posts. mHandler
 * decodes and shows each frame, and on the last index calls stop() and the completion listener.
 * The shared mShouldRunning flag lets stop() end both the posting loop and the handling of queued
 * frames.
 */
package com.nd.player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.player.animationlistener.OnPlayingCompleteListener;
import com.nd.player.bean.InteractionResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Frame Animation
 */
public class FrameImgUtils {

    private static final String TAG = "FrameImgUtils";
    private static final int MSG_PLAY = 1;

    private InteractionResource mInteractionResource;
    private ImageView mImageView;
    private OnPlayingCompleteListener mOnPlayingCompleteListener;

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Frames are decoded with no memory or disk caching, as RGB_565 and in NONE_SAFE scale mode,
     * so each frame is read from its file every time it is shown.
     */
    private DisplayImageOptions FRAME_OPTIONS;

    private int mFrameCount;    // Total frame count
    private int mSleepTime;     // Thread sleep time
    private long mDecodeTime;

    /**
     * Set by play() and stop() and read by PlayThread and mHandler; once false, the thread leaves
     * its loop and frames still queued are skipped.
     */
    private boolean mShouldRunning;

    private PlayThread mPlayThread;

    /**
     * Constructor.
     */
    public FrameImgUtils(InteractionResource interactReource, ImageView imageView, OnPlayingCompleteListener listener) {
        mInteractionResource = interactReource;
        mImageView = imageView;
        mOnPlayingCompleteListener = listener;

        WindowManager windowManager = (WindowManager) mImageView.getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        FRAME_OPTIONS = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .build();
    }

    public void play() {
        if (mInteractionResource == null || mInteractionResource.getImgSrc() == null ||
                mInteractionResource.getImgSrc().size() <= 0) {
            return;
        }

        mFrameCount = mInteractionResource.getImgSrc().size();
        int frames = mInteractionResource.getSecongFrames();
        // A rate of 0 is treated as 1000 frames per second, and integer division then gives the
        // pause in ms: 25 gives 40, 0 gives 1, and any rate above 1000 gives 0.
        frames = frames == 0 ? 1000 : frames;
        mSleepTime = 1000 / frames;
        mDecodeTime = 0;
        mShouldRunning = true;

        // With one frame, BitmapFactory decodes it on the calling thread, no thread is started and
        // the completion listener is not called.
        if (mFrameCount == 1) {
            mImageView.setImageBitmap(BitmapFactory.decodeFile(mInteractionResource.getImgSrc().get(0)));
        } else {
            mPlayThread = new PlayThread();
            mPlayThread.start();
        }
    }

    public void stop() {
        // The flag is cleared before the interrupt because PlayThread catches InterruptedException
        // and keeps looping until it sees the flag false; removing messages drops frames posted
        // but not yet shown.
        mShouldRunning = false;
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayThread != null && !mPlayThread.isInterrupted()) {
            mPlayThread.interrupt();
        }
    }

    private class PlayThread extends Thread {

        @Override
        public void run() {
            int currentIndex = 0;
            // The pause only spaces the posts, so if decoding takes longer than mSleepTime,
            // messages build up in the handler's queue.
            while (mShouldRunning && currentIndex < mFrameCount) {
                Message msg = Message.obtain();
                msg.arg1 = MSG_PLAY;
                msg.arg2 = currentIndex;
                mHandler.sendMessage(msg);
                currentIndex++;
                try {
                    Log.i(TAG, "Thead sleep time:" + mSleepTime);
                    Thread.sleep(mSleepTime);
                } catch (InterruptedException e) {
                    Log.i(TAG, "Thread is interrupted.");
                }
            }
        }
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that built this
     * object, so decoding and setImageBitmap run there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case MSG_PLAY:
                    if (!mShouldRunning) {
                        break;
                    }
                    int currentSeq = msg.arg2;
                    String path = mInteractionResource.getImgSrc().get(currentSeq);

                    long startTime = System.currentTimeMillis();
                    // Decode image using UniversalImageLoader

                    String uri = "file://" + path;
                    Bitmap bitmap;
                    bitmap = ImageLoader.getInstance().loadImageSync(uri, FRAME_OPTIONS);
                    if (bitmap != null) {
                        Log.i(TAG, "bitmap width after decoding:" + bitmap.getWidth());

                        mImageView.setImageBitmap(bitmap);
                    }
                    mDecodeTime = System.currentTimeMillis() - startTime;
                    Log.i(TAG, "Image decoding time: " + mDecodeTime);
                    // The final index ends playback, so the listener fires once, after the last
                    // frame has been set.
                    if (currentSeq >= mFrameCount - 1) {
                        // Finished playing.
                        stop();
                        if (mOnPlayingCompleteListener != null) {
                            mOnPlayingCompleteListener.onPlayingComplete();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
