/*
 * Hosts a two-column staggered ranking list inside a pull-to-refresh container and loads its pages
 * through the presenter. Pulling down, scrolling near the end and the bottom check on scroll-state
 * change all lead into getRankList. getRankList lets one request run at a time through
 * mbGettingList and works out the rank to start from using the adapter's first or last rank. The
 * shared mGetListCallBack applies each response: it copies the style type onto the entries,
 * updates the my-rank header, then clears, prepends or appends the data according to mbNeedClear
 * and mbForward. Responses that arrive after the view has left the window do not touch any views.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.adapter.RankingRecycleAdapter;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.android.ranking.presenter.RankingListPresenter;
import com.nd.sdp.android.ranking.userInterface.IRankHeadClickCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankOperateCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankViewInterface;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.Arrays;
import java.util.List;

/**
 *
 * 排行榜
 */
public class RankingRecyclerView extends LinearLayout implements SwipeRefreshLayout
        .OnRefreshListener, IRankViewInterface {

    private RankingRecycleAdapter adapter;
    private int lastVisibleItem = 0;
    private RankingScrolledRecyclerView mRecyclerView;
    private RecyclerView.LayoutManager manager;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private IRankHeadClickCallBack mHeadClickCallBack;

    /**
     * True when the pending response should be inserted at the top; false appends it. Only the
     * response callback reads it, so its value when the response arrives is what counts.
     */
    private boolean mbForward = false;
    /**
     * Guard for the request in flight: set when a request starts and reset in onSuccess and
     * onFail; while it is true, every new list request is ignored.
     */
    private boolean mbGettingList = false;
    /**
     * Whether the response replaces the current list; it is reset to false only after a non-empty
     * replacing response has been applied.
     */
    private boolean mbNeedClear = false;
    /**
     * Sent with every presenter request and replaced by setCmpParam.
     */
    private String mstrCmpParam = new String(RankingConstants.sCMP_PARAM);

    /**
     * Query context saved from the last accepted getRankList call, so scroll-triggered loads and
     * refreshes reuse it.
     */
    private String mstrTabCode;
    private String mstrTagCode;
    private int mCurrPositin;
    private IRankOperateCallBack mOperateCallBack;

    public RankingRecyclerView(Context context) {
        super(context);
        doInit(context);
    }

    public RankingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        doInit(context);
    }

    /**
     * Both constructors call this. It inflates the layout into this view and wires the refresh
     * listener, adapter and scroll listener before any data is requested.
     */
    protected void doInit(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ranking_recycle_view, this, true);
        mRecyclerView = (RankingScrolledRecyclerView) findViewById(R.id.ranking_recycler_view);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.ranking_swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        adapter = new RankingRecycleAdapter(context);
        // Two vertical columns; the position helpers below cast the manager back to
        // StaggeredGridLayoutManager, so they depend on this type.
        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int firstItem = getFirstVisiblePosition();
                int lastItem = getLastVisiblePosition();
                // 判断滚动到底部
                if (firstItem == 0 && lastItem == adapter.getItemCount() - 1) {
                    // The drag direction that RankingScrolledRecyclerView records gates this path,
                    // so this check loads more only after an upward finger drag.
                    if (mRecyclerView.getIsMoveUp()) {
                        if (!mbGettingList) {
                            mbForward = false;
                            getRankList(false, 1,
                                    mstrTabCode, mstrTagCode, mCurrPositin);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 向下滚动到接近底部时加载更多
                if (!mbGettingList && dy > 0) {
                    lastVisibleItem = getLastVisiblePosition();
                    // Example: with 20 items, a last visible position of 18 or 19 requests the
                    // next page; the mbGettingList check above stops repeated scroll events from
                    // stacking requests.
                    if (lastVisibleItem >= adapter.getItemCount() - 2) {
                        mbForward = false;
                        getRankList(false, 1, mstrTabCode,
                                mstrTagCode,
                                mCurrPositin);
                    }
                }
            }
        });
    }

    private int getFirstVisiblePosition() {
        StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) mRecyclerView
                .getLayoutManager();
        int positions[] = new int[layout.getSpanCount()];
        layout.findLastVisibleItemPositions(positions);
        return getMinPosition(positions);
    }

    /**
     * 得到最后一个展示出来的item的位置
     */
    private int getLastVisiblePosition() {
        StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) mRecyclerView
                .getLayoutManager();
        //先定义一个数组,传入的是span的数量
        int[] positions = new int[layout.getSpanCount()];
        //得到已经被显示出来的最后的item,放到数组中
        layout.findLastVisibleItemPositions(positions);
        //得到lastPosition
        return getMaxPosition(positions);
    }

    /**
     * Largest of the per-column last positions, which is the furthest item shown across both
     * columns. A column with nothing visible reports -1, which is ignored as long as another
     * column shows an item.
     */
    private int getMaxPosition(int[] positions) {
        int maxPosition = Integer.MIN_VALUE;
        for (int position : positions) {
            maxPosition = Math.max(maxPosition, position);
        }
        return maxPosition;
    }

    private int getMinPosition(int[] positions) {
        int minPosition = 0;
        for (int position : positions) {
            minPosition = Math.min(minPosition, position);
        }
        return minPosition;
    }

    @Override
    public void onRefresh() {
        // 列表不含第一名时向前加载，否则从头刷新
        int direction = 1;
        // Example: if the first real item has rank 11, direction becomes -1 and earlier ranks are
        // fetched without clearing. With rank 1 on top or an empty list, direction stays 1, so
        // bNeedClear is true and the list reloads from rank 1.
        if (!adapter.getRankingList().isEmpty() && !getContainsRankFirst()) {
            direction = -1;
        }
        getRankList(1 == direction, direction, mstrTabCode,
                mstrTagCode, mCurrPositin);
        // Set after the request is issued; the callback reads it only when the response arrives,
        // so the refresh result is inserted at the top.
        mbForward = true;
    }

    /**
     * 判断是否应展示从第一位人员开始的排行榜
     *
     * @return boolean 第一位人员是否为1
     */
    private boolean getContainsRankFirst() {
        boolean bFirst = false;
        if (!adapter.getRankingList().isEmpty()) {
            try {
                // The position is a string; a value that does not parse leaves bFirst false, so a
                // pull-down then fetches backward instead of reloading.
                int iRank = Integer.parseInt(adapter.getRankingList().get(
                        adapter.getFirstRealPosition()).getPosition());
                bFirst = (iRank == 1);
            } catch (NumberFormatException nfe) {
            }
        }
        return bFirst;
    }

    /**
     * 判断当前应从列表数据中第几条数据开始展示
     *
     * @param forward int 方向，-1 为向前刷新（向上）
     * @return 最新的数据开展位置
     */
    private int getDataStartAt(int forward) {
        // Example: direction -1 with the first real item ranked 11 gives 10; any other direction
        // with the last real item ranked 20 gives 21. An empty list or an unparsable rank gives 1.
        int startAt = 1;
        if (adapter.getRankingList().size() == 0) {
            startAt = 1;
        } else {
            try {
                startAt = (-1 == forward) ? (Integer
                        .parseInt(adapter.getRankingList().get(adapter
                                .getFirstRealPosition()).getPosition()) - 1)
                        : (Integer.parseInt(adapter.getRankingList().get(adapter
                        .getLastRealPosition()).getPosition()) + 1);
            } catch (NumberFormatException nfe) {
            }
        }
        return startAt;
    }

    /**
     * 向服务器请求列表数据 bNeedClear boolean 是否需要删除当前的数据动作
     */
    @Override
    public void getRankList(final boolean bNeedClear, final int direction, String strTabCode, String strTagCode,
                            int currPositin) {
        // A call made while a load is pending is dropped completely, without updating the saved
        // tab, tag or position.
        if (!mbGettingList) {
            this.mCurrPositin = currPositin;
            mbGettingList = true;
            mbNeedClear = bNeedClear;
            this.mstrTabCode = strTabCode;
            this.mstrTagCode = strTagCode;
            // A replacing request always starts from rank 1, whatever the current list holds.
            int startAt = bNeedClear ? 1 : getDataStartAt(direction);
            mSwipeRefreshWidget.setRefreshing(true);
            // The result goes to the shared mGetListCallBack, which reads mbNeedClear and
            // mbForward when the response arrives.
            RankingListPresenter.getInstance().getRankingListData(mstrTabCode, mstrTagCode, 1, startAt, direction,
                    mstrCmpParam, mGetListCallBack);
        }
    }

    private StarCallBack<RankingListData> mGetListCallBack = new StarCallBack<RankingListData>() {
        @Override
        public void onSuccess(RankingListData result) {
            // Once the view has left the window, all of the UI work below is skipped.
            if (!mbViewDetached) {
                if (result != null) {
                    // Copy the response-level style type onto the user info and onto each item
                    // before they reach the adapter.
                    if (result.getUserInfo() != null) {
                        result.getUserInfo().setStyleType(result.getStyleType());
                    }
                    if (result != null && result.getData() != null && result.getData().length > 0) {
                        RankingItemData[] items = result.getData();
                        for (RankingItemData item : items) {
                            item.setStyleType(result.getStyleType());
                        }
                    }
                }
                // Released before the data is applied, so the next scroll or refresh can request
                // again.
                mbGettingList = false;
                mSwipeRefreshWidget.setRefreshing(false);
                if (result != null) {
                    addHeadView(result);
                    adapter.setEndText(result.getEndText());
                    if (result.getUserInfo() != null) {
                        adapter.setCurUid(result.getUserInfo().getUid());
                    }
                    if (result.getData() != null && result.getData().length > 0) {
                        List dataList = Arrays.asList(result.getData());
                        if (mbNeedClear) {
                            // The list is emptied first, so the new page below becomes the whole
                            // content.
                            adapter.clearData(false);
                        }
                        // Backward refreshes go in at index 0; other loads go in at the current
                        // size. The last-page flag and the clear flag are passed to the adapter.
                        if (mbForward) {
                            adapter.addDataList(0, dataList, result.isLastPage(), mbNeedClear);
                        } else {
                            adapter.addDataList(adapter.getRankingList().size(), dataList, result.isLastPage(), mbNeedClear);
                        }
                        if (mbNeedClear) {
                            // After a replacing load, jump back to the top so that the new first
                            // rank is visible.
                            mRecyclerView.smoothScrollToPosition(0);
                            mbNeedClear = false;
                        }

                    } else if (mbNeedClear || adapter.getRankingList().isEmpty()) {
                        // When no items are returned, the content stays as it is; the list only
                        // redraws if a clear was requested or the adapter list is empty.
                        adapter.notifyDataSetChanged();
                    }
                }
                // Emptiness is judged by the adapter's item count and reported after every success
                // while attached, including when the result is null.
                if (mOperateCallBack != null ){
                    if (adapter.getItemCount() == 0){
                        mOperateCallBack.hasRankData(false);
                    } else {
                        mOperateCallBack.hasRankData(true);
                    }
                }
            }
        }

        @Override
        public void onFail(Exception ex) {
            super.onFail(ex);
            // On failure, only the spinner stops and the request guard is released; the list and
            // the other flags are kept.
            if (!mbViewDetached) {
                mSwipeRefreshWidget.setRefreshing(false);
                ex.printStackTrace();
                mbGettingList = false;
            }
        }
    };


    /**
     * Set when the view leaves the window; both callback methods check it before they touch any
     * views.
     */
    private boolean mbViewDetached = false;

    @Override
    protected void onDetachedFromWindow() {
        mbViewDetached = true;
        super.onDetachedFromWindow();
    }

    /**
     * In MY_RANK_FIX mode, the user's own rank goes to the host through mOperateCallBack, and
     * showHeader receives mbNeedClear before the callback resets it. Otherwise the rank is shown
     * as an adapter header that uses the head-click callback.
     */
    private void addHeadView(RankingListData data) {
        if (data != null) {
            adapter.setShowMyRankView(data.getShowMyRank());
            if (data.getShowMyRank()) {
                if (RankingConstants.MY_RANK_FIX) {
                    if (mOperateCallBack != null) {
                        mOperateCallBack.showHeader(data, mbNeedClear);
                    }

                } else if (data.getUserInfo() != null) {
                    adapter.setUserInfo(data.getUserInfo(), data.getStyleType());
                    adapter.setHeadClickListener(mHeadClickCallBack);
                }
            } else {
                // When the rank is hidden, only fixed-header mode needs the host to act; the
                // adapter was already given false by setShowMyRankView above.
                if (RankingConstants.MY_RANK_FIX) {
                    if (mOperateCallBack != null) {
                        mOperateCallBack.hideHeaderIfNeed();
                    }
                }
            }
        }
    }

    @Override
    public void clearData() {
        adapter.clearData(true);
    }

    @Override
    public void getMyRankingData() {
        // Shares the request guard with getRankList and always replaces the list, using the tab
        // and tag saved from the last list request.
        if (!mbGettingList) {
            mbGettingList = true;
            mbNeedClear = true;
            mSwipeRefreshWidget.setRefreshing(true);
            RankingListPresenter.getInstance().getMyRankingData(1, mstrTabCode, mstrTagCode, mstrCmpParam,
                    mGetListCallBack);
        }
    }

    @Override
    public void setCmpParam(String cmpParam) {
        this.mstrCmpParam = cmpParam;
    }

    @Override
    public void setOperateCallBack(IRankOperateCallBack operateCallBack) {
        this.mOperateCallBack = operateCallBack;
    }

    @Override
    public void setHeadClickCallBack(IRankHeadClickCallBack headClickCallBack) {
        this.mHeadClickCallBack = headClickCallBack;
    }

    @Override
    public void setRetrieveBtn(int type) {
        // The button belongs to the in-list header, so in fixed-header mode this call does
        // nothing.
        if (!RankingConstants.MY_RANK_FIX) {
            adapter.setRetrieveBtn(true, type);
        }
    }
}
