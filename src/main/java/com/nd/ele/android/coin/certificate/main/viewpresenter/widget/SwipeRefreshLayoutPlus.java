/*
 * A SwipeRefreshLayout that also reports load-more. After each layout it looks for the first
 * direct child that is a list or a RecyclerView and attaches a scroll listener to it. When that
 * child cannot scroll further down, it calls the listener once and sets the loading flag. No
 * further load-more calls are made until the caller clears the flag with setLoadingMore(false). A
 * ScrollView passed in through setScrollview decides instead whether pull-to-refresh is blocked.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:SwipeRefreshLayoutPlus </p>
 * <p>Description: 有装载更多功能的 SwipeRefreshLayout</p>
 */

public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

    private static final String TAG = SwipeRefreshLayoutPlus.class.getSimpleName();

    public static final int LOADING_MORE_DELAY = 400;

    private static final int MAX_Y_MOVE_DISTANCE = 100;

    private View mTarget; // the content that gets pulled down
    private OnLoadMoreListener mOnLoadMoreListener;
    private float mDownX, mDownY, mUpX, mUpY;
    private boolean mIsLoadingMore;
    private ScrollView scrollview;

    public SwipeRefreshLayoutPlus(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pull-to-refresh is blocked while the given ScrollView can still scroll up; without one
     * the default content check applies.
     */
    @Override
    public boolean canChildScrollUp() {
        if (scrollview != null) {
            return ViewCompat.canScrollVertically(scrollview, -1);
        }
        return super.canChildScrollUp();
    }

    /**
     * Runs on every layout but returns at once once a target is found; if no child matches, the
     * search repeats on each layout.
     */
    private void getTarget() {
        if (mTarget != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // List views trigger only when scrolling comes to rest at the bottom.
            if (child instanceof AbsListView) {
                mTarget = child;
                ((AbsListView) mTarget).setOnScrollListener(new AbsListView.OnScrollListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (isBottom() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            loadingMore();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });
                break;
            }
            // RecyclerView triggers on any scroll state change while at the bottom, not only when
            // idle.
            if (child instanceof RecyclerView) {
                mTarget = child;
                ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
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
        // Direction 1 is downward, so this is true when nothing is left below, including content
        // shorter than the view.
        return !ViewCompat.canScrollVertically(mTarget, 1);
    }

    private void loadingMore() {
        if (mOnLoadMoreListener != null) {
            // Guards against repeated scroll events firing several loads; if the caller never
            // resets the flag, load-more never fires again.
            if (!mIsLoadingMore) {
                setLoadingMore(true);
                mOnLoadMoreListener.onLoadingMore();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Done after layout so the children are attached when the search runs.
        getTarget();
    }

    public void setLoadingMore(boolean loadingMore) {
        mIsLoadingMore = loadingMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setScrollview(ScrollView scrollview) {
        this.scrollview = scrollview;
    }

    public interface OnLoadMoreListener {
        void onLoadingMore();
    }
}
