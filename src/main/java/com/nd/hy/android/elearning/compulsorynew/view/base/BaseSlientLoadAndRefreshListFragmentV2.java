/*
 * Shows a paged list that is filled from a local loader and refreshed from a network request, with
 * a centred loading, empty or network-error panel in place of the list. Startup runs in a fixed
 * order: page size hook, view setup, loading panel, local loader restart, then the first remote
 * request. The request observable yields only a total count, and list rows arrive only through
 * onUpdate, which converts each V into an adapter row T via genBaseData. Two sentinel rows,
 * "loading more" and "no more", are appended to and stripped from the same adapter list. The empty
 * panel appears only once both the local load and the remote request have finished with no data.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Description : 有静默加载的fragment基类
 **/
public abstract class BaseSlientLoadAndRefreshListFragmentV2<T, V> extends BaseFragment implements SwipeRefreshLayout
        .OnRefreshListener, View.OnClickListener, IUpdateListener<List<V>> {
    public final String TAG = getClass().getSimpleName();
    protected RecyclerView mRecyclerView;
    protected CommonRcvAdapter<T> mAdapter;
    /**
     * Raw items from the last onUpdate; showEmptyTip treats null or empty as "no data".
     */
    protected List<V> mDataList = new ArrayList<>();//解析后的数据，一般是自定义的数据集合
    /**
     * Backing list handed to the adapter: converted content rows plus at most the sentinel footer
     * rows.
     */
    protected List<T> mDataBaseList=new ArrayList<>();
    /**
     * Only the converted content rows, kept apart so onUpdate can remove exactly them from
     * mDataBaseList before adding fresh ones.
     */
    protected List<T> mDataBaseContentList=new ArrayList<>();//数据集合经过标准化处理过的
    /**
     * Created once in initView and reused, so addHasMoreWhenNeeded can find it by reference.
     */
    public T dataHasNoMoreBase;
    public T dataLoadingMoreBase;
    /**
     * Total reported by the request observable; it bounds paging and decides when the "no more"
     * row is shown.
     */
    protected int totalCount;
    protected SwipeRefreshLayout mSwipeRefreshLayout;//下拉刷新控件
    protected ProgressBar mPbEmptyLoader;//加载中控件
    protected TextView mTvEmpty;//显示加载中，刷新文本控件（居中位置）
    protected TextView mTvEmptyJump;//跳转文本控件（底部）
    protected TextView mTvRetry;//重试文本控件（底部）
    protected ImageView mIvStatus;
    protected RelativeLayout mVgEmptyContainer;
    /**
     * Zero-based page. loadMore increments it before requesting and rolls it back on failure;
     * onRefresh resets it to 0.
     */
    protected int mPageIndex = 0;
    protected int mPageSize = 50;
    /**
     * Set only by onUpdate with non-null data; showEmptyTip needs this and reqFinished both true.
     */
    protected boolean loadFinished = false;//本地数据是否已加载完毕
    protected boolean reqFinished = false;//加载网络数据后调用

    /**
     * Reset by remoteData; any non-zero value makes showEmptyTip pick the network-error layout
     * even when hasError is false.
     */
    protected int mReqConError = 0;//刷新加载出错次数

    protected boolean enableRefresh = true; // 默认启用刷新功能

    protected boolean enableLoadMore = true; // 默认启用加载更多功能

    /**
     * Stops onScrolled from starting a second page request while one is pending; cleared on both
     * success and error.
     */
    private boolean isLoadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_load_and_refresh_list;
    }

    //初始化参数
    protected void setPageSize() {
    }

    /**
     * Views must exist before showLoading touches them, and the adapter must be set before
     * onUpdate calls updateData on it.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setPageSize();
        initView();
        showLoading();
        initLocalData();
        remoteData();
    }

    private void initView() {
        mRecyclerView = getViewWithoutButterKnife(R.id.rv_list);
        mSwipeRefreshLayout = getViewWithoutButterKnife(R.id.swipe_refresh);
        mPbEmptyLoader = getViewWithoutButterKnife(R.id.pb_empty_loader);
        mTvEmpty = getViewWithoutButterKnife(R.id.tv_empty);
        mTvEmptyJump = getViewWithoutButterKnife(R.id.tv_empty_jump);
        mTvRetry = getViewWithoutButterKnife(R.id.tv_retry);
        mIvStatus = getViewWithoutButterKnife(R.id.iv_status);
        mVgEmptyContainer = getViewWithoutButterKnife(R.id.vg_empty_container);
        // Sentinel rows are made before the adapter so they exist for the first load-more or
        // no-more check.
        dataHasNoMoreBase=genNoMoreBaseData();
        dataLoadingMoreBase=genLoadingMoreData();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays wired but disabled when isEnableRefresh is false.
        mSwipeRefreshLayout.setEnabled(isEnableRefresh());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        manager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(manager);

        // The scroll listener is attached only if load-more is enabled at this point; later
        // changes can only stop it through the check in onScrollStateChanged.
        if (isEnableLoadMore()) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int lastVisibleItem;
                int totalItemCount;
                int scrollState;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    this.scrollState = newState;

                    // When scrolling stops, the list may now be at its end, so check whether to
                    // append the "no more" row.
                    if (isEnableLoadMore() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        addHasMoreWhenNeeded();
                    }
                }


                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findLastVisibleItemPosition();
                    totalItemCount = mAdapter.getItemCount();

                    // Fires within four rows of the end of a list with at least four rows: with 50
                    // rows, once the last visible position is 46 or more.
                    if (lastVisibleItem >= totalItemCount - 4 && (totalItemCount - 4) >= 0) {
                        // Only downward scrolls trigger paging.
                        if (dy > 0) {
                            // With totalCount 120 and page size 50: page index 0 gives 50 ≤ 120
                            // and 1 gives 100 ≤ 120, so both load; at index 2, 150 > 120 stops
                            // paging.
                            if (totalCount > totalItemCount && (mPageIndex + 1) * mPageSize <=
                                    totalCount) {
                                if (!isLoadingMore) {
                                    loadMore();
                                }
                            }
                        }
                    }

                }
            });
        }

        // The adapter is built around mDataBaseList itself, and later updates pass this same list
        // back.
        mDataBaseList.clear();
        mAdapter = getAdapter(mDataBaseList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shows the loading footer, then requests the next page; success only stores the new total,
     * and the rows themselves come later through onUpdate, which also strips the footer.
     */
    private void loadMore() {
        setLoadingMore();
        mPageIndex++;
        bindLifecycle(getRequestObservable(mPageIndex, mPageSize)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                setLoadingMoreFinished();
                if (integer != null) {
                    BaseSlientLoadAndRefreshListFragmentV2.this.totalCount = integer;//记录数据总数
                    if (totalCount <= 0) {
                        showEmptyTip(false);
                    }
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                setLoadingMoreFinished();
                // Steps back so the next scroll retries the same page; never goes below zero.
                if (mPageIndex > 0) {
                    mPageIndex--;
                }
                mReqConError++;
                // 请求异常出现
                showEmptyTip(true);
            }
        });
    }

    private void setLoadingMore() {
        isLoadingMore = true;
        // The footer is appended after whatever rows are present, so it shows at the bottom of the
        // list.
        mDataBaseList.add(dataLoadingMoreBase);
        mAdapter.updateData(mDataBaseList);
        mAdapter.notifyDataSetChanged();
    }

    private void setLoadingMoreFinished() {
        isLoadingMore = false;
    }

    /**
     * Appends the "no more" row when the list fills more than the screen, all totalCount rows are
     * loaded, and the last row is not already that sentinel.
     */
    protected void addHasMoreWhenNeeded() {
        if (mRecyclerView == null || mDataBaseList == null
                || mDataBaseList.size() == 0 || mRecyclerView.getChildCount() <= 3) {
            return;
        }

        // Any of these means the list is scrollable: last child missing, last child below the
        // bottom edge, or the first visible position not 0. Example: totalCount 30 with 30 content
        // rows on a scrollable list adds the footer once.
        if ((mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1)==null //已经到底部
                || mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1).getBottom() > mRecyclerView.getHeight()//最后一项的底部较recycleview已经超出可视范围，没有到底部，也即还可以滑动
                || ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0//第一个条目的顶部较top已经不一致，说明也还可以滑动
        ) && mDataBaseContentList.size() == totalCount && mDataBaseList.get(mDataBaseList.size()-1)!=dataHasNoMoreBase) {//且数据已经到底部，就显示无更多
            mDataBaseList.add(dataHasNoMoreBase);
            mAdapter.updateData(mDataBaseList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hook for the jump text on the empty panel; does nothing by default.
     */
    protected void goEmptyJump() {
    }

    /**
     * The jump text stays hidden unless an override returns true.
     */
    protected boolean enableEmptyJump() {
        return false;
    }

    protected int getEmptyStringId() {
        return R.string.ele_fnew_no_info;
    }

    protected int getEmptyJumpStringId() {
        return R.string.ele_fnew_start_right_now;
    }

    protected int getEmptyDrawableId() {
        return R.drawable.general_not_icon_elearning;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    /**
     * If genLoader returns null, nothing here sets loadFinished, so showEmptyTip does nothing
     * until onUpdate runs.
     */
    private void initLocalData() {
        loadFinished = false;
        mDataList.clear();
        LoaderManager.LoaderCallbacks callback = genLoader();//这里的Loader包含的是本地缓存
        if (callback != null) {
            // restartLoader replaces any loader already running under this id, so repeated calls
            // give a fresh read.
            getLoaderManager().restartLoader(getStaticLoaderId(), null, callback);//读取本地数据
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The panel text, retry text and status icon all retry the remote request at the current
        // page index.
        if (id == R.id.tv_empty || id == R.id.tv_retry || id == R.id.iv_status) {
            showLoading();//显示加载中状态
            remoteData();
        } else if (id == R.id.tv_empty_jump) {
            goEmptyJump();//空界面跳转
        }
    }

    /**
     * Pull-to-refresh reloads only remote data from the first page; the local loader is not
     * restarted.
     */
    @Override
    public void onRefresh() {
        mPageIndex = 0;
        remoteData();
    }

    @Override
    public void onUpdate(List<V> data) {
        if (data != null) {
            loadFinished = true;
            // Sorts before conversion so the adapter rows follow the sorted order.
            sortDataList(data);//排序问题
            mDataList = data;
            // Both removals go by equals, so old content rows and both sentinels are taken out
            // before the new content is added.
            mDataBaseList.removeAll(mDataBaseContentList);//先删除上次已经写入的内容
            mDataBaseList.remove(dataHasNoMoreBase);
            mDataBaseList.remove(dataLoadingMoreBase);
            mDataBaseContentList.clear();
            for (V d : mDataList
                    ) {
                T baseData=genBaseData(d);
                mDataBaseContentList.add(baseData);
            }
            mDataBaseList.addAll(mDataBaseContentList);//添加最新加载的数据
            mAdapter.updateData(mDataBaseList);
            //本地有数据就加载本地数据
            if ((mDataList != null && mDataList.size() != 0)) {
                hideLoadingShowData();
                if (isEnableLoadMore()){
                    addHasMoreWhenNeeded();
                }
            } else {
                showEmptyTip(false);
            }
        }
    }

    protected void hideLoadingShowData() {
        mVgEmptyContainer.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the current page again and clears error state; if the observable is null,
     * reqFinished stays false and the empty panel can never appear.
     */
    protected void remoteData() {
        reqFinished = false;
        mReqConError = 0;
        Observable<Integer> observable = getRequestObservable(mPageIndex, mPageSize);
        if (observable!= null) {
            bindLifecycle(observable).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    //显示数据列表
                    reqFinished = true;
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // A null count leaves totalCount unchanged; zero or less shows the empty
                    // layout with no error.
                    if (integer!=null) {
                        BaseSlientLoadAndRefreshListFragmentV2.this.totalCount = integer;//记录数据总数
                        if (totalCount <= 0) {
                            showEmptyTip(false);
                        }
                    }

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Marks the request done even on failure so showEmptyTip is allowed to run.
                    reqFinished = true;
                    // 停止自动刷新Loading，显示重试按钮
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    mReqConError++;
                    // 请求异常出现
                    showEmptyTip(true);
                }
            });
        }
    }

    /**
     * 对数据进行排序
     */
    protected abstract void sortDataList(List<V> data);


    /**
     * 加载loader匿名函数
     */
    protected abstract LoaderManager.LoaderCallbacks genLoader();

    /**
     * Called once for each item in every onUpdate, so rows are rebuilt, not reused.
     */
    protected abstract T genBaseData(V data);

    protected abstract T genNoMoreBaseData();

    protected abstract T genLoadingMoreData();

    /**
     * CommonRcvAdapter实例化
     */
    protected abstract CommonRcvAdapter<T> getAdapter(List<T> dataList);

    /**
     * 根据网络请求获取数据
     */
    protected abstract Observable<Integer> getRequestObservable(int pageIndex, int pageSize);

    /**
     * The same id is passed to restartLoader on each local reload.
     */
    protected abstract int getStaticLoaderId();


    /**
     * 显示空界面，按照是否是网络加载错误进行布局
     */
    protected void showEmptyTip(boolean hasError) {
        // Does nothing unless both loads are done and there is no data; mIvStatus, mTvEmptyJump
        // and mTvRetry are used without null checks.
        if (loadFinished && reqFinished && mVgEmptyContainer != null && mPbEmptyLoader != null && mTvEmpty != null &&
                mRecyclerView != null && (mDataList == null || mDataList.size() == 0)) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mPbEmptyLoader.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
            mIvStatus.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);

            // 空界面设置
            if (!hasError && mReqConError <= 0) {
                mTvEmpty.setText(getResources().getString(getEmptyStringId()));
                mTvEmpty.setOnClickListener(null);
                mTvEmptyJump.setVisibility(enableEmptyJump() ? View.VISIBLE : View.GONE);
                mTvEmptyJump.setText(getResources().getString(getEmptyJumpStringId()));
                mTvEmptyJump.setOnClickListener(this);
                mTvRetry.setVisibility(View.GONE);
                mTvRetry.setOnClickListener(null);
                mIvStatus.setOnClickListener(null);
                mIvStatus.setImageResource(getEmptyDrawableId());
            } else {
                showMessage(getResources().getString(R.string.ele_fnew_no_connection));
                // The error text is two strings joined: the second is scaled to 80% and coloured
                // color4 before being appended.
                SpannableStringBuilder networkErrorMessage = new SpannableStringBuilder(getActivity()
                        .getResources().getString(R.string.ele_fnew_network_error_1));
                SpannableString region = new SpannableString(getActivity()
                        .getResources().getString(R.string.ele_fnew_network_error_2));

                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
                region.setSpan(sizeSpan, 0, region.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R
                        .color.color4));
                region.setSpan(colorSpan, 0, region.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                networkErrorMessage.append(region);

                // 联网出错界面设置
                mTvEmpty.setText(networkErrorMessage);
                // In error mode the text, retry label and icon all route to onClick, which
                // reloads.
                mTvEmpty.setOnClickListener(this);
                mTvEmptyJump.setOnClickListener(null);
                mTvEmptyJump.setVisibility(View.GONE);
                mTvRetry.setVisibility(View.VISIBLE);
                mTvRetry.setOnClickListener(this);
                mIvStatus.setOnClickListener(this);
                mIvStatus.setImageResource(R.drawable.general_not_icon_network);
            }
        }
    }

    /**
     * 显示加载中状态
     */
    protected void showLoading() {
        // Covers the list with the panel and spinner; retry, icon and jump controls are hidden
        // until showEmptyTip reveals them.
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.ele_fnew_wait_for_loading);
        mTvRetry.setVisibility(View.GONE);
        mIvStatus.setVisibility(View.GONE);
        mTvEmptyJump.setVisibility(View.GONE);
    }
}
