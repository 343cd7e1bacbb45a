/*
 * Wraps a target view in a SwipeLayout for pull-to-refresh and load-more, and tracks load-more
 * progress in a small state machine. The Builder collects header and footer views, listeners and
 * style, then build() reparents the target in one of two modes. In normal mode the SwipeLayout's
 * own footer handles load-more. In auto-load mode the target sits inside a CompatNestedScrollView
 * and an AutoLoadLayout, and the footer coming on screen starts a load. Callers report results
 * through onLoadFinish, onLoadFail, onLoadReset or setLoadingMore, which decide whether the next
 * footer appearance loads again.
 */
package com.nd.sdp.android.ele.swipe;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.nd.sdp.android.ele.swipe.event.OnLoadMoreListener;
import com.nd.sdp.android.ele.swipe.event.OnLoadRetryListener;
import com.nd.sdp.android.ele.swipe.event.OnLoadStateChangeListener;
import com.nd.sdp.android.ele.swipe.event.OnRefreshListener;
import com.nd.sdp.android.ele.swipe.util.ViewUtil;
import com.nd.sdp.android.ele.swipe.view.AutoLoadLayout;
import com.nd.sdp.android.ele.swipe.view.CompatNestedScrollView;
import com.nd.sdp.android.ele.swipe.view.SwipeLayout;

public class SwipeView {

    /**
     * Layout that owns the refresh and load-more gestures; every public method forwards to it.
     */
    private SwipeLayout mSwipeToLoadLayout;
    /**
     * Set only in auto-load mode, and only when the footer implements the listener, so each
     * notification is null-checked.
     */
    private OnLoadStateChangeListener mOnLoadStateChangeListener;

    private boolean isFirstRefresh = true;
    /**
     * Gates auto-loading: only DEFAULT starts a load, and only LOAD_FAIL makes a footer tap retry.
     */
    private LoadState mLoadState = LoadState.DEFAULT;



    private SwipeView(SwipeLayout swipeLayout) {
        mSwipeToLoadLayout = swipeLayout;
    }

    /**
     * Auto-load mode: wires footer visibility detection on scroll and retry on footer tap.
     */
    private SwipeView(SwipeLayout swipeLayout, NestedScrollView nestedScrollView,
            AutoLoadLayout autoLoadLayout, OnLoadRetryListener listener) {
        mSwipeToLoadLayout = swipeLayout;
        if (autoLoadLayout.getFooterView() instanceof OnLoadStateChangeListener) {
            mOnLoadStateChangeListener = (OnLoadStateChangeListener) autoLoadLayout.getFooterView();
        }


        // Runs on every scroll change; the DEFAULT check in onFooterVisible keeps repeated events
        // from firing duplicate loads.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                    int oldScrollY) {
                // Requires the scroll view's context to be an Activity, because the cast is
                // unconditional.
                if (ViewUtil.isInScreen((Activity) v.getContext(), autoLoadLayout.getFooterView())) {
                    onFooterVisible();
                    // Reveals the footer that build() hid as INVISIBLE.
                    autoLoadLayout.getFooterView().setVisibility(View.VISIBLE);
                }
            }
        });

        autoLoadLayout.getFooterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in LOADING, LOAD_FINISH or DEFAULT are ignored.
                if (mLoadState == LoadState.LOAD_FAIL) {
                    if (listener != null) {
                        listener.onLoadRetry();
                    }
                }
            }
        });
    }

    /**
     * Starts a load only from DEFAULT and moves to LOADING; after LOAD_FINISH nothing loads until
     * onLoadReset or setLoadingMore(false) returns the state to DEFAULT.
     */
    private void onFooterVisible() {
        switch (mLoadState) {
            case DEFAULT:
                // This is the listener passed to Builder.onLoadMore, stored on the layout by
                // initCommon.
                mSwipeToLoadLayout.getLoadMoreListener().onLoadMore();
                if (mOnLoadStateChangeListener != null) {
                    mOnLoadStateChangeListener.onLoading();
                }
                mLoadState = LoadState.LOADING;
                break;
            default:
                break;
        }
    }

    /**
     * Must have parent
     * @param target target to be wrapped
     * @param containers from outside to inside
     */
    private static void attachContainer(View target, boolean newContainerAsChild,
            ViewGroup... containers) {
        // Puts containers[0] at the target's index in its parent, nests each later container
        // inside the previous one, then optionally appends the target innermost. Example:
        // containers (swipe, scroll, auto) with false leaves parent→swipe→scroll→auto and the
        // target detached for the caller to add.
        if (target.getParent() == null) {
            throw new IllegalArgumentException("target view must be have a parent");
        }
        if (containers.length == 0) {
            throw new IllegalArgumentException("at least have one container");
        }
        ViewGroup targetParent = (ViewGroup) target.getParent();
        int index = targetParent.indexOfChild(target);
        // When the parent already is containers[0], as in in(swipeLayout, target) with the target
        // inside the layout, the target is only removed and re-added last.
        if (!targetParent.equals(containers[0])) {
            swapLayoutParams(containers[0], target);

            targetParent.removeView(target);
            targetParent.addView(containers[0], index);
        } else {
            targetParent.removeView(target);
        }
        for (int i = 1; i < containers.length; i++) {
            // Inner containers receive the target's layout params as they stand after the swap.
            containers[i].setLayoutParams(target.getLayoutParams());
            containers[i - 1].addView(containers[i]);
        }
        if (newContainerAsChild) {
            containers[containers.length - 1].addView(target);
        }
    }

    /**
     * The container takes the target's params so it fills the target's old slot; the target takes
     * the container's params, resized to the target's width and height. Example: target
     * MATCH_PARENT×200 and a container with none: container gets those params, target gets new
     * MarginLayoutParams MATCH_PARENT×200.
     */
    private static void swapLayoutParams(ViewGroup containers, View target) {
        ViewGroup.LayoutParams continaerParam = containers.getLayoutParams();
        ViewGroup.LayoutParams targetParam = target.getLayoutParams();
        if (continaerParam == null) {
            continaerParam = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        continaerParam.width = targetParam.width;
        continaerParam.height = targetParam.height;

        containers.setLayoutParams(targetParam);
        target.setLayoutParams(continaerParam);
    }

    /**
     * Use target View to init
     *
     * @param v the target view
     * @return SwipeView.Builder
     */
    public static SwipeView.Builder with(@NonNull View v) {
        // build() reparents the target, so a parent is required up front.
        if (v.getParent() == null) {
            throw new IllegalArgumentException("view must have a parent");
        }
        return new Builder(v);
    }

    /**
     * Use SwipeLayout to init
     *
     * @param swipeLayout to be use
     * @return SwipeView.Builder
     */
    public static SwipeView.Builder in(@NonNull SwipeLayout swipeLayout) {
        return new Builder(swipeLayout);
    }

    public static Builder in(@NonNull SwipeLayout swipeLayout, View target) {
        return new Builder(swipeLayout, target);
    }

    public void onLoadFail() {
        if (mOnLoadStateChangeListener != null) {
            mOnLoadStateChangeListener.onLoadFail();
        }
        // LOAD_FAIL makes the next footer tap call the retry listener.
        mLoadState = LoadState.LOAD_FAIL;
    }

    public void onLoadFinish() {
        if (mOnLoadStateChangeListener != null) {
            mOnLoadStateChangeListener.onLoadFinish();
        }
        // LOAD_FINISH stops auto-loading until the state is reset.
        mLoadState = LoadState.LOAD_FINISH;
    }

    public void onLoadReset() {
        mLoadState = LoadState.DEFAULT;
    }

    /**
     * 设置是否打开上拉加载 load more
     *
     * @param enable true:打开 false:关闭
     */
    public void setLoadMoreEnable(boolean enable) {
        mSwipeToLoadLayout.setLoadMoreEnabled(enable);
    }

    /**
     * 设置正在加载
     *
     * @param loadingMore true:正在加载 false:没有加载
     */
    public void setLoadingMore(boolean loadingMore) {
        mSwipeToLoadLayout.setLoadingMore(loadingMore);
        // LOADING is set only when a footer listener exists, that is in auto-load mode; false
        // always returns to DEFAULT.
        if (loadingMore) {
            if (mOnLoadStateChangeListener != null) {
                mOnLoadStateChangeListener.onLoading();
                mLoadState = LoadState.LOADING;
            }
        } else {
            mLoadState = LoadState.DEFAULT;
        }
    }

    /**
     * 打开/关闭下拉刷新功能
     *
     * @param enable true:打开 false:关闭
     */
    public void setRefreshEnabled(boolean enable) {
        mSwipeToLoadLayout.setRefreshEnabled(enable);
    }

    /**
     * 设置正在刷新
     *
     * @param refreshing true:正在刷新 false:没有刷新
     */
    public void setRefreshing(boolean refreshing) {
        mSwipeToLoadLayout.setRefreshing(refreshing);

        // re-layout the swipe layout, and the target view too on the first call
        mSwipeToLoadLayout.requestLayout();
        if (isFirstRefresh) {
            mSwipeToLoadLayout.getTargetView().requestLayout();
            isFirstRefresh = false;
        }
    }

    /**
     * 开启首次刷新
     */
    public void startFirstRefresh() {
        // Defers the refresh until the first draw pass, when the layout is measured; removing the
        // listener makes it run once, and returning true lets that draw proceed.
        mSwipeToLoadLayout.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mSwipeToLoadLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        mSwipeToLoadLayout.setRefreshing(true);
                        return true;
                    }
                });
    }


    /**
     * Collects options that are read only in build(), so setters must come before it.
     */
    public static class Builder {
        private View mTargetView;
        private SwipeLayout mSwipeLayout;

        private View mRefreshView;
        private View mLoadMoreView;

        private boolean mRefreshEnable = true;
        private boolean mLoadMoreEnable = true;
        private boolean mIsAutoLoadMore = false;
        private boolean mIsContainTargetView = false;

        private OnRefreshListener mOnRefreshListener;
        private OnLoadMoreListener mOnLoadMoreListener;
        private OnLoadRetryListener mLoadRetryListener;

        /**
         * Passed to both the header and the footer swipe style.
         */
        private int mStyle = 1;

        Builder(View targetView) {
            mTargetView = targetView;
            // A fresh SwipeLayout that build() inserts in the target's place.
            mSwipeLayout = new SwipeLayout(targetView.getContext());
        }

        Builder(SwipeLayout swipeLayout) {
            mSwipeLayout = swipeLayout;
            // The target is looked up by id inside the given layout; the flag skips reparenting in
            // normal mode, while auto-load mode still wraps it.
            mTargetView = mSwipeLayout.findViewById(R.id.esv_swipe_target);
            mIsContainTargetView = true;
        }

        /**
         * build() moves the target into the given layout.
         */
        Builder(SwipeLayout swipeLayout, View target) {
            mTargetView = target;
            mSwipeLayout = swipeLayout;
        }

        public SwipeView build() {

            if (mRefreshView == null) {
                // Inflated against the target's parent for layout params but not attached (false).
                mRefreshView = LayoutInflater.from(mTargetView.getContext()).inflate(
                        R.layout.esv_google_hook_header,
                        (ViewGroup) mTargetView.getParent(),
                        false);
            }

            if (mLoadMoreView == null) {
                mLoadMoreView = LayoutInflater.from(mTargetView.getContext()).inflate(
                        R.layout.esv_google_hook_footer,
                        (ViewGroup) mTargetView.getParent(),
                        false);
            }
            SwipeView swipeView;
            if (mIsAutoLoadMore) {
                CompatNestedScrollView nestedScrollView = new CompatNestedScrollView(
                        mTargetView.getContext());

                AutoLoadLayout autoLoadLayout = new AutoLoadLayout(
                        mTargetView.getContext());

                // false because the AutoLoadLayout.addView call below adds the target together
                // with the footer.
                attachContainer(mTargetView, false, mSwipeLayout, nestedScrollView, autoLoadLayout);
                autoLoadLayout.addView(mTargetView, mLoadMoreView);
                autoLoadLayout.getFooterView().setVisibility(View.INVISIBLE);

                // With its own nested scrolling off, the RecyclerView lets the outer
                // NestedScrollView scroll and fire the scroll changes that detect the footer.
                if (mTargetView instanceof RecyclerView) {
                    ((RecyclerView) mTargetView).setNestedScrollingEnabled(false);
                }

                // The layout drags the scroll view; its own load-more is off because scroll
                // detection replaces it, and mLoadMoreEnable is not read here.
                mSwipeLayout.setTargetView(nestedScrollView);
                mSwipeLayout.setLoadMoreEnabled(false);
                initCommon(mSwipeLayout);
                swipeView = new SwipeView(mSwipeLayout, nestedScrollView, autoLoadLayout,
                        mLoadRetryListener);
            } else {
                // Skipped when the target came from inside the given SwipeLayout.
                if (!mIsContainTargetView) {
                    attachContainer(mTargetView, true, mSwipeLayout);
                }
                mSwipeLayout.setTargetView(mTargetView);
                mSwipeLayout.setLoadMoreFooterView(mLoadMoreView);

                mSwipeLayout.setLoadMoreEnabled(mLoadMoreEnable);
                initCommon(mSwipeLayout);
                swipeView = new SwipeView(mSwipeLayout);
            }
            return swipeView;
        }

        public Builder autoLoadMore(boolean isAutoLoadMore) {
            mIsAutoLoadMore = isAutoLoadMore;
            return this;
        }

        private void initCommon(SwipeLayout swipeLayout) {
            // Shared by both modes: header, listeners, style and refresh switch.
            swipeLayout.setRefreshHeaderView(mRefreshView);

            swipeLayout.setRefreshListener(mOnRefreshListener);
            swipeLayout.setLoadMoreListener(mOnLoadMoreListener);

            swipeLayout.setHeaderSwipeStyle(mStyle);
            swipeLayout.setFooterSwipeStyle(mStyle);
            swipeLayout.setRefreshEnabled(mRefreshEnable);
        }

        public Builder loadMoreEnable(boolean enable) {
            mLoadMoreEnable = enable;
            return this;
        }

        public Builder loadMoreView(@LayoutRes int footerViewId) {
            // Inflates immediately, so the target must already have a parent and context.
            mLoadMoreView = LayoutInflater.from(mTargetView.getContext()).inflate(
                    footerViewId,
                    (ViewGroup) mTargetView.getParent(),
                    false);
            return this;
        }

        public Builder loadMoreView(View loadMoreView) {
            mLoadMoreView = loadMoreView;
            return this;
        }

        public Builder onLoadMore(OnLoadMoreListener onLoadMoreListener) {
            mOnLoadMoreListener = onLoadMoreListener;
            return this;
        }

        public Builder onLoadRetry(OnLoadRetryListener onLoadRetryListener) {
            mLoadRetryListener = onLoadRetryListener;
            return this;
        }

        public Builder onRefresh(OnRefreshListener onRefreshListener) {
            mOnRefreshListener = onRefreshListener;
            return this;
        }

        public Builder refreshEnable(boolean enable) {
            mRefreshEnable = enable;
            return this;
        }

        public Builder refreshView(@LayoutRes int refreshViewId) {
            // Inflates immediately, like loadMoreView(int).
            mRefreshView = LayoutInflater.from(mTargetView.getContext()).inflate(
                    refreshViewId,
                    (ViewGroup) mTargetView.getParent(),
                    false);
            return this;
        }

        public Builder refreshView(View refreshView) {
            mRefreshView = refreshView;
            return this;
        }

        public Builder style(int style) {
            mStyle = style;
            return this;
        }

    }

}
