/*
 * Abstract base that links a RecyclerView, an optional SwipeRefreshLayout and an optional
 * CommonStateView to two data sources from a subclass: a paged network request and a local query.
 * Both go through observable(), which subscribes on an IO thread and delivers on the main thread.
 * It records the total via getTotal and maps the raw value, then updateQuery puts the items into
 * the LoadMoreIntermediary. Pull-to-refresh requests offset 0, and the footer's load-more callback
 * requests from the current item count and appends the results. The flags isNetworking, isQuerying
 * and isLoadSuccess are shared by the callbacks to decide which result may replace the list and
 * when the failure screen appears.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.course.view.CommonStateView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class RefreshAndLoadMoreUtil<ObservableT, ObservableE> {
    private CommonStateView mCommonStateView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private LoadMoreIntermediary mLoadMoreIntermediary;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    /**
     * Each of these is true from the start of its kind of request until that request's result or
     * error arrives. isLoadSuccess turns true after the first non-null item list and is never
     * reset here.
     */
    private boolean isNetworking;
    private boolean isLoadSuccess;
    private boolean isQuerying;
    private int mLimit;
    /**
     * Total reported by the latest result from either source. It is compared with the item count
     * to decide whether more pages remain.
     */
    private int mTotal;

    private void overObservable(boolean isNetwork) {
        if (isNetwork) {
            isNetworking = false;
        } else {
            isQuerying = false;
        }

    }

    private void observable(Observable<ObservableT> observable, final boolean isNetwork, final int offset) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ObservableT, ObservableE>() {
                    @Override
                    public ObservableE call(ObservableT t) {
                        mTotal = getTotal(t);
                        return mapObservableT(t);
                    }
                })
                .subscribe(new Action1<ObservableE>() {
                    @Override
                    public void call(ObservableE e) {
                        overObservable(isNetwork);
                        if (isNetwork) {
                            // A non-zero offset means a load-more page, which is appended. Offset
                            // 0 is a refresh, which replaces the list.
                            if (offset != 0) {
                                updateQuery(e, isNetwork, true);
                            } else {
                                updateQuery(e, isNetwork, false);
                            }
                            setRefreshing(false);
                        } else {
                            updateQuery(e, isNetwork, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        overObservable(isNetwork);
                        // The failure screen appears only when nothing has loaded yet and no other
                        // request is pending. A failing local query therefore does not hide a
                        // network request that may still succeed.
                        if (!isLoadSuccess && !isNetworking && !isQuerying) {
                            showLoadFail();
                        }
                        if (isNetwork) {
                            // The footer turns to LOAD_FAIL, which enables tap-to-retry, only if
                            // it was showing loading.
                            if (mRvLoadMoreUtil.getLoadState() == RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOADING) {
                                mRvLoadMoreUtil.setBottomState(RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOAD_FAIL);
                            }
                            setRefreshing(false);
                        }
                    }
                });
    }

    public RefreshAndLoadMoreUtil(Context context,
                                  RecyclerView recyclerView,
                                  RecyclerView.LayoutManager layoutManager,
                                  LoadMoreIntermediary loadMoreIntermediary, int limit) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mLayoutManager = layoutManager;
        this.mLoadMoreIntermediary = loadMoreIntermediary;
        this.mLimit = limit;

        // The wrapper adapter must exist before RecyclerViewLoadMoreUtil is built, because that
        // class adds its footer to it and starts listening to scrolls.
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mLoadMoreIntermediary);
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(context, mRecyclerView, mRecyclerViewHeaderFooterAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewHeaderFooterAdapter);

        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });
    }

    private void requestData(int offset) {
        isNetworking = true;
        observable(getRequestObservable(offset, mLimit), true, offset);
    }

    private void requestLoadMore() {
        // The offset equals the number of items already held. With 20 items loaded and a limit of
        // 10, the request starts at position 20.
        int offset = mLoadMoreIntermediary.getItemCount();
        requestData(offset);
    }

    public void setCommonStateView(CommonStateView commonStateView) {
        this.mCommonStateView = commonStateView;
    }

    public void requestRefresh() {
        requestData(0);
    }

    public void query() {
        isQuerying = true;
        observable(getQueyObservable(), false, 0);
    }

    private void updateQuery(ObservableE e, boolean isNetwork, boolean isAppend) {
        if (e == null) return;
        List items = getItems(e);
        if (items == null) return;
        if (isAppend) {
            mLoadMoreIntermediary.addItems(items);
        } else {
            // A replacing result is applied only if it comes from the network or nothing has
            // loaded yet. A local query that finishes after network data leaves the list
            // unchanged.
            if (isNetwork || !isLoadSuccess) {
                mLoadMoreIntermediary.setItems(items);
                if (mLoadMoreIntermediary.getItemCount() == 0) {
                    showEmpty();
                } else {
                    showContent();
                }
            }
        }
        if (!isLoadSuccess) {
            isLoadSuccess = true;
        }
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
        // Example: with mTotal 25 and limit 10, the count goes 10, 20, 25. At 25 the footer shows
        // no more data, and scrolling stops starting loads.
        if (mLoadMoreIntermediary.getItemCount() >= mTotal) {
            mRvLoadMoreUtil.setBottomState(RecyclerViewLoadMoreUtil.BOTTOM_STATE_NO_MORE_DATE);
        } else {
            mRvLoadMoreUtil.setBottomState(RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOAD_IDLE);
        }
    }

    public void setRefreshView(SwipeRefreshLayout mSwipeRefreshLayout) {
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        if (this.mSwipeRefreshLayout != null) {
            this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The full loading screen appears only before the first success. After that,
                    // the swipe spinner alone marks the refresh.
                    if (!isLoadSuccess) {
                        showLoading();
                    }
                    requestRefresh();
                }
            });
        }
    }

    private void setRefreshing(boolean isRefreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    private void showEmpty() {
        if (mCommonStateView != null) {
            mCommonStateView.showEmpty();
        }
    }

    private void showContent() {
        if (mCommonStateView != null) {
            mCommonStateView.showContent();
        }
    }

    private void showLoading() {
        if (mCommonStateView != null) {
            mCommonStateView.showLoading();
        }
    }

    private void showLoadFail() {
        if (mCommonStateView != null) {
            mCommonStateView.showLoadFail();
        }
    }

    public abstract Observable<ObservableT> getRequestObservable(int offset, int limit);

    public abstract int getTotal(ObservableT observableT);

    public abstract ObservableE mapObservableT(ObservableT observableT);

    public abstract Observable<ObservableT> getQueyObservable();

    public abstract List getItems(ObservableE e);
}
