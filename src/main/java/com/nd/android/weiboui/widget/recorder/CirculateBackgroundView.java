/*
 * Draws three rings growing from the centre while a countdown runs, driven by a main-thread
 * handler ticking every 50 ms. startAnimation sets the end time and posts the tick. Each tick
 * reports the remaining whole seconds when they change, advances the ring phase and redraws. When
 * time is up, endAnimation stops the loop and notifies the observer. While running, finger-up
 * events go first to the click listener.
 */
package com.nd.android.weiboui.widget.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Circles spreading out while a voice clip plays; counts the seconds down and says when it ends.
 */
public class CirculateBackgroundView extends View {

    /** told each second and at the end */
    public interface IAnimationObserver {
        void onAnimationEnd();

        void onTimeDes(int second);
    }

    /** told of a tap while the animation runs; true consumes it */
    public interface IOnAnimationClickListener {
        boolean onClick(CirculateBackgroundView view);
    }

    private static final int FRAME_MS = 50;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IAnimationObserver mObserver;
    private IOnAnimationClickListener mClickListener;
    /**
     * Phase step per frame; the phase wraps at 100, so 10 gives a full cycle every 10 frames, 500
     * ms.
     */
    private int mSpeed = 10;
    private int mPhase;
    private long mEndTime;
    /**
     * -1 matches no real second, so the first tick always reports.
     */
    private int mLastSecond = -1;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long left = mEndTime - System.currentTimeMillis();
            if (left <= 0) {
                endAnimation();
                return;
            }
            // Rounds up: 2500 ms left reports 3, 1 ms left reports 1, so 0 is never passed to
            // onTimeDes; the end comes through onAnimationEnd instead.
            int second = (int) ((left + 999) / 1000);
            // mLastSecond only advances when an observer is set.
            if (second != mLastSecond && mObserver != null) {
                mLastSecond = second;
                mObserver.onTimeDes(second);
            }
            mPhase = (mPhase + mSpeed) % 100;
            invalidate();
            // The tick reposts itself; removeCallbacks in start and end breaks the chain.
            mHandler.postDelayed(this, FRAME_MS);
        }
    };

    public CirculateBackgroundView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.rgb(0x38, 0xad, 0xff));
    }

    public void setAnimationObserver(IAnimationObserver observer) {
        mObserver = observer;
    }

    public void setOnAnimationClickListener(IOnAnimationClickListener listener) {
        mClickListener = listener;
    }

    /** how fast the circles spread (percent of the radius per frame) */
    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    /** runs for the given number of seconds */
    public void startAnimation(int durationSeconds) {
        // Drops a pending tick so a restart doesn't run two loops side by side.
        mHandler.removeCallbacks(mTick);
        // Multiplying by 1000L does the arithmetic in long, so large durations don't overflow int.
        mEndTime = System.currentTimeMillis() + durationSeconds * 1000L;
        mLastSecond = -1;
        mRunning = true;
        mHandler.post(mTick);
    }

    public void endAnimation() {
        // onAnimationEnd fires only on a running-to-stopped change, so a timeout followed by a
        // manual end notifies once.
        boolean wasRunning = mRunning;
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        invalidate();
        if (wasRunning && mObserver != null) {
            mObserver.onAnimationEnd();
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A false answer from the listener falls back to default touch handling.
        if (event.getAction() == MotionEvent.ACTION_UP && mRunning && mClickListener != null
                && mClickListener.onClick(this)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            // Rings are 33 percent apart; e.g. phase 50 gives radii of 50%, 83% and 16% of half
            // the shorter side.
            float r = max * (((mPhase + i * 33) % 100) / 100f);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
        }
    }
}
