/*
 * Two flags, refreshing and loading more, drive the visibility of the header and footer. A flag's
 * setter ignores calls when its feature is disabled or the value is unchanged, so each listener
 * fires once per switch to true and never on switching off. The header and footer may be set
 * before or after the flags, since each takes its flag's current visibility when placed.
 */
package com.nd.sdp.android.ele.swipe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.android.ele.swipe.event.OnLoadMoreListener;
import com.nd.sdp.android.ele.swipe.event.OnRefreshListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds the refresh header, the target and the load-more footer in a column. Setting refreshing
 * (or loading more) shows the header (footer) and tells the listener; there is no drag gesture.
 */
public class SwipeLayout extends LinearLayout {

    private View mTargetView;
    private View mRefreshHeaderView;
    private View mLoadMoreFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private int mHeaderSwipeStyle;
    private int mFooterSwipeStyle;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Detaches the view from any other parent, then adds it at the index clamped to the child
     * count. A view already in this layout keeps its current position.
     */
    private void place(View view, int index) {
        if (view.getParent() instanceof ViewGroup && view.getParent() != this) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getParent() == null) {
            addView(view, Math.min(index, getChildCount()), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public View getTargetView() {
        return mTargetView;
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
        if (targetView.getParent() == null) {
            // Zero height with weight 1 lets the target fill whatever the header and footer leave.
            // A target that already has a parent is only remembered, not added.
            addView(targetView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void setRefreshHeaderView(View headerView) {
        mRefreshHeaderView = headerView;
        // Index 0 puts a newly added header above the target.
        place(headerView, 0);
        headerView.setVisibility(mRefreshing ? VISIBLE : GONE);
    }

    public void setLoadMoreFooterView(View footerView) {
        mLoadMoreFooterView = footerView;
        // Appended last, so a newly added footer sits below the target.
        place(footerView, getChildCount());
        footerView.setVisibility(mLoadingMore ? VISIBLE : GONE);
    }

    public OnRefreshListener getRefreshListener() {
        return mRefreshListener;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public OnLoadMoreListener getLoadMoreListener() {
        return mLoadMoreListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setHeaderSwipeStyle(int style) {
        mHeaderSwipeStyle = style;
    }

    public void setFooterSwipeStyle(int style) {
        mFooterSwipeStyle = style;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        // Returns early when refresh is disabled or the value is unchanged, so repeated true calls
        // reach the listener once; while disabled, the flag cannot change in either direction.
        if (!mRefreshEnabled || mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (mRefreshHeaderView != null) {
            mRefreshHeaderView.setVisibility(refreshing ? VISIBLE : GONE);
        }
        // The listener runs after the header is shown, and only on the switch to true.
        if (refreshing && mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        // Same gate as setRefreshing: disabled or unchanged calls do nothing, so onLoadMore fires
        // once per switch on.
        if (!mLoadMoreEnabled || mLoadingMore == loadingMore) {
            return;
        }
        mLoadingMore = loadingMore;
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterView.setVisibility(loadingMore ? VISIBLE : GONE);
        }
        if (loadingMore && mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }
}
