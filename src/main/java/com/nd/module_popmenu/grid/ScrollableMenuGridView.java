/*
 * Adds horizontal paging by touch to the grid. onInterceptTouchEvent watches a gesture and takes
 * it over once a horizontal drag passes the paging touch slop; onTouchEvent then drags the content
 * with scrollBy and, on release, picks a page from the fling velocity and calls snapToScreen,
 * which starts the Scroller. computeScroll feeds the Scroller's positions to scrollTo, which
 * reports each position to the OnScrollListener. Scrolling happens only while mScrollable is set
 * and there are more children than one page of cells, and a release that neither scrolled nor
 * paged and lands outside the grid area is reported to the OnTapListener.
 */
package com.nd.module_popmenu.grid;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.nd.module_popmenu.utils.ScreenUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ScrollableMenuGridView extends MenuGridView implements Scrollable {
    public static final int TOUCH_STATE_REST = 0; // 静止
    public static final int TOUCH_STATE_SCROLLING = 1; // 滚动中

    /**
     * Fling speed in pixels per second, matching computeCurrentVelocity(1000) in onTouchEvent.
     */
    public static final int DEFAULT_SNAP_VELOCITY = 600;

    /**
     * Snap animation length in milliseconds, the unit Scroller.startScroll takes.
     */
    public static final int DEFAULT_SNAP_TO_SCREEN_DURATION = 500;

    private ScrollableInterpolatorEx mInterpolator;

    /**
     * Assigned in init during the superclass constructor; the field has no initializer, so that
     * assignment is not overwritten afterwards.
     */
    protected Scroller mScroller;

    protected VelocityTracker mVelocityTracker;

    protected OnScrollListener mOnScrollListener;

    protected OnTapListener mOnTapListener;

    protected int mTouchState = TOUCH_STATE_REST;

    /**
     * Index of the page snapped to last, kept within 0 to mPage by snapToScreen.
     */
    protected int mCurrentScreen = 0;

    protected boolean mScrollable = true;

    // 最小滑动距离
    protected int mTouchSlop = 0;

    /**
     * Coordinates of the gesture's first touch, set in onInterceptTouchEvent and used by
     * onTouchEvent to tell a tap from a drag.
     */
    protected float mFirstDownX = 0;
    protected float mFirstDownY = 0;

    /**
     * Previous touch point, from which drag deltas and the intercept slop check are measured.
     */
    protected float mLastMotionX = 0;
    protected float mLastMotionY = 0;

    protected int mMovementDeltaX = 0;
    protected int mMovementDeltaY = 0;

    /**
     * Taps counted toward a double tap; mDelayUntapDispatcher clears the count 300 ms after the
     * first tap.
     */
    protected int mTapedCount = 0;

    protected boolean mBlockTouch = false;

    /**
     * Reused by calcGridItemRange, so hit testing allocates no new Rect.
     */
    private Rect mGridItemRange = new Rect();
    /**
     * Latched true once any event in the current gesture is in the scrolling state and cleared on
     * up or cancel; while it is set, the tap-outside report is suppressed.
     */
    private boolean mHasScrolling = false;

    /**
     * Clears the tap count once the double-tap window has passed.
     */
    private Runnable mDelayUntapDispatcher = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            mTapedCount = 0;
        }
    };

    public ScrollableMenuGridView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ScrollableMenuGridView(Context context, int row, int column){
        super(context, row, column);
    }

    public ScrollableMenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Grid area in view coordinates, computed like the yellow debug frame and grown by 10 dp on
     * each side, so touches just beside a cell still count as inside.
     */
    private Rect calcGridItemRange() {
        int pAdd = ScreenUtil.dip2px(getContext(), 10);
        int offsetHorizontal = Math.max(0, mPageWidth - mMeasuredPageWidth) / 2;
        int offsetVertical = Math.max(0, mPageHeight - mGridMarginBottom - mMeasuredPageHeight);
        mGridItemRange.set(offsetHorizontal - pAdd,
                offsetVertical - pAdd,
                offsetHorizontal + mMeasuredPageWidth + pAdd,
                offsetVertical + mMeasuredPageHeight + pAdd);
        return mGridItemRange;
    }

    /**
     * On each frame while the Scroller runs, this moves to the Scroller's current position and
     * invalidates, so it is called again; a zero-duration scroll jumps to the end on the first
     * call.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    public int getCurrentScreen() {
        return mCurrentScreen;
    }

    protected Interpolator getInterpolator() {
        if (null == mInterpolator) {
            mInterpolator = new ScrollableInterpolatorEx();
        }

        return mInterpolator;
    }

    public int getLastScreen() {
        return Math.max(0, getChildCount() - 1);
    }

    /**
     * Scroll offset of the last page's left edge, passed to the scroll listener as the total
     * extent.
     */
    protected int getTotalScrollX() {
        return mPage * getMeasuredWidth();
    }

    protected int getTotalScrollY() {
        return 0;
    }

    /**
     * The ease-out interpolator is created lazily by getInterpolator, because this runs before
     * this class's field initializers.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        mScroller = new Scroller(context, getInterpolator());
    }

    /**
     * Scrolling is allowed only when the children exceed one page: with 2 rows and 4 columns, 9
     * children scroll and 8 do not.
     */
    protected boolean isNeedToScroll() {
        return getChildCount() > mGridColumn * mGridRow;
    }

    /**
     * Always reports true, regardless of mPageAutoIncrease.
     */
    @Override
    public boolean isPageAutoIncrease() {
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 系统认为要滚动的最小滑动距离
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The paging slop depends on the display; until the view is attached it stays 0, so any
        // horizontal movement larger than the vertical one would start a scroll.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    /**
     * Hook for subclasses, called from onInterceptTouchEvent when a second down arrives within 300
     * ms of the first.
     */
    protected void onDoubleTap(MotionEvent ev) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;

        final int action = ev.getAction();
        // 如果正在滚动
        if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN : {
                // 记住按下的坐标
                mFirstDownX = x;
                mFirstDownY = y;
                mLastMotionX = x;
                mLastMotionY = y;
                // A down while the Scroller still runs counts as scrolling, so the ongoing motion
                // is caught by this view instead of being passed to a child.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;

                if (!mHasScrolling) {
                    mHasScrolling = mTouchState == TOUCH_STATE_SCROLLING;
                }
                // 双击检测
                if (mTapedCount < 1) {
                    // The first down counts one tap and schedules a reset after 300 ms; a second
                    // down before the reset cancels it, fires onDoubleTap and starts the count
                    // over.
                    mTapedCount++;

                    removeCallbacks(mDelayUntapDispatcher);
                    postDelayed(mDelayUntapDispatcher, 300);
                }else {
                    removeCallbacks(mDelayUntapDispatcher);

                    this.onDoubleTap(ev);
                    mTapedCount = 0;
                }
            }break;
        case MotionEvent.ACTION_MOVE : {
                // 上次坐标和当前坐标的差值
                final int xDiff = (int)Math.abs(x - mLastMotionX);
                final int yDiff = (int)Math.abs(y - mLastMotionY);
                // 在X方向上移动的距离周到系统认为要滚动的最小距离且在X方向上移动的距离要比在y方向上移动的距离大。这一步保证左右拖动时不会出现上下晃动的问题
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    // Moves here do not update mLastMotionX/Y, so both differences are measured
                    // from the down point; with a slop of 16 px, a drag of 20 px sideways and 5 px
                    // down starts scrolling.
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                if (!mHasScrolling) {
                    mHasScrolling = mTouchState == TOUCH_STATE_SCROLLING;
                }
            }break;
        case MotionEvent.ACTION_UP :
        case MotionEvent.ACTION_CANCEL : {
            mTouchState = TOUCH_STATE_REST;
            mHasScrolling = false;
        }break;
        }

        // True for as long as the state is scrolling, so the framework sends the rest of the
        // gesture to onTouchEvent.
        intercept = mTouchState != TOUCH_STATE_REST;

        return intercept;
    }

    /**
     * Always returns true so this view keeps receiving the rest of the gesture, whatever
     * super.onTouchEvent returns.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = true;
        super.onTouchEvent(event);
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        final float x = event.getX();
        final float y = event.getY();

        VelocityTracker velocityTracker = mVelocityTracker;
        // Velocity is computed over all events so far, in pixels per second, before the action is
        // handled.
        velocityTracker.computeCurrentVelocity(1000);
        final int velocityX = (int)velocityTracker.getXVelocity();
        final int velocityY = (int)velocityTracker.getYVelocity();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (mScroller != null) {
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
            }
            mLastMotionX = x;
            mLastMotionY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            // Moving the finger left gives a positive delta and scrolls toward later pages; the
            // drag applies only while horizontal velocity exceeds vertical velocity, and scrollBy
            // may still refuse it.
            int deltaX = (int)(mLastMotionX - x);
            int deltaY = (int)(mLastMotionY - y);
            mMovementDeltaX = deltaX;
            mMovementDeltaY = deltaY;

            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                scrollBy(deltaX, 0);
            }

            mLastMotionX = x;
            mLastMotionY = y;
            break;
        case MotionEvent.ACTION_UP:
            boolean tapped = false;

            // 在右滑动范围内
            if (velocityX > DEFAULT_SNAP_VELOCITY && mCurrentScreen > 0) {
                snapToScreen(mCurrentScreen - 1, true);
                tapped = true;
            }else if (velocityX < -DEFAULT_SNAP_VELOCITY && mCurrentScreen < (getChildCount() - 1)) { // 左滑动范围内
                snapToScreen(mCurrentScreen + 1, true);
                tapped = true;
            }else if (Math.abs(mFirstDownX - x) < mTouchSlop * 0.25f && Math.abs(mFirstDownY - y) < mTouchSlop * 0.25f) {
                snapToScreen(mCurrentScreen, false);
            } else {
                // Any other release returns to the current page with animation.
                snapToDestination();
                tapped = true;
            }

            // 没有发生过滚动且未触发翻页
            if (!mHasScrolling && !tapped) {
                Rect body = calcGridItemRange();
                // 点在按钮外面才触发
                if (!body.contains((int)x, (int)y) && null != mOnTapListener) {
                    mOnTapListener.onTapOutside();
                }
            }

            // 回收mVelocityTracker
            if (mVelocityTracker != null) {
                // The tracker is returned to the pool and obtained again on the next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            mTouchState = TOUCH_STATE_REST;

            mHasScrolling = false;
            break;
        case MotionEvent.ACTION_CANCEL:
            // 回收mVelocityTracker
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }

            mTouchState = TOUCH_STATE_REST;

            mHasScrolling = false;
            break;
        }

        return handle;
    }

    @Override
    public void scrollBy(int x, int y) {
        // Drags from onTouchEvent are ignored while scrolling is off or all children fit on one
        // page.
        if (mScrollable && isNeedToScroll()) {
            super.scrollBy(x, y);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // The listener hears the target position before the view moves, for every scrollTo,
        // including each Scroller step from computeScroll.
        if (null != mOnScrollListener) {
            mOnScrollListener.onScroll(x, y, getTotalScrollX(), getTotalScrollY());
        }
        super.scrollTo(x, y);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        mOnTapListener = listener;
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public void snapToDestination() {
        snapToScreen(mCurrentScreen, true);
    }

    @Override
    public void snapToScreen(int index, boolean animate) {
        // Nothing happens while scrolling is off or not needed, and mCurrentScreen then stays
        // unchanged; otherwise the target is clamped to 0 through mPage.
        if (mScrollable && isNeedToScroll()) {
            mCurrentScreen = index;
            if (mCurrentScreen < 0) {
                mCurrentScreen = 0;
            }else if (mCurrentScreen > mPage) {
                mCurrentScreen = mPage;
            }

            // The Scroller runs from the current scroll to index times the page width; page width
            // 400, scrollX 520 and index 1 give a delta of -120. Pages were laid out mParentWidth
            // apart, which equals mPageWidth after onMeasure.
            int delta = mCurrentScreen * getPageWidth() - getScrollX();
            mScroller.startScroll(getScrollX(), 0, delta, 0, animate ? DEFAULT_SNAP_TO_SCREEN_DURATION : 0);

            // Invalidating leads to computeScroll, which drives the animation.
            invalidate();
        }
    }

    public static interface OnTapListener {
        public abstract void onTapOutside();
    }

    public static interface OnScrollListener {
        public abstract void onScroll(int scrollX, int scrollY, int totalScrollX, int totalScrollY);
    }

    /**
     * 自定义滚动插值器
     */
    private static class ScrollableInterpolatorEx implements Interpolator {

        private ScrollableInterpolatorEx() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Ease-out curve that moves fast at first and then settles: input 0.5 gives 1 - 0.03125 =
         * 0.96875, while inputs 0 and 1 map to 0 and 1.
         */
        @Override
        public float getInterpolation(float input) {
            // (input - 1)^5 + 1
            float shifted = input - 1.0f;
            float result = shifted * (shifted * shifted * shifted * shifted) + 1.0f;
            return result;
        }
    }
}
