/*
 * Runs the entrance animation of a paged menu grid and draws a row of page dots below it.
 * Attaching to a window blocks touch and drawing and starts a 640 ms fade-in of the dots. Each
 * layout then reposts mAnimRunnable 100 ms later. Its first run animates each child on the current
 * page from a shared calibration point back to its own cell, staggered 40 ms apart. Each item
 * animator is kept in mAnims under its cell index tag, and onAnimationEnd removes it; once the map
 * is empty, touch is released and the GridAnimationListener is told. Detaching cancels the
 * remaining animators.
 */
package com.nd.module_popmenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.nd.module_popmenu.grid.MenuGridView;
import com.nd.module_popmenu.grid.ScrollableMenuGridView;
import com.nd.module_popmenu.utils.ScreenUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 动画抽离
 */
public class AnimScrollableMenuGridView extends ScrollableMenuGridView implements Animator.AnimatorListener, MenuConfig {

    /**
     * Drives mAnimInProgress through the "AnimInProgress" property, which ObjectAnimator resolves
     * to setAnimInProgress. It is created on attach and dropped on detach.
     */
    private ObjectAnimator mAnimationIn;

    /**
     * True from attach until mAnimRunnable runs. While it is set, nothing is drawn and every touch
     * is consumed.
     */
    protected boolean mBlockDraw = false;

    protected Interpolator mDecelerateInterpolator = new DecelerateInterpolator(3.2f);

    /**
     * Holds the running item animators, keyed by the cell index string that is also stored as the
     * child's view tag. When the map is empty, the entrance animation is over.
     */
    protected ArrayMap<String, ObjectAnimator> mAnims = new ArrayMap<String, ObjectAnimator>();

    private GridAnimationListener mGridAnimationListener;
    /**
     * Makes the item animation run once per attach, however many layouts follow;
     * onAttachedToWindow resets it.
     */
    private boolean mGridItemAnimationInvoked = false;

    /**
     * Fade factor from 0 to 1 that scales the alpha of the page dots.
     */
    private float mAnimInProgress = 0;
    /**
     * Checked in allGridAnimationEnd so that the end callback is not sent after detach.
     */
    private boolean mAttachedToWindow = false;

    protected Paint mDotPaint;

    private static final String TAG = "David";

    void setGridAnimationListener(GridAnimationListener mGridAnimationListener) {
        this.mGridAnimationListener = mGridAnimationListener;
    }

    /**
     *  菜单页动画监听
     */
    public interface GridAnimationListener {

        /** 动画开始时调用 */
        void onAnimationStart();

        /** 动画结束时调用 */
        void onAnimationEnd();
    }

    public AnimScrollableMenuGridView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AnimScrollableMenuGridView(Context context, int defStyle, int defRes) {
        super(context, defStyle, defRes);
    }

    public AnimScrollableMenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 阻止绘制时不绘制，否则绘制子项和分页指示器
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // This stays set from attach until mAnimRunnable runs, so children do not flash at their
        // final cells before the animation hides them.
        if (mBlockDraw) {
            return;
        }

        super.dispatchDraw(canvas);

        drawScreenIndicator(canvas);
    }

    /**
     * 绘制分页指示器
     *
     * @param canvas
     */
    private void drawScreenIndicator(Canvas canvas) {
        Context context = getContext();
        // One dot per page. When mPage is 0 or below, the count is at most 1 and nothing is drawn.
        int screenCount = Math.max(0, mPage + 1);
        if (screenCount > 1) {
            canvas.save();

            // 实心小圆直径
            int r = ScreenUtil.dip2px(context, 5);

            // 指示器总宽度
            int indicatorWidth = screenCount * r + (screenCount - 1) * r - r;

            // The width is the span from the first dot centre to the last, (2n - 2) * r. With 3
            // pages and r = 10 px it is 40, so dots at 0, 20 and 40 px come out centred. Adding
            // getScrollX keeps the row in place on screen while the content scrolls.
            float indicatorLeft = (getMeasuredWidth() - indicatorWidth) / 2 + getScrollX();
            // Places the dots 20 dp below the page content height.
            canvas.translate(indicatorLeft, mPageHeight + ScreenUtil.dip2px(context, 20));

            for (int i = 0; i < screenCount; i++) {
                // 当前屏的透明度0.35，剩下的透明度0.15
                float alphaValue = (mCurrentScreen == i) ? (0.35F * 255) : (0.15F * 255);
                // At most, the current page's dot has alpha 89 (0.35 * 255) and the others 38.
                // Both are scaled by mAnimInProgress, so at progress 0.5 the current dot is 44.
                mDotPaint.setColor(Color.argb((int) (alphaValue * mAnimInProgress), 0, 0, 0));
                canvas.drawCircle(0, 0, r / 2, mDotPaint);
                // Dots step by 2r, leaving one diameter of gap between them.
                canvas.translate(r * 2, 0);
            }

            canvas.restore();
        }
    }

    private Runnable mAnimRunnable = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // Set first so that later layouts do not repost the animation.
            mGridItemAnimationInvoked = true;

            int count = getChildCount(), callbackCount = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child == null || child.getLayoutParams() == null ||
                        !(child.getLayoutParams() instanceof MenuGridView.LayoutParams)) {
                    continue;
                }

                // Only children on the current page animate. With 4 columns, 2 rows and page 1,
                // that is indices 8 through 15.
                if (i < mCurrentScreen * mGridColumn * mGridRow ||
                        i >= (mCurrentScreen + 1) * mGridColumn * mGridRow) {
                    continue;
                }

                MenuGridView.LayoutParams layoutParams = (MenuGridView.LayoutParams) child.getLayoutParams();

                // The target is the calibration point shifted back by half a cell, so the cell
                // centre lands on it, plus whole page widths to reach the current page.
                int targetX = (getCalibrationX() - layoutParams.cellWidth / 2) +
                        mCurrentScreen * getPageWidth();

                int targetY = getCalibrationY() - layoutParams.cellHeight / 2;

                int startX = layoutParams.left;
                int startY = layoutParams.top;
                // Counts the animated children so that each one gets a later start delay.
                callbackCount++;

                String string = String.valueOf(layoutParams.cellIndex);
                // The tag lets onAnimationEnd find this child's key in mAnims.
                child.setTag(R.id.module_popmenu_view_tag_id, string);
                // Hidden during its start delay; onAnimationStart shows it once its animator
                // begins.
                child.setVisibility(View.INVISIBLE);

                // The child starts displaced by the target minus its layout position and slides
                // back to zero while alpha rises from 0.25. When the grid has a single child, it
                // only fades.
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder
                        (child, PropertyValuesHolder.ofFloat("alpha", 0.25f, 1.0f),
                                PropertyValuesHolder.ofFloat("translationX", (count == 1) ? 0 : targetX - startX, 0.0f),
                                PropertyValuesHolder.ofFloat("translationY", (count == 1) ? 0 : targetY - startY, 0.0f));

                animator.setDuration(300);
                animator.setInterpolator(mDecelerateInterpolator);
                // The first item starts after 40 ms, the second after 80 ms, and so on.
                animator.setStartDelay(callbackCount * 40);
                animator.addListener(AnimScrollableMenuGridView.this);
                mAnims.put(string, animator);
                animator.start();
            }
            // Drawing resumes only after every animator has started and its child has been hidden.
            mBlockDraw = false;
            invalidate();

            if (mGridAnimationListener != null) {
                mGridAnimationListener.onAnimationStart();
            }
        }
    };



    @Override
    public void onAnimationStart(Animator animation) {
        if (animation instanceof ObjectAnimator) {
            ObjectAnimator objectAnimator = (ObjectAnimator) animation;
            if (!(objectAnimator.getTarget() instanceof View))
                return;

            View view = (View) objectAnimator.getTarget();
            if (view != null)
                view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only views tagged by mAnimRunnable count here. This also runs when an animator is
        // cancelled, and removing the last key ends the whole entrance.
        if (animation instanceof ObjectAnimator && (((ObjectAnimator) animation).getTarget() instanceof View)) {
            View view = (View) ((ObjectAnimator) animation).getTarget();
            if (view.getTag(R.id.module_popmenu_view_tag_id) instanceof String && !TextUtils.isEmpty((String) view.getTag(R.id.module_popmenu_view_tag_id))) {

                String string = (String) view.getTag(R.id.module_popmenu_view_tag_id);
                if (mAnims.containsKey(string))
                    mAnims.remove(string);

                if (mAnims.isEmpty()) {
                    allGridAnimationEnd();
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    private void allGridAnimationEnd() {
        // Releases the touch block set in onAttachedToWindow.
        mBlockTouch = false;
        if (mAttachedToWindow) {
            if (mGridAnimationListener != null) {
                mGridAnimationListener.onAnimationEnd();
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Each layout cancels the pending run and posts it again, so the animation starts 100 ms
        // after layouts stop arriving.
        removeCallbacks(mAnimRunnable);
        if (!mGridItemAnimationInvoked) {
            postDelayed(mAnimRunnable, 100);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        // Touch stays blocked until every item animator ends; drawing stays blocked until
        // mAnimRunnable runs.
        mBlockTouch = true;
        mBlockDraw = true;

        mGridItemAnimationInvoked = false;
        // Clears state left by an earlier attach so the animation can run again.
        mAnims.clear();
        mAnimInProgress = 0;

        mAnimationIn = ObjectAnimator.ofFloat(this, "AnimInProgress", 0.0f, 1.0f);
        mAnimationIn.setDuration(640);
        mAnimationIn.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared before cancelling, so the end callbacks fired by cancel do not reach the
        // listener.
        mAttachedToWindow = false;

        if (!mAnims.isEmpty()) {
            // Loops over a copy of the keys because cancelling a started animator calls
            // onAnimationEnd, which removes entries from mAnims.
            for (String key : new ArrayList<String>(mAnims.keySet())) {
                if (!TextUtils.isEmpty(key) && mAnims.get(key) != null) {
                    mAnims.get(key).cancel();
                }
            }
        }

        mAnimationIn.cancel();
        mAnimationIn = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are swallowed until the item animation has been started.
        if (mBlockDraw)
            return true;
        return super.onTouchEvent(ev);
    }

    public void setAnimInProgress(float animInProgress) {
        this.mAnimInProgress = animInProgress;
        invalidate();
    }

}
