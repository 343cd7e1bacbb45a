/*
 * Draws an animated loading logo with three layers: a rotating circle bitmap, a background bitmap,
 * and a foreground bitmap clipped beneath a moving sine wave whose height follows the progress.
 * startLoading() posts a runnable that invalidates the view every 60 ms until loading is finished
 * or progress reaches the maximum. Each onDraw advances the rotation by 10 degrees and the wave
 * phase by 4 px. updateProgress() sets a percentage, and finishLoading() hides the view either at
 * once or after a 500 ms shrink-and-fade. The measured size is the circle bitmap plus padding.
 */
package com.nd.player.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.nd.player.R;

/**
 * Nd动态Logo加载
 */
public class NdLoading extends View
{
    /**
     * Run only after the end animation has hidden the view; finishLoading without the animation
     * never executes it.
     */
    public interface AnimEndCommand
    {
        void execute();
    }

    /**
     * Wave amplitude in pixels; it is also added to the water height, so some water shows even at
     * zero progress.
     */
    private static final float STRETCH_FACTOR_A = 3;

    private static final int TRANSLATE_X_SPEED = 4;

    private static final int OFFSET_Y = 0;

    /**
     * Phase of the wave, as an index into mYPositions; always kept below the content width.
     */
    private int mWaveXOffset;

    private float mCycleFactorW;

    private int mWaveXOffsetSpeed;

    private float[] mYPositions;

    /**
     * Rotated copy of mYPositions, rebuilt for each frame from the current phase.
     */
    private float[] mResetYPositions;

    private int mViewWidth;

    private int mViewHeight;

    private int mCenterCanvasWidth;

    private int mCenterCanvasHeight;

    private int mWaterHeight;

    private Bitmap mCircleProgressBitmap;

    private Bitmap mNdBackgroundBitmap;

    private Bitmap mNdForegroundBitmap;

    private Paint mPaint;

    private static final int INVALIDATE_OFFSET = 60;

    private static final int MAX_PROGRESS = 100;

    /**
     * Percentage from updateProgress, clamped at 0 below but not above.
     */
    private int mProgress = 0;

    private int mMax = MAX_PROGRESS;

    private DrawFilter mDrawFilter;

    private int mXCanvasTranslate = 0;

    private int mYCanvasTranslate = 0;

    private int mProgressUpdateOffset = 5;

    private float mRotateDegrees = 0;

    private boolean mIsLoadingFinish = false;

    private AnimEndCommand mAnimEndCommand;

    public NdLoading(Context context)
    {
        this(context, null);
    }

    public NdLoading(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public NdLoading(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Rotates the wave samples left by the phase. For example, with width 100 and offset 4,
     * mResetYPositions[0..95] takes mYPositions[4..99] and [96..99] takes [0..3]. This requires
     * mWaveXOffset <= length, which the wrap in calculateWave keeps.
     */
    private void calculatePositionY()
    {
        int length = mYPositions.length;
        int firstHalfLength = length - mWaveXOffset;
        System.arraycopy(mYPositions, mWaveXOffset, mResetYPositions, 0, firstHalfLength);
        System.arraycopy(mYPositions, 0, mResetYPositions, firstHalfLength, mWaveXOffset);
    }

    /**
     * 计算剩余部分波浪
     */
    private Path calculateWave()
    {
        calculatePositionY();

        // The integer division happens before adding the amplitude. With height 80 and progress 50
        // of 100: 80*50/100 = 40, plus 3 gives 43 px of water.
        mWaterHeight = (int) (mCenterCanvasHeight * (mProgress) / mMax + STRETCH_FACTOR_A);
        Path drawPath = new Path();
        float firstPointY = 0;
        // Traces the wave as the top edge, then closes the path down to the bottom corners, so the
        // path covers the area under the water line.
        for (int i = 0; i < mCenterCanvasWidth; i++)
        {
            float desY = mCenterCanvasHeight - mResetYPositions[i] - mWaterHeight;
            if (i == 0)
            {
                firstPointY = desY;
                drawPath.moveTo(i, desY);
            }
            else
            {
                drawPath.lineTo(i, desY);
            }
        }

        drawPath.lineTo(mCenterCanvasWidth, mCenterCanvasHeight);
        drawPath.lineTo(0, mCenterCanvasHeight);
        drawPath.lineTo(0, firstPointY);

        // The phase advances after the path is built and wraps to 0 once it reaches the width,
        // keeping the array copies in range.
        mWaveXOffset += mWaveXOffsetSpeed;
        if (mWaveXOffset >= mCenterCanvasWidth)
        {
            mWaveXOffset = 0;
        }

        return drawPath;
    }

    private void initView()
    {
        Resources resources = getResources();
        mCircleProgressBitmap = BitmapFactory.decodeResource(resources, R.drawable.general_loading_nd_circle);
        mNdBackgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.general_loading_nd_surface);
        mNdForegroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.general_loading_nd_content);

        // The circle bitmap sets the view size and the content bitmap sets the inner canvas. The
        // inner canvas is centred; for example, a 120 px circle and an 80 px content give an
        // offset of (120-80)/2 = 20.
        mViewWidth = mCircleProgressBitmap.getWidth();
        mViewHeight = mCircleProgressBitmap.getHeight();
        mCenterCanvasWidth = mNdForegroundBitmap.getWidth();
        mCenterCanvasHeight = mNdForegroundBitmap.getHeight();
        mXCanvasTranslate = (mViewWidth - mCenterCanvasWidth) / 2;
        mYCanvasTranslate = (mViewHeight - mCenterCanvasHeight) / 2;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // 设置填充样式
        mPaint.setStyle(Paint.Style.FILL);
        // 设置画笔颜色
        mPaint.setColor(Color.GREEN);

        // Forces anti-aliasing and bitmap filtering on the canvas during onDraw without clearing
        // any flags.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        initWave();
    }

    /** Draws the circle, surface and content of the given images instead of the default ones. */
    public void setLoadingImage(int circleRes, int surfaceRes, int contentRes)
    {
        Resources resources = getResources();
        mCircleProgressBitmap = BitmapFactory.decodeResource(resources, circleRes);
        mNdBackgroundBitmap = BitmapFactory.decodeResource(resources, surfaceRes);
        mNdForegroundBitmap = BitmapFactory.decodeResource(resources, contentRes);
        mViewWidth = mCircleProgressBitmap.getWidth();
        mViewHeight = mCircleProgressBitmap.getHeight();
        mCenterCanvasWidth = mNdForegroundBitmap.getWidth();
        mCenterCanvasHeight = mNdForegroundBitmap.getHeight();
        mXCanvasTranslate = (mViewWidth - mCenterCanvasWidth) / 2;
        mYCanvasTranslate = (mViewHeight - mCenterCanvasHeight) / 2;
        // The wave arrays are sized to the content width, so they must be rebuilt. requestLayout()
        // is needed because onMeasure depends on the circle size.
        initWave();
        requestLayout();
    }

    private void initWave()
    {
        mYPositions = new float[mCenterCanvasWidth];
        mResetYPositions = new float[mCenterCanvasWidth];
        // One full sine period spans the width. With width 80, sample 20 is 3*sin(pi/2) = 3, the
        // crest.
        mCycleFactorW = (float) (2 * Math.PI / mCenterCanvasWidth);
        for (int i = 0; i < mCenterCanvasWidth; i++)
        {
            mYPositions[i] = (float) (OFFSET_Y + STRETCH_FACTOR_A * Math.sin(mCycleFactorW * i));
        }

        mWaveXOffsetSpeed = TRANSLATE_X_SPEED;
        mWaveXOffset = 0;
    }

    private void startEndAnim()
    {
        // Shrinks about the centre and fades out together over 500 ms; passing false lets each
        // animation keep its own interpolator.
        AnimationSet myAnimationSet = new AnimationSet(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        myAnimationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        myAnimationSet.addAnimation(alphaAnimation);
        startAnimation(myAnimationSet);

        myAnimationSet.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The view is hidden before the command runs, so the command sees the view already
                // gone.
                setVisibility(GONE);
                if (mAnimEndCommand != null)
                {
                    mAnimEndCommand.execute();
                }
            }
        });
    }

    public void finishLoading(boolean isNeedEndAnim, AnimEndCommand command)
    {
        // Setting the flag stops the refresh loop at its next tick.
        mIsLoadingFinish = true;
        mAnimEndCommand = command;
        if (isNeedEndAnim)
        {
            startEndAnim();
        }
        else
        {
            setVisibility(GONE);
        }

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter);
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // 画圈
        canvas.save();
        // Rotates about the circle's centre. The angle goes 0, 10, ..., 350 and then wraps to 0,
        // so a full turn takes 36 frames, about 2.2 s at the 60 ms refresh.
        canvas.rotate(mRotateDegrees, mViewWidth / 2, mViewHeight / 2);
        mRotateDegrees += 10;
        if (mRotateDegrees > 359)
        {
            mRotateDegrees = 0;
        }
        canvas.drawBitmap(mCircleProgressBitmap, 0, 0, mPaint);
        canvas.restore();

        // Moves the origin to the centred inner canvas, so the wave coordinates line up with the
        // foreground bitmap.
        canvas.translate(mXCanvasTranslate, mYCanvasTranslate);

        // 画背景
        canvas.drawBitmap(mNdBackgroundBitmap, 0, 0, mPaint);
        // 画波浪
        canvas.save();
        // Clipping to the wave path makes the foreground visible only below the water line, over
        // the background.
        canvas.clipPath(calculateWave());
        canvas.drawBitmap(mNdForegroundBitmap, 0, 0, mPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Ignores the parent's constraints and takes exactly the circle size plus padding.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mViewWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                mViewHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    public void startLoading()
    {
        setVisibility(VISIBLE);
        // Resetting progress and the finished flag lets a new refresh loop run after an earlier
        // one stopped.
        mProgress = 0;
        mIsLoadingFinish = false;
        post(new RefreshProgressRunnable());
    }

    public void updateProgress(long current, long total)
    {
        // For example, 512 of 2048 gives 25. With total 0 the float division gives Infinity (int
        // MAX_VALUE) or NaN (int 0).
        int progress = (int) (current / ((float) total) * 100);
        if (progress > mProgress)
        {
            // postInvalidate allows calls from outside the UI thread; a redraw is requested only
            // when progress rises.
            postInvalidate();
        }

        mProgress = progress;
        if (mProgress < 0)
        {
            mProgress = 0;
        }
    }

    private class RefreshProgressRunnable implements Runnable
    {

        @Override
        public void run()
        {
            synchronized (NdLoading.this)
            {
                // Redraws on every tick; the rotation and wave phase advance inside onDraw, not
                // here.
                invalidate();

                // The loop ends once progress reaches max or loading is finished.
                if (!mIsLoadingFinish && mProgress < mMax)
                {
                    postDelayed(this, INVALIDATE_OFFSET);
                }
                else
                {
                    // Once stopped, the flag stays set until startLoading() clears it and posts a
                    // new runnable.
                    mIsLoadingFinish = true;

                }
            }
        }
    }
}
