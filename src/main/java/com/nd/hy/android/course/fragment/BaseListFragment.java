/*
 * Generic pull-to-refresh list screen. afterCreate finds the swipe layout, the RecyclerView and
 * the state view, then wraps the subclass's intermediary in a header/footer adapter with a
 * load-more helper, wires the listeners and finally calls queryData. A swipe refresh and each
 * ready-resume ask requestData for offset 0. Load-more asks for the intermediary's current item
 * count, so that count serves as the paging cursor. Subclasses fetch the rows and store them
 * through setVmList or addVmList.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.course.utils.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.course.view.CommonStateView;

import java.util.List;

/**
 * 基础列表 Fragment
 */
public abstract class BaseListFragment<T> extends BaseCourseFragment {

    /**
     * Starts false and becomes true only once a non-null result has been applied. It decides
     * whether a swipe refresh also shows the full-screen loading state.
     */
    private boolean isLoadSuccess;

    private RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    public int limit = 20;

    private LinearLayoutManager     mLinearLayoutManager;
    private SwipeRefreshLayout      mSrlRefresh;
    private RecyclerView            mRvList;
    private CommonStateView         mCommonState;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;

    private void initListener() {
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Before the first successful load the state view switches to loading. Afterwards
                // the current list stays visible while only the swipe spinner runs.
                if (!isLoadSuccess) {
                    showLoading();
                }

                requestRefresh();
            }
        });
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });
    }

    private void initView() {
        FragmentActivity context = getActivity();
        mSrlRefresh = findViewCall(R.id.ele_swipe_refresh);
        mRvList = findViewCall(R.id.ele_rv_course_user_list);
        mCommonState = findViewCall(R.id.ele_common_state);

        mLinearLayoutManager = new LinearLayoutManager(context);
        // getIntermediary is called once, and this single instance backs both the adapter and the
        // load-more offset.
        mIntermediary = getIntermediary();
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager, mIntermediary);
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(context, mRvList, mRecyclerViewHeaderFooterAdapter);
    }

    private void requestLoadMore() {
        // The offset is the number of rows already held. For example, with 40 rows loaded the next
        // page is requested from offset 40.
        requestData(mIntermediary.getItemCount());
    }

    private void requestRefresh() {
        // A refresh always restarts at offset 0, so subclasses should replace the rows rather than
        // append them.
        requestData(0);
    }

    private void setView() {
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    private void showContent() {
        mCommonState.showContent();
    }

    private void showEmpty() {
        mCommonState.showEmpty();
    }

    private void showLoadFail() {
        mCommonState.showLoadFail();
    }

    private void showLoading() {
        mCommonState.showLoading();
    }

    private void updateView(List<T> result, int totalCount, boolean loadMore) {

        if (result != null) {
            isLoadSuccess = true;
            if (loadMore) {
                addVmList(result);
            } else {
                setVmList(result);
                if (mIntermediary.getItemCount() == 0) {
                    showEmpty();
                } else {
                    showContent();
                }
            }

            mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
            if (mIntermediary.getItemCount() >= totalCount) {
                mRvLoadMoreUtil.setBottomState(2);
            } else {
                mRvLoadMoreUtil.setBottomState(3);
            }
        }
    }

    protected abstract void addVmList(List<T> result);

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first because setView and initListener dereference the fields it
        // assigns. queryData runs last, once the list is attached.
        initView();
        setView();
        initListener();
        queryData();
    }

    protected abstract RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary getIntermediary();

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_base_list;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Each ready-resume reloads from offset 0, on top of the queryData call made in
        // afterCreate.
        requestRefresh();
    }

    protected abstract void queryData();

    protected abstract void requestData(int offset);

    protected abstract void setVmList(List<T> result);
}
