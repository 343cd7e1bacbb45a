/*
 * Adds a status footer to a RecyclerViewHeaderFooterAdapter and starts paged "load more" requests
 * from it. The constructor inflates the footer, adds it to the adapter and sets up two triggers: a
 * scroll listener that fires when scrolling stops at the list's last position, and a footer click
 * that retries after a failure. Each trigger switches the footer to loading before it calls the
 * LoadMoreListener, so further triggers are ignored until the caller sets a new state with
 * setBottomState. The one loadState field both gates these triggers and records what the footer
 * shows.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter;

public class RecyclerViewLoadMoreUtil {
    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private Context mContext;

    private View mBottomView;
    private ProgressBar progressBar;
    private TextView stateTv;

    /**
     * Footer states. Only LOAD_IDLE lets a scroll start a load, and only LOAD_FAIL lets a tap
     * retry. LOADING, NO_MORE_DATE and HIND block both.
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    public static final int BOTTOM_STATE_HIND = 4;

    /**
     * Starts as LOAD_IDLE. That is why the constructor draws through refreshBottomState:
     * setBottomState would see no change and skip drawing the footer.
     */
    private int loadState = BOTTOM_STATE_LOAD_IDLE;

    private LoadMoreListener loadMoreListener;

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter recyclerViewHeaderFooterAdapter) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mRecyclerViewHeaderFooterAdapter = recyclerViewHeaderFooterAdapter;

        // 底部加载更多提示UI控件
        mBottomView = LayoutInflater.from(context).inflate(R.layout.course_common_bottom_loading_layout, null);
        progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        stateTv = (TextView) mBottomView.findViewById(R.id.state);
        // 加入底部视图
        mRecyclerViewHeaderFooterAdapter.addFooter(mBottomView);
        // 刷新状态
        refreshBottomState(BOTTOM_STATE_LOAD_IDLE);

        // Retry path: a tap only acts while the footer shows the failure state. It switches to
        // loading before the callback, so repeated taps do nothing.
        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击加载失败底部提示，再次请求事件
                if (loadMoreListener != null && getLoadState() == BOTTOM_STATE_LOAD_FAIL) {
                    setBottomState(BOTTOM_STATE_LOADING);

                    loadMoreListener.onLoadMore();
                }
            }
        });

        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests the next page only when scrolling has settled, no load is running or
                // finished, the intermediary holds at least one item, and the last visible
                // position is the adapter's final one. For example, with getItemCount() of 21,
                // position 20 must be on screen. An empty list therefore never starts a load by
                // scrolling.
                if (loadMoreListener != null && newState == RecyclerView.SCROLL_STATE_IDLE
                        && getLoadState() == BOTTOM_STATE_LOAD_IDLE
                // 中间件集合不为0时才加载更多
                        && mRecyclerViewHeaderFooterAdapter.getIntermediaryCount() != 0
                // 处理列表滑动事件
                        && getLastVisiblePosition() + 1 == mRecyclerViewHeaderFooterAdapter.getItemCount()) {

                    // Set before the callback so that later idle scroll events fail the LOAD_IDLE
                    // check until the caller reports a result.
                    setBottomState(BOTTOM_STATE_LOADING);

                    // 加载更多
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * 获取最后一个可见的Position
     */
    private int getLastVisiblePosition() {
        // Asks the layout manager for its last visible adapter position. A layout manager of any
        // other type reports its final item position, so it always counts as scrolled to the end.
        int lastVisiblePosition = 0;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Staggered grids report one last visible position per span, and the largest of them
            // is used.
            int[] positions = staggeredGridLayoutManager.findLastVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
            lastVisiblePosition = getMaxPosition(positions);
        } else {
            lastVisiblePosition = layoutManager.getItemCount() - 1;
        }
        return lastVisiblePosition;
    }

    /**
     * 获取StaggeredGridLayoutManager 最后一个可见Item
     */
    private int getMaxPosition(int[] positions) {
        // Returns the largest entry, so {12, 14, 13} gives 14. An empty array gives
        // Integer.MIN_VALUE.
        int size = positions.length;
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

    /**
     * 刷新底部状态 UI
     *
     * @param state 底部状态
     */
    private void refreshBottomState(int state) {
        // The state is stored even when it matches none of the cases below; in that case the views
        // keep their current look.
        this.loadState = state;
        switch (state) {
            case BOTTOM_STATE_LOADING:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.course_listview_loading);
                break;
            case BOTTOM_STATE_LOAD_FAIL:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.course_listview_loadfail));
                break;
            case BOTTOM_STATE_NO_MORE_DATE:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.course_listview_no_more_data));
                break;
            case BOTTOM_STATE_LOAD_IDLE:
                // INVISIBLE keeps the footer's space in the list. HIND uses GONE and collapses it.
                mBottomView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                stateTv.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_HIND:
                mBottomView.setVisibility(View.GONE);
                break;
        }
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * 设置刷新底部UI
     * 比如说没有更多的数据的时候调用
     *
     * @param state
     */
    public void setBottomState(int state) {
        // Redraws only on a real change, so repeated calls with the same state do no view work.
        if (loadState != state) refreshBottomState(state);
    }

    // ===========================  Listener =============================================

    /**
     * 加载更多回调
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * 加载更多 Listener
     */
    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
