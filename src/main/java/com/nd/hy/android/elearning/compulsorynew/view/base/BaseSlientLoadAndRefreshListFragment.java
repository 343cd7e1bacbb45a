/*
 * Base list fragment that combines locally loaded items with a paged remote request, adding
 * pull-to-refresh, scroll-triggered load-more and empty or error placeholders. afterCreate binds
 * views, shows the loading state, restarts the loader and fires the first request. The request
 * observable only emits a total count; items reach the list only through onUpdate, which maps each
 * raw V to an adapter row T with genBaseData. The empty or error view appears only once both
 * loadFinished and reqFinished are true. A sentinel row, dataHasNoMoreBase, is appended when every
 * counted item is present and the list overflows the screen.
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

public abstract class BaseSlientLoadAndRefreshListFragment<T, V> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IUpdateListener<List<V>> {


    /**
     * Named after the runtime subclass rather than this base class.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * 内容列表
     */
    protected RecyclerView mRecyclerView;
    /**
     * 刷新组件
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 数据适配器
     */
    protected CommonRcvAdapter<T> mAdapter;

    /**
     * 空数据进度条
     */
    protected ProgressBar mPbEmptyLoader;
    /**
     * 空数据状态或者加载中提示
     */
    protected TextView mTvEmpty;

    /**
     * 跳转按钮
     * 数据为空时
     */
    protected TextView mTvEmptyJump;

    /**
     * 加载失败提示
     */
    protected TextView mTvRetry;

    /**
     * 空数据状态图标
     */
    protected ImageView mIvStatus;
    /**
     * 空数据状态或者加载中容器
     */
    protected RelativeLayout mVgEmptyContainer;

    /**
     * 原始数据
     */
    protected List<V> mDataList = new ArrayList<>();
    /**
     * 适配用的base数据
     */
    protected List<T> mDataBaseList = new ArrayList<>();

    /**
     * Sentinel row from genNoMoreBaseData, built once in initView. addHasMoreWhenNeeded compares
     * it by reference and onUpdate removes it with List.remove, so the same object is reused for
     * every append.
     */
    public T dataHasNoMoreBase;

    /**
     * 原始数据转为适配用的base数据
     */
    protected abstract T genBaseData(V v);

    protected abstract T genNoMoreBaseData();

    /**
     * The T rows built from the current mDataList, kept apart so onUpdate can remove exactly these
     * from mDataBaseList and so its size can be compared with totalCount.
     */
    protected List<T> mDataBaseContentList = new ArrayList<>();

    /**
     * Zero-based page passed to getRequestObservable; onRefresh sets it to 0 and loadMore advances
     * it.
     */
    protected int mPageIndex = 0;

    /**
     * Default of 50 rows per page; setPageSize may change it before the first request.
     */
    protected int mPageSize = 50;

    /**
     * Total item count from the last successful request; it drives both load-more and the no-more
     * sentinel.
     */
    protected int totalCount;

    /**
     * onUpdate sets loadFinished and remoteData sets reqFinished; showEmptyTip acts only when both
     * are true, so no empty state appears while either source is pending.
     */
    protected boolean loadFinished = false;
    protected boolean reqFinished = false;

    /**
     * Failures since the last remoteData call; any non-zero value makes showEmptyTip use the
     * network-error form even when passed false.
     */
    protected int mReqConError = 0;

    protected boolean enableRefresh = true;


    /**
     * Hook for subclasses to set mPageSize; afterCreate calls it before any view or request work.
     */
    protected void setPageSize() {

    }

    /**
     * A null result means no loader is started.
     */
    protected abstract LoaderManager.LoaderCallbacks genLoader();

    protected abstract int getStaticLoaderId();

    /**
     * Emits the total item count for the given page; a null total is ignored and a total of zero
     * or less triggers the empty tip.
     */
    protected abstract Observable<Integer> getRequestObservable(int pageIndex, int pageSize);

    /**
     * Runs on each non-null list in onUpdate before mapping, so the order it leaves is the order
     * shown.
     */
    protected abstract void sortDataList(List<V> mDataList);

    protected boolean enableEmptyJump() {
        return false;
    }

    protected int getEmptyDrawableId() {
        return R.drawable.general_not_icon_elearning;
    }

    protected int getEmptyStringId() {
        return R.string.ele_fnew_no_info;
    }

    protected int getEmptyJumpStringId() {
        return R.string.ele_fnew_start_right_now;
    }

    protected void goEmptyJump() {

    }


    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    /**
     * Read in initView to decide whether the scroll listener is installed at all, and again in the
     * listener and in onUpdate.
     */
    protected boolean enableLoadMore = true;

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    /**
     * 是否正在加载更多，防止重复请求
     */
    private boolean isLoadingMore = false;






    /**
     * 加载更多
     */
    private void loadMore() {
        // Set before the request so onScrolled cannot start a second load while this one runs.
        setLoadingMore();
        // The index is advanced before the request and is rolled back on error, so a failed
        // page is fetched again.
        mPageIndex++;
        // Captured so the error handler rolls back only if nothing else has moved the index.
        // Example: page 2 fails while mPageIndex is still 2, so it returns to 1; if a refresh has
        // set it to 0 first, it stays 0.
        final int requestedPage = mPageIndex;
        bindLifecycle(getRequestObservable(mPageIndex, mPageSize))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer total) {
                        setLoadingMoreFinished();
                        if (total != null) {
                            totalCount = total;
                            // A non-positive total asks for the empty tip, which only shows if the
                            // local list has also finished and is empty.
                            if (totalCount <= 0) showEmptyTip(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setLoadingMoreFinished();
                        if (mPageIndex == requestedPage) mPageIndex--;
                        // The counted error picks the network-error layout, which is visible only
                        // while the list is empty.
                        mReqConError++;
                        showEmptyTip(true);
                    }
                });
    }

    private void setLoadingMore() {
        isLoadingMore = true;
    }

    private void setLoadingMoreFinished() {
        isLoadingMore = false;
    }


    /**
     * Appends the sentinel only when: the list has rows; more than three children are laid out;
     * the content overflows (last child null or below the bottom edge, or first visible position
     * not 0); the content count equals totalCount; and the sentinel is not already last. Example:
     * 12 content rows with totalCount 12 that run past the screen get the footer, while 12 rows
     * that fit on screen do not.
     */
    protected void addHasMoreWhenNeeded() {
        if (mRecyclerView != null
                && mDataBaseList != null
                && mDataBaseList.size() != 0
                && mRecyclerView.getChildCount() > 3
                && (mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1) == null
                || mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1).getBottom() > mRecyclerView.getHeight()
                || ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                .findFirstVisibleItemPosition() != 0)
                && mDataBaseContentList.size() == totalCount
                && mDataBaseList.get(mDataBaseList.size() - 1) != dataHasNoMoreBase) {
            // The item count changes, so the adapter gets the same list back and is fully
            // refreshed.
            mDataBaseList.add(dataHasNoMoreBase);
            mAdapter.updateData(mDataBaseList);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_load_and_refresh_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        setPageSize();

        initView();
        // The loading view stays until onUpdate shows data or showEmptyTip finds both sources
        // finished.
        showLoading();
        initLocalData();
        remoteData();

    }

    /**
     * Restarting rather than initialising the loader reloads local data from scratch; loadFinished
     * is reset so the empty tip waits for the new result.
     */
    protected void initLocalData() {
        loadFinished = false;
        mDataList.clear();
        LoaderManager.LoaderCallbacks callbacks = genLoader();
        if (callbacks != null)
            getLoaderManager().restartLoader(getStaticLoaderId(), null, callbacks);

    }

    protected void initView() {
        mRecyclerView = getViewWithoutButterKnife(R.id.rv_list);
        mSwipeRefreshLayout = getViewWithoutButterKnife(R.id.swipe_refresh);
        mPbEmptyLoader = getViewWithoutButterKnife(R.id.pb_empty_loader);
        mTvEmpty = getViewWithoutButterKnife(R.id.tv_empty);
        mTvEmptyJump = getViewWithoutButterKnife(R.id.tv_empty_jump);
        mTvRetry = getViewWithoutButterKnife(R.id.tv_retry);
        mIvStatus = getViewWithoutButterKnife(R.id.iv_status);
        mVgEmptyContainer = getViewWithoutButterKnife(R.id.vg_empty_container);

        // Created once here, so the sentinel stays the same object for the fragment's life.
        dataHasNoMoreBase = genNoMoreBaseData();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Swipe refresh is disabled outright when enableRefresh is false.
        mSwipeRefreshLayout.setEnabled(isEnableRefresh());


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // With load-more off, no listener is added and loadMore can never run.
        if (isEnableLoadMore())
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                int lastVisibleItem;
                int totalItemCount;

                int scrollState;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    scrollState = newState;
                    if (isEnableLoadMore()) {
                        // Scrolling has stopped and the layout is settled, so the overflow check
                        // for the sentinel runs here.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            addHasMoreWhenNeeded();
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    totalItemCount = mAdapter.getItemCount();
                    // Loads the next page when scrolling down within the last four rows of a list
                    // that has at least four rows, the adapter holds fewer rows than totalCount,
                    // the next page start fits within the total, and no load is running. Example:
                    // pageSize 50 and totalCount 120 allow page 1 (1*50 ≤ 120) and page 2 (2*50 ≤
                    // 120), but stop at index 2 because 3*50 = 150 > 120.
                    if (lastVisibleItem >= totalItemCount - 4
                            && totalItemCount - 4 >= 0
                            && dy > 0
                            && totalCount > totalItemCount
                            && ((mPageIndex + 1) * mPageSize <= totalCount)
                            && (!isLoadingMore)) {
                        loadMore();
                    }
                }
            });

        // The adapter holds the live mDataBaseList, and later updates mutate that same list and
        // pass it back.
        mDataBaseList.clear();
        mAdapter = getAdapter(mDataBaseList);
        mRecyclerView.setAdapter(mAdapter);
    }

    protected abstract CommonRcvAdapter<T> getAdapter(List<T> dataList);


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retries the remote request at the current mPageIndex. These three views only get this
        // listener in the error form of showEmptyTip.
        if (id == R.id.tv_empty || id == R.id.tv_retry || id == R.id.iv_status) {
            showLoading();
            remoteData();
        } else if (id == R.id.tv_empty_jump) {
            goEmptyJump();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts paging from page 0 but does not restart the loader.
        mPageIndex = 0;
        remoteData();
    }

    @Override
    public void onUpdate(List<V> strings) {
        // A null list is ignored and leaves loadFinished false, so the empty tip keeps waiting.
        if (strings == null) return;
        loadFinished = true;
        sortDataList(strings);

        mDataList = strings;

        // Removal is by equality, so rows in mDataBaseList that did not come from
        // mDataBaseContentList survive the rebuild.
        mDataBaseList.removeAll(mDataBaseContentList);
        mDataBaseList.remove(dataHasNoMoreBase);


        mDataBaseContentList.clear();
        for (V item : mDataList) {
            T newItem = genBaseData(item);
            mDataBaseContentList.add(newItem);
        }

        mDataBaseList.addAll(mDataBaseContentList);

        mAdapter.updateData(mDataBaseList);

        // An empty list asks for the empty tip, which still waits for reqFinished; otherwise the
        // list is shown and the sentinel check runs.
        if (mDataList == null || mDataList.size() == 0) {
            showEmptyTip(false);
        } else {
            hideLoadingShowData();
            if (isEnableLoadMore())
                addHasMoreWhenNeeded();
        }
    }

    protected void hideLoadingShowData() {
        mVgEmptyContainer.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 远端请求数据
     */
    protected void remoteData() {
        // Both are reset so showEmptyTip waits for this request and counts errors from it alone.
        reqFinished = false;
        mReqConError = 0;
        // Requests the page mPageIndex holds: 0 on first load and after refresh, but the last
        // loaded page when retried from the error view.
        Observable<Integer> totalObservable = getRequestObservable(mPageIndex, mPageSize);
        // With no observable, reqFinished stays false, so the empty tip never appears.
        if (null == totalObservable) return;
        bindLifecycle(totalObservable)
                .subscribe((total) -> {
                    reqFinished = true;
                    // The refresh spinner is stopped on both success and failure.
                    if (mSwipeRefreshLayout != null)
                        mSwipeRefreshLayout.setRefreshing(false);
                    if (total != null) {
                        totalCount = total;
                        if (totalCount <= 0) showEmptyTip(false);
                    }
                }, (throwable) -> {
                    reqFinished = true;
                    if (mSwipeRefreshLayout != null)
                        mSwipeRefreshLayout.setRefreshing(false);
                    mReqConError++;
                    showEmptyTip(true);
                });

    }

    protected void showEmptyTip(boolean networkError) {
        // Does nothing until both sources have finished, and changes views only when there is no
        // data, so a filled list stays visible.
        if (loadFinished && reqFinished) {
            if (mVgEmptyContainer == null) return;
            if (mPbEmptyLoader == null) return;
            if (mTvEmpty == null) return;
            if (mRecyclerView == null) return;

            if (mDataList == null || mDataList.size() == 0) {

                mVgEmptyContainer.setVisibility(View.VISIBLE);
                mPbEmptyLoader.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mIvStatus.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);

                // An explicit network error or any failure counted since the last remoteData call
                // selects the error form: a toast, a two-part message and clickable retry targets.
                if (networkError || mReqConError > 0) {
                    showMessage(getResources().getString(R.string.ele_fnew_no_connection));
                    SpannableStringBuilder builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_fnew_network_error_1));
                    SpannableString ss2 = new SpannableString(getActivity().getResources().getString(R.string.ele_fnew_network_error_2));

                    // Both spans cover the whole second part, shrinking it to 0.8 of the size and
                    // recolouring it.
                    ss2.setSpan(new RelativeSizeSpan(0.8F), 0, ss2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, ss2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(ss2);

                    mTvEmpty.setText(builder);
                    mTvEmpty.setOnClickListener(this);
                    mTvEmptyJump.setOnClickListener(null);
                    mTvEmptyJump.setVisibility(View.GONE);
                    mTvRetry.setVisibility(View.VISIBLE);
                    mTvRetry.setOnClickListener(this);
                    mIvStatus.setOnClickListener(this);
                    mIvStatus.setImageResource(R.drawable.general_not_icon_network);



                } else {
                    // Plain empty form: subclass text and icon, retry targets made unclickable,
                    // and the jump button visible only when enableEmptyJump returns true.
                    mTvEmpty.setText(getResources().getString(getEmptyStringId()));
                    mTvEmpty.setOnClickListener(null);
                    mTvEmptyJump.setVisibility(enableEmptyJump() ? View.VISIBLE : View.GONE);
                    mTvEmptyJump.setText(getResources().getString(getEmptyJumpStringId()));
                    mTvEmptyJump.setOnClickListener(this);
                    mTvRetry.setVisibility(View.GONE);
                    mTvRetry.setOnClickListener(null);
                    mIvStatus.setOnClickListener(null);
                    mIvStatus.setImageResource(getEmptyDrawableId());
                }
            }
        }
    }

    /**
     * Puts the placeholder back to its spinner and loading text and hides the list, retry label,
     * icon and jump button; the views must already be bound by initView.
     */
    protected void showLoading() {
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.ele_fnew_wait_for_loading);
        mTvRetry.setVisibility(View.GONE);
        mIvStatus.setVisibility(View.GONE);
        mTvEmptyJump.setVisibility(View.GONE);
    }
}
