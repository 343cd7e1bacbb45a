/*
 * Replays GIF frames that GifCacheManager already holds for a resource id or file path, and hands
 * each bitmap to an IGifPlayInterface callback. start submits PlayTask through the cache manager
 * only when frames for the key are cached. stop clears the playing flag and cancels the task, and
 * the task loops over the frames until that flag is cleared.
 */
package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Vector;
import java.util.concurrent.Future;

public class GifPlayer {

    public boolean isGif = false; //是否是gif

    private static final long serialVersionUID = 1L;

    /**
     * Volatile because stop sets it on the caller's thread while PlayTask reads it on the worker
     * thread.
     */
    private volatile boolean mIsPlaying = false;

    private IGifPlayInterface mGifInterface;

    private Object mKey;

    private Future<?> mScheduledFuture;

    private PlayTask mPlayTask = new PlayTask();

    public GifPlayer(int resId) {
        // An id of 0 or below leaves mKey null.
        if (resId <= 0) {
            isGif = false;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return;
        }
        mKey = resId;
    }

    public GifPlayer(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            isGif = false;
            return;
        }
        mKey = filePath;
    }

    public Object getKey() {
        return mKey;
    }

    public void setGifInterface(IGifPlayInterface gifInterface) {
        mGifInterface = gifInterface;
    }

    public void start() {
        // A second start while a task is scheduled is ignored, and nothing starts if the cache has
        // no frames for the key.
        if (mScheduledFuture == null) {
            Vector<GifFrame> playFrames = GifCacheManager.INSTANCE.get(mKey);
            if (playFrames != null) {
                mIsPlaying = true;
                mScheduledFuture = GifCacheManager.INSTANCE.createNewFutureTask(mPlayTask);
            }
        }
    }

    public void stop() {
        mIsPlaying = false;
        if (mScheduledFuture != null) {
            // Cancelling with interrupt wakes the task from its frame sleep. The interrupt is
            // caught, and the task returns when it next checks mIsPlaying.
            mScheduledFuture.cancel(true);
        }
        mScheduledFuture = null;
    }

    private class PlayTask implements Runnable {

        private PlayTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            Bitmap tempBitmap = null;
            Bitmap currBitmap = null;

            Vector<GifFrame> playFrames = GifCacheManager.INSTANCE.get(mKey);
            while (mIsPlaying) {
                int count = playFrames.size();
                for (int i = 0; i < count; i++) {
                    if (!mIsPlaying) {
                        return;
                    }
                    currBitmap = playFrames.get(i).getBitmap();
                    // A frame without a bitmap repeats the last non-null, unrecycled one. If there
                    // is none yet, null is passed to the callback.
                    if (currBitmap == null) {
                        if (tempBitmap != null && !tempBitmap.isRecycled()) {
                            currBitmap = tempBitmap;
                        }
                    } else {
                        tempBitmap = currBitmap;
                    }
                    if (mGifInterface != null) {
                        mGifInterface.onPlaying(currBitmap);
                    }
                    try {
                        // Each frame stays for its own delay before the next one is sent.
                        Thread.sleep(playFrames.get(i).delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
