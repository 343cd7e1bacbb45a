/*
 * Full-size frame behind the popup menu that fades in a blurred bitmap, then a translucent white
 * layer, under its children, and dismisses a bound Dialog when tapped. showBlurBackground and
 * showBlurCover each run an 800 ms decelerating animator on blurProgress or blurCoverProgress,
 * whose setters redraw the view. Tap dismissal is blocked on attach until setBlockTouch(false) is
 * called. Detaching resets both progress values, cancels the animators and recycles the bitmap, so
 * the view owns any bitmap passed to it.
 */
package com.nd.module_popmenu;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 菜单蒙版
 */
public class BlurDialogBackground extends FrameLayout implements MenuConfig {

    /** 模糊背景进度 **/
    private float mBlurProgress = 0.0f;

    /** 模糊蒙板进度 **/
    private float mBlurCoverProgress = 0.0f;

    /** 模糊背景图片 **/
    private Bitmap mBlurBackgroundBmp;

    /** 描绘模糊背景图片的矩形区域 **/
    private Rect mDrawDest = new Rect();

    /**
     * Created by showBlurBackground and cancelled on detach.
     */
    private ObjectAnimator mBlurProcessAnim;

    private ObjectAnimator mBlurCoverAnim;

    private Paint mBlurBitmapPaint;

    private Paint mBlurColorPaint;

    /** 进度改变的插值器 */
    private Interpolator mInterpolator = new DecelerateInterpolator(3.2f);

    /** 模糊背景的遮挡透明度 */
    private float mCoverageAlpha = 0.7f;
    /**
     * Upper limit on the bitmap's alpha; it is multiplied by mBlurProgress when drawing.
     */
    private float mBlurBackgroundAlpha = 1.0f;

    private Dialog mHostDialog;
    /**
     * Set again on every attach, so taps do not dismiss the dialog until setBlockTouch clears it.
     */
    private boolean mBlockTouch = false;

    private static final String TAG = "BlurDialogBackground";

    public BlurDialogBackground(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BlurDialogBackground(Context context, AttributeSet attrs) {
        super(context, attrs);

        mBlurBitmapPaint = new Paint();

        mBlurColorPaint = new Paint();
        mBlurColorPaint.setColor(Color.WHITE);

        // Only taps on the frame itself reach mInnerOnClickListener, not taps on a child that
        // consumes the click.
        setOnClickListener(mInnerOnClickListener);
    }

    void bindHostDialog(Dialog dialog) {
        this.mHostDialog = dialog;
    }

    void setBlockTouch(boolean blockTouch) {
        this.mBlockTouch = blockTouch;
    }

    /**
     * 绘制整个区域的半透明层
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        // The bitmap is drawn first, then the cover, then the children, so the menu stays on top.
        // With background alpha 1.0 and progress 0.5, the bitmap is drawn at alpha 127.
        if (mBlurProgress > 0) {
            mBlurBitmapPaint.setAlpha((int) (255 * mBlurBackgroundAlpha * mBlurProgress));

            if (mBlurBackgroundBmp != null && !mBlurBackgroundBmp.isRecycled()) {
                // A null source rect scales the whole bitmap into mDrawDest; a recycled bitmap is
                // skipped.
                canvas.drawBitmap(mBlurBackgroundBmp, null, mDrawDest, mBlurBitmapPaint);
            }
        }

        if (mBlurCoverProgress > 0) {
            // With the default coverage of 0.7, the white layer peaks at alpha 178.
            mBlurColorPaint.setAlpha((int) (255 * mCoverageAlpha * mBlurCoverProgress));
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mBlurColorPaint);
        }

        super.dispatchDraw(canvas);
    }

    /**
     * mBlurProcessAnim calls this through the "blurProgress" property name.
     */
    public void setBlurProgress(float blurProgress) {
        mBlurProgress = blurProgress;
        invalidate();
    }

    public void setBlurCoverProgress(float blurCoverProgress) {
        mBlurCoverProgress = blurCoverProgress;
        invalidate();
    }

    public float getBlurProgress() {
        return mBlurProgress;
    }

    public float getBlurCoverProgress() {
        return mBlurCoverProgress;
    }

    /**
     * 显示模糊背景图片
     *
     * @param blurImg 模糊背景
     * @param viewWidth 绘制图片的rect的宽度
     * @param viewHeight 绘制图片的rect的高度
     */
    public void showBlurBackground(Bitmap blurImg, int viewWidth, int viewHeight) {
        mBlurBackgroundBmp = blurImg;
        mDrawDest.set(0, 0, viewWidth, viewHeight);
        // Reset so the bitmap does not appear at full strength before the first animation frame.
        mBlurProgress = 0;
        mBlurProcessAnim = ObjectAnimator.ofFloat(this, "blurProgress", 0.0f, 1.0f);
        mBlurProcessAnim.setDuration(800);
        mBlurProcessAnim.setInterpolator(mInterpolator);
        mBlurProcessAnim.start();
    }

    public void showBlurCover() {
        mBlurCoverAnim = ObjectAnimator.ofFloat(this, "blurCoverProgress", 0.0f, 1.0f);
        mBlurCoverAnim.setDuration(800);
        mBlurCoverAnim.setInterpolator(mInterpolator);
        mBlurCoverAnim.start();
    }

    public void setCoverageAlpha(float coverageAlpha) {
        setCoverageAlpha(coverageAlpha, false);
    }

    /**
     * Without invalidate, the new value only takes effect at the next redraw.
     */
    public void setCoverageAlpha(float coverageAlpha, boolean invalidate) {
        mCoverageAlpha = coverageAlpha;

        if (invalidate) {
            invalidate();
        }
    }

    public void setBlurBackgroundAlpha(float blurBackgroundAlpha) {
        setBlurBackgroundAlpha(blurBackgroundAlpha, false);
    }

    public void setBlurBackgroundAlpha(float blurBackgroundAlpha, boolean invalidate) {
        mBlurBackgroundAlpha = blurBackgroundAlpha;

        if (invalidate) {
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the blur progress is reset here; the cover progress is reset on detach.
        mBlurProgress = 0.0f;
        mBlockTouch = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBlurProgress = 0.0f;
        mBlurCoverProgress = 0.0f;

        if (mBlurCoverAnim != null) {
            mBlurCoverAnim.cancel();
            mBlurCoverAnim = null;
        }

        if (mBlurProcessAnim != null) {
            mBlurProcessAnim.cancel();
            mBlurProcessAnim = null;
        }

        // Once recycled, the bitmap is never drawn again, even if the view is reattached, because
        // dispatchDraw checks isRecycled.
        if (mBlurBackgroundBmp != null && !mBlurBackgroundBmp.isRecycled()) {
            mBlurBackgroundBmp.recycle();
        }
    }

    private OnClickListener mInnerOnClickListener = new OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // A tap dismisses the dialog only if it is showing and touch has been unblocked.
            if (!mBlockTouch && mHostDialog != null && mHostDialog.isShowing()) {
                mHostDialog.dismiss();
            }
        }
    };

}
