/*
 * Pull-to-refresh container that also reports when its list child has been scrolled to the end,
 * for load-more paging. After layout it finds the first AbsListView or RecyclerView child and
 * attaches a scroll listener to it. When the list settles, or the recycler changes scroll state,
 * and the child cannot scroll further down, the load-more listener is called. A flag set before
 * that call blocks repeats until the owner clears it. Pull-down can be gated on a separately
 * supplied ScrollView.
 */
package com.nd.hy.android.ele.exam.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.nd.hy.android.commons.util.Ln;

public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

    public static final int LOADING_MORE_DELAY = 400;

    private static final String TAG = SwipeRefreshLayoutPlus.class.getSimpleName();

    private static final int MAX_Y_MOVE_DISTANCE = 100;

    private ScrollView scrollview;

    private float mDownX;
    private float mDownY;
    private float mUpX;
    private float mUpY;
    private View mTarget;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mIsLoadingMore;

    public SwipeRefreshLayoutPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout, but getTarget returns at once after the first match, so listeners
        // are attached only once.
        getTarget();
    }

    public void setScrollview(ScrollView scrollview) {
        this.scrollview = scrollview;
    }

    @Override
    public boolean canChildScrollUp() {
        // Pull-down is gated on the ScrollView set through setScrollview when one is set. With none
        // set, the default check of the child's scroll position applies.
        boolean canScrollUp = scrollview != null ? ViewCompat.canScrollVertically(scrollview, -1) : super.canChildScrollUp();
        Ln.d("" + canScrollUp);
        return canScrollUp;
    }

    /**
     * 获取目标
     *
     */
    private void getTarget() {
        // Once found, the target is kept even if the children change. With no list child it stays
        // null, and the search repeats on every layout.
        if (mTarget != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            final View childAt = getChildAt(i);
            if (childAt instanceof AbsListView) {
                mTarget = childAt;
                ((AbsListView) childAt).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Only the idle state triggers, so a fling that reaches the end loads once
                        // it stops.
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && isBottom()) {
                            loadingMore();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                    }
                });
                break;
            } else if (childAt instanceof RecyclerView) {
                mTarget = childAt;
                ((RecyclerView) childAt).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // There is no state check here, so any state change at the bottom calls
                        // loadingMore, which relies on the flag to avoid repeats.
                        if (isBottom()) {
                            loadingMore();
                        }
                    }
                });
                break;
            }
        }
    }

    private boolean isBottom() {
        // Direction 1 is downward. This is also true for content too short to scroll, so such a
        // list counts as being at the bottom.
        return !ViewCompat.canScrollVertically(mTarget, 1);
    }

    private void loadingMore() {
        // The flag is set before the callback, so scroll events arriving before the owner clears
        // it do nothing. Without a listener nothing happens and the flag stays unset.
        if (mOnLoadMoreListener != null && !mIsLoadingMore) {
            setLoadingMore(true);
            mOnLoadMoreListener.onLoadingMore();
        }
    }

    /**
     * The owner must call this with false when loading finishes, or no further load-more will
     * fire.
     */
    public void setLoadingMore(boolean loadingMore) {
        mIsLoadingMore = loadingMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadingMore();
    }
}
