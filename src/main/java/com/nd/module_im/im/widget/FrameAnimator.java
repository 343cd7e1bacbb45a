/*
 * Cycles an ImageView through added drawable resources using a main-thread Handler. start posts
 * mNextFrame, which shows the current frame, reports it, advances the index with wrap-around and
 * reposts itself after that frame's duration. stop clears the flag, removes pending posts and
 * reports the frame index it stopped at. The view is held weakly, and the loop ends itself once
 * the view has been collected.
 */
package com.nd.module_im.im.widget;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays frame pictures on an image view one after another, looping until stopped; each frame is
 * decoded only when shown, so long sequences do not sit in memory as an AnimationDrawable would.
 */
public class FrameAnimator {

    public interface FrameListener {
        void onNextFrame(int frame);
    }

    public interface StopListener {
        void onStop(int frame);
    }

    /**
     * Held weakly so that a running animation does not keep a closed screen's view alive.
     */
    private final WeakReference<ImageView> mImageView;
    private final List<Integer> mFrames = new ArrayList<>();
    /**
     * Parallel to mFrames: entry i is how many milliseconds frame i stays on screen.
     */
    private final List<Integer> mDurations = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FrameListener mFrameListener;
    private StopListener mStopListener;
    private boolean mAnimating;
    /**
     * Index of the next frame to show, not the one on screen.
     */
    private int mIndex;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            ImageView imageView = mImageView.get();
            // A cleared flag, a collected view or an empty list ends the loop through stop, which
            // notifies the stop listener only if it was still animating.
            if (!mAnimating || imageView == null || mFrames.isEmpty()) {
                stop();
                return;
            }
            imageView.setImageResource(mFrames.get(mIndex));
            if (mFrameListener != null) {
                mFrameListener.onNextFrame(mIndex);
            }
            int duration = mDurations.get(mIndex);
            // With three frames the index goes 0, 1, 2, 0, and so on. The delay used is the
            // duration of the frame just shown.
            mIndex = (mIndex + 1) % mFrames.size();
            mHandler.postDelayed(this, duration);
        }
    };

    public FrameAnimator(ImageView imageView) {
        mImageView = new WeakReference<>(imageView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addFrame(@DrawableRes int resId, int durationMs) {
        mFrames.add(resId);
        mDurations.add(durationMs);
    }

    public void setFrameListener(FrameListener listener) {
        mFrameListener = listener;
    }

    public void setStopListener(StopListener listener) {
        mStopListener = listener;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void start() {
        // A second start while running is ignored, and each fresh start begins at frame 0.
        if (mAnimating || mFrames.isEmpty()) {
            return;
        }
        mAnimating = true;
        mIndex = 0;
        mHandler.post(mNextFrame);
    }

    public void stop() {
        boolean wasAnimating = mAnimating;
        mAnimating = false;
        mHandler.removeCallbacks(mNextFrame);
        if (wasAnimating && mStopListener != null) {
            // Reports mIndex, which is the frame that would have come next.
            mStopListener.onStop(mIndex);
        }
    }
}
