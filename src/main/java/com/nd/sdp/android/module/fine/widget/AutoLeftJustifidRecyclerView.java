/*
 * Horizontal RecyclerView that, whenever scrolling comes to rest, snaps the first visible item so
 * it is either fully shown or scrolled fully out, and reports the resulting first position to a
 * listener. onScrollStateChanged detects the idle state. autoAdjustScroll measures how much of the
 * first child shows and computes a target offset. The two-argument overload then starts a linear
 * Scroller that computeScroll replays through scrollBy each frame. Offsets are estimated from the
 * first child's width, so all items are assumed to share one width, and RTL layouts measure from
 * the right edge with reversed signs.
 */
package com.nd.sdp.android.module.fine.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.nd.sdp.android.module.fine.util.LayoutDirectionUtil;

/**
 * RecyclerView
 * 在scroll状态更改时，自动调整元素到合适位置（左对齐）；
 * 只针对水平方向RecyclerView
 */
public class AutoLeftJustifidRecyclerView extends RecyclerView {
    private final String TAG = this.getClass().getSimpleName();
    private Scroller mScroller = null;
    /**
     * Scroller x already applied; computeScroll scrolls by the difference between this and the new
     * current x, then stores the new value here.
     */
    private int mLastx = 0; //the last scroller's position
    /**
     * Snap speed in pixels per millisecond; the duration is distance divided by this, so 50 px
     * takes 62 ms after the int cast. Zero gives a zero-length animation.
     */
    private float mPxPerMillsec = 0.8f; // the scroll effect ,percet velocity
    /**
     * Adapter position of the first item after snapping, handed to the listener.
     */
    private int mIndex; // the first visibe position will show under the new scroll state

    private ScrollRecordListner mScrollRecordListner;

    public AutoLeftJustifidRecyclerView(Context context) {
        super(context);
        initData(context);
    }

    public AutoLeftJustifidRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public AutoLeftJustifidRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    /**
     * when first visible item has block percent than the half of itemView, adjust scroll to left justified
     */
    private void autoAdjustScroll() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        View itemView = getChildAt(0);
        mIndex = layoutManager.getPosition(itemView);
        int width = itemView.getWidth();
        int halfW = width / 2;
        int distance;
        int parentWidth = getWidth();
        if (LayoutDirectionUtil.isRtl(getContext())) {
            distance = parentWidth - layoutManager.getDecoratedLeft(itemView);
        } else {
            distance = layoutManager.getDecoratedRight(itemView);
        }
        int scorlledDistance = getScrolledDistance();
        int finalScroller = scorlledDistance;
        // Example with 200 px items: if 150 px of item 2 shows, the scrolled distance is
        // 3*200-150=450 and the target 400 moves back 50 px to show item 2 fully. If only 60 px
        // shows, 540 targets 600, moving forward 60 px, and mIndex becomes 3. Exactly half leaves
        // the target unchanged.
        if (distance > halfW) {
            finalScroller = scorlledDistance - (width - distance);
        } else if (distance < halfW) {
            finalScroller = scorlledDistance + distance;
            mIndex ++;
        }
        autoAdjustScroll(scorlledDistance, finalScroller);
    }

    /**
     * auto adjust scroll
     * @param start the start scroll position
     * @param finalScroller the final scroll
     */
    private void autoAdjustScroll(int start, int finalScroller) {
        int durationTime = 0;
        int distance;
        if (mPxPerMillsec != 0) {
            distance = Math.abs(finalScroller - start);
            durationTime = (int) (distance / mPxPerMillsec);
        }
        mLastx = start;
        int scrollerDistance;
        if (LayoutDirectionUtil.isRtl(getContext())) {
            scrollerDistance = finalScroller - start;
        } else {
            // Scroller x runs opposite to the list because computeScroll negates each step, so in
            // LTR the list moves by finalScroller - start in total; RTL flips both signs.
            scrollerDistance = start - finalScroller;
        }
        mScroller.startScroll(start, 0, scrollerDistance, 0, durationTime);//dx scrolled in x axis; dy scrolled in y axis
        postInvalidate();
    }

    /**
     * get the mRemainDistance the rv have to scroll.
     */
    private int getRemainDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        View itemView = getChildAt(0);
        int curPos = layoutManager.findFirstVisibleItemPosition();
        int count = layoutManager.getItemCount();
        int width = getWidth();//rv  width
        int w = itemView.getWidth();
        int itemRight;
        if (LayoutDirectionUtil.isRtl(getContext())) {
            itemRight = width - layoutManager.getDecoratedLeft(itemView);
        } else {
            itemRight = layoutManager.getDecoratedRight(itemView);
        }
        // Visible part of the first item plus the full width of every later item, minus the view
        // width: the content still past the end. Zero means the end is reached and no snap runs.
        return itemRight + (count - curPos - 1) * w - width;
    }

    /**
     * get the first item offset from the start.
     */
    private int getScrolledDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        View itemView = getChildAt(0);
        if (null == itemView) { // set default scroll is 0
            return 0;
        }
        int curPos = layoutManager.findFirstVisibleItemPosition();
        int w = itemView.getWidth();
        int width = getWidth();
        int itemRight;
        if (LayoutDirectionUtil.isRtl(getContext())) {
            itemRight = width - layoutManager.getDecoratedLeft(itemView);
        } else {
            itemRight = layoutManager.getDecoratedRight(itemView);
        }
        // Width of the items before the first visible one plus the hidden part of it, e.g.
        // position 2 with 150 of 200 px visible gives 450.
        return (curPos + 1) * w - itemRight;
    }

    private void initData(Context context) {
        // Identity interpolator keeps the snap at constant speed.
        mScroller = new Scroller(context, new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }

        });

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (null != mScroller && mScroller.computeScrollOffset()) {
            scrollBy(mLastx - mScroller.getCurrX(), 0);
            mLastx = mScroller.getCurrX();
            postInvalidate();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        // getChildCount() > 0 guarantees that the getChildAt(0) calls in the helpers return a
        // view.
        if (state == RecyclerView.SCROLL_STATE_IDLE && getChildCount() > 0) {
            if (getRemainDistance() != 0) {
                autoAdjustScroll();
            } else {//last visible item
                mIndex = getLayoutManager().getItemCount() - 1;
            }

            if (mScrollRecordListner != null) {
                mScrollRecordListner.setRecord(mIndex, this);
            }
        }
    }

    /**
     * Scrolls so the estimated offset equals d, e.g. to restore a value recorded earlier; when
     * both are zero it smooth-scrolls to position 0 instead.
     */
    public void resetRecordDistance(int d) {
        if (d == 0 && getScrolledDistance() == 0) {
            smoothScrollToPosition(0);
        } else {
            scrollBy(d - getScrolledDistance(), 0);
        }
    }

    public void setScrollRecordListner(ScrollRecordListner listner) {
        mScrollRecordListner = listner;
    }

    public interface ScrollRecordListner {
        void setRecord(int index, AutoLeftJustifidRecyclerView rv);
    }
}
