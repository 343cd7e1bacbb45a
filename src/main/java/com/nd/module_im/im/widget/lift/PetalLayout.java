/*
 * Each show call first drops any overlay from an earlier call, adds a full-size overlay to the
 * parent and starts one fall per petal. A shared count of petals still falling releases the
 * overlay when it reaches zero.
 */
package com.nd.module_im.im.widget.lift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Random;

/**
 * Lets petals fall once over the chat content: an overlay on the content that removes itself when
 * the last petal has landed.
 */
public class PetalLayout {

    static final long FALL_DURATION_MS = 3000;
    /**
     * Start offsets are random up to this value, so with a 3000 ms fall one effect lasts at most
     * 4500 ms.
     */
    static final long MAX_START_DELAY_MS = 1500;

    private final Context mContext;
    private final RelativeLayout mParent;
    private final Random mRandom = new Random();
    private FrameLayout mOverlay;

    public PetalLayout(Context context, RelativeLayout parent) {
        mContext = context;
        mParent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void show(PetalInfo info) {
        if (info == null || mParent == null) {
            return;
        }
        release();
        mOverlay = new FrameLayout(mContext);
        mOverlay.setClickable(false);
        mParent.addView(mOverlay, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Clamped to at least 1, because the parent measures 0 before layout and Random.nextInt
        // needs a positive bound.
        int width = Math.max(mParent.getWidth(), 1);
        int height = Math.max(mParent.getHeight(), 1);
        int size = Math.round(mContext.getResources().getDisplayMetrics().density * 24);
        // A one-element array, so the anonymous listeners can decrement a count shared by all
        // petals of this call.
        final int[] remaining = {info.getCount()};
        for (int i = 0; i < info.getCount(); i++) {
            final ImageView petal = new ImageView(mContext);
            petal.setImageResource(info.getPetalRes());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            // Example at density 3: size is 72px, so in a 1080px-wide parent the left margin is 0
            // to 1007, and a parent 72px wide or less gives margin 0.
            params.leftMargin = mRandom.nextInt(Math.max(width - size, 1));
            mOverlay.addView(petal, params);
            // Each petal falls from one petal-height above the top to one petal-height below the
            // bottom, drifting sideways by up to twice the petal size either way.
            TranslateAnimation fall = new TranslateAnimation(0, (mRandom.nextFloat() - 0.5f) * size * 4,
                    -size, height + size);
            fall.setDuration(FALL_DURATION_MS);
            fall.setStartOffset((long) (mRandom.nextFloat() * MAX_START_DELAY_MS));
            fall.setInterpolator(new LinearInterpolator());
            fall.setFillAfter(true);
            fall.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    petal.setVisibility(View.GONE);
                    remaining[0]--;
                    if (remaining[0] <= 0) {
                        release();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            petal.startAnimation(fall);
        }
    }

    /**
     * Stops the effect and removes its overlay.
     */
    public void release() {
        if (mOverlay != null) {
            final FrameLayout overlay = mOverlay;
            mOverlay = null;
            // Posted, so the overlay leaves the parent only after the current callback returns,
            // which may be a petal's animation end.
            overlay.post(new Runnable() {
                @Override
                public void run() {
                    overlay.clearAnimation();
                    mParent.removeView(overlay);
                }
            });
        }
    }
}
