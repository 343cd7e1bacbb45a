/*
 * Adds a footer to a header/footer RecyclerView adapter that shows loading, failure or
 * no-more-data, and asks the listener for the next page when the list stops at its end. A scroll
 * that comes to rest fires onLoadMore only in the idle state with a non-empty list, and the footer
 * is moved to loading first, which blocks repeat requests. A tap on the footer retries, but only
 * after a failure. The caller must set the state back to idle, fail or no-more-data when a load
 * ends; otherwise no further page is requested.
 */
package com.nd.hy.android.ele.exam.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;

public class RecyclerViewLoadMoreUtil {

    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private LoadMoreListener loadMoreListener;
    private View mBottomView;
    private ProgressBar progressBar;
    private TextView stateTv;
    /**
     * Starts as BOTTOM_STATE_LOAD_IDLE and is written only by refreshBottomState.
     */
    private int loadState = 3;

    /**
     * 加载中
     */
    public static final int BOTTOM_STATE_LOADING = 0;

    /**
     * 加载失败
     */
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;

    /**
     * 没有更多数据了
     */
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;

    /**
     * 静止
     */
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;

    /**
     * 隐藏
     */
    public static final int BOTTOM_STATE_HIND = 4;

    private Context mContext;


    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter recyclerViewHeaderFooterAdapter) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mRecyclerViewHeaderFooterAdapter = recyclerViewHeaderFooterAdapter;
        mBottomView = LayoutInflater.from(context).inflate(R.layout.ele_etc_common_bottom_loading_layout, null);
        progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        stateTv = (TextView) mBottomView.findViewById(R.id.state);
        // The footer is added before the scroll listener is attached, so the item counts used
        // below already include it.
        recyclerViewHeaderFooterAdapter.addFooter(mBottomView);

        refreshBottomState(BOTTOM_STATE_LOAD_IDLE);
        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Every condition must hold, so an empty list, an open request or a finished list
                // will never trigger a load.
                if (loadMoreListener != null && newState == RecyclerView.SCROLL_STATE_IDLE && getLoadState() == BOTTOM_STATE_LOAD_IDLE && mRecyclerViewHeaderFooterAdapter.getIntermediaryCount() != 0) {
                    //判断是否到了最后一个，且需要加载更多
                    //这里由于需要使用底部加载布局、原itemCount要比实际大1
                    if (getLastVisiblePosition() + 1 == mRecyclerViewHeaderFooterAdapter.getItemCount()) {
                        setBottomState(BOTTOM_STATE_LOADING);
                        loadMoreListener.onLoadMore();
                    }
                }



            }


        });

    }


    /**
     * Staggered grids report one last position per span, and the largest of them is used; other
     * layout managers are treated as if scrolled to the end.
     */
    private int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            return getMaxPosition(lastPositions);
        } else {
            return layoutManager.getItemCount() - 1;
        }

    }

    /**
     * An empty array gives Integer.MIN_VALUE, which never matches an item count, so no load is
     * triggered.
     */
    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

    private void refreshBottomState(int bottomState) {
        // The state is recorded before the views change, so getLoadState reflects the request even
        // for a value with no case below.
        this.loadState = bottomState;
        switch (bottomState) {
            case BOTTOM_STATE_LOADING:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.ele_etc_listview_loading);
                break;
            case BOTTOM_STATE_LOAD_FAIL:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setText(mContext.getResources().getString(R.string.ele_etc_listview_loadfail));
                break;
            case BOTTOM_STATE_NO_MORE_DATE:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.ele_etc_listview_no_more_data));
                break;
            case BOTTOM_STATE_LOAD_IDLE:
                // Idle keeps the footer's space but hides it, while BOTTOM_STATE_HIND removes it
                // from layout.
                mBottomView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                stateTv.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_HIND:
                mBottomView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public int getLoadState() {
        return this.loadState;
    }

    public void setBottomState(final int bottomState) {

        // Repeating the current state does nothing, so redundant calls do not reset the footer
        // views.
        if (loadState != bottomState) refreshBottomState(bottomState);

    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public interface LoadMoreListener {
        void onLoadMore();
    }

}
