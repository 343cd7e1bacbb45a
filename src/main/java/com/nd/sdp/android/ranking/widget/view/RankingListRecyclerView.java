/*
 * A vertical list of ranking rows inside a pull-to-refresh wrapper, filled page by page from
 * RankingListPresenter. getRankList and getMyRankingData start requests; mbGettingList stops a
 * second request while one is pending, and mbNeedClear and mbForward record how the result should
 * be merged. The shared callback mGetListCallBack clears those flags, copies the style type onto
 * each entry, and replaces the list, prepends to it (pull refresh) or appends to it (scrolling).
 * It then tells mOperateCallBack whether any rows remain. Scrolling near the bottom loads later
 * ranks; pulling loads earlier ranks, or reloads from rank 1 when rank 1 is already shown or
 * nothing is loaded.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.adapter.RankingListRecycleAdapter;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.android.ranking.eventBus.MenuEvent;
import com.nd.sdp.android.ranking.presenter.RankingListPresenter;
import com.nd.sdp.android.ranking.userInterface.IRankHeadClickCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankOperateCallBack;
import com.nd.sdp.android.ranking.userInterface.IRankViewInterface;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.Arrays;
import java.util.List;

/**
 * 排行榜列表类
 */
public class RankingListRecyclerView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener, IRankViewInterface {
    private RankingScrolledRecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RankingListRecycleAdapter adapter;
    private RecyclerView.LayoutManager manager;
    /**
     * Only written by onScrolled; it holds the last visible adapter position from the most recent
     * downward scroll that passed the pending-request check.
     */
    private int lastVisibleItem = 0;
    /**
     * When true, the callback inserts the new page at index 0 instead of after the current rows;
     * only onRefresh sets it true, and scroll-triggered loads set it false.
     */
    private boolean mbForward = false;
    private boolean mbGettingList = false;
    /**
     * Set per request by getRankList or getMyRankingData and read by the callback to decide
     * between replacing and extending the list; the callback resets it only after a non-empty page
     * has been merged.
     */
    private boolean mbNeedClear = false;
    /**
     * Once set, the request callback does nothing, so results that arrive after the view leaves
     * the window never touch the adapter or the refresh spinner.
     */
    private boolean mbViewDetached = false;
    private IRankHeadClickCallBack mHeadClickCallBack;
    private IRankOperateCallBack mOperateCallBack;
    private String mstrTabCode;
    private String mstrTagCode;
    /**
     * Starts from the module constant and is replaced by setCmpParam; it is sent with every
     * request.
     */
    private String mstrCmpParam = new String(RankingConstants.sCMP_PARAM);
    /**
     * The type passed to the last accepted getRankList call; scroll-triggered loads reuse it, and
     * it is sent in the style-menu event.
     */
    private int mCurrPositin = 0;

    public RankingListRecyclerView(Context context) {
        super(context);
        doInit(context);
    }

    public RankingListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        doInit(context);
    }

    private StarCallBack<RankingListData> mGetListCallBack = new StarCallBack<RankingListData>() {
        @Override
        public void onFail(Exception e) {
            super.onFail(e);
            // After detachment, not even the pending-request flag is reset.
            if(!mbViewDetached){
                mSwipeRefreshWidget.setRefreshing(false);
                e.printStackTrace();
                mbGettingList = false;
            }
        }

        @Override
        public void onSuccess(RankingListData data) {
            if(!mbViewDetached){
                // Entries and the user's own row take their style type from the list response, so
                // the adapter can render them without the response object.
                if(data != null && data.getUserInfo() != null){
                    data.getUserInfo().setStyleType(data.getStyleType());
                }
                if(data != null && data.getData() != null && data.getData().length > 0){
                    RankingItemData[] dataItems = data.getData();
                    for(RankingItemData itemData : dataItems){
                        itemData.setStyleType(data.getStyleType());
                    }
                }
                mbGettingList = false;
                mSwipeRefreshWidget.setRefreshing(false);
                if(data != null) {
                    addHeadView(data);
                    adapter.setEndText(data.getEndText());
                    if(data.getUserInfo() != null){
                        adapter.setCurUid(data.getUserInfo().getUid());
                    }
                    if (data.getData() != null && data.getData().length > 0) {
                        List<RankingItemData> newData = Arrays.asList(data.getData());
                        // In clear mode the old rows are dropped just before the new page is
                        // added, so the list never shows old and new rows together.
                        if (mbNeedClear) {
                            adapter.clearData(false);
                        }

                        if (mbForward) {
                            adapter.addDataList(0, newData, data.isLastPage(), mbNeedClear);
                        } else {
                            // Appending uses the current list size as the insert index, so a page
                            // for ranks 21 to 40 lands after ranks 1 to 20.
                            adapter.addDataList(adapter.getRankingList().size(), newData, data.isLastPage(), mbNeedClear);
                        }

                        if (mbNeedClear){
                            mRecyclerView.smoothScrollToPosition(0);
                            mbNeedClear = false;
                        }
                    } else if (mbNeedClear || adapter.getRankingList().isEmpty()) {
                        adapter.notifyDataSetChanged();
                    }

                    if(data.getStyleType() == 1){
                        EventBus.postEvent("EVENT_BUS_SHOW_STYLE_MENU", new MenuEvent(mCurrPositin, MenuEvent.TYPE_POSITION));
                    }

                }

                if(mOperateCallBack != null){
                    // The result is reported even when data is null, based on whatever the adapter
                    // already holds.
                    if(adapter.getItemCount() == 0){
                        mOperateCallBack.hasRankData(false);
                    } else {
                        mOperateCallBack.hasRankData(true);
                    }
                }
            }
        }
    };

    protected void doInit(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ranking_recycle_view, this, true);

        mRecyclerView = (RankingScrolledRecyclerView) findViewById(R.id.ranking_recycler_view);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.ranking_swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);

        adapter = new RankingListRecycleAdapter(context);
        manager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Both listener methods load the next page with the stored tab, tag and type, and both are
        // guarded by mbGettingList so they cannot fire a second request while one is pending.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int firstVisiblePosition = getFirstVisiblePosition();
                int lastVisiblePosition = getLastVisiblePosition();
                // Covers the case where every row fits on screen, so no downward scroll can occur:
                // first and last visible rows are the whole list, and mRecyclerView must report
                // getIsMoveUp.
                if(firstVisiblePosition == 0
                        && lastVisiblePosition == adapter.getItemCount() - 1
                        && mRecyclerView.getIsMoveUp()
                        && !mbGettingList) {
                    mbForward = false;
                    getRankList(false, 1, mstrTabCode, mstrTagCode, mCurrPositin);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(!mbGettingList && dy > 0) {
                    lastVisibleItem = getLastVisiblePosition();
                    // Prefetches when the last visible row is within two of the end; with 20
                    // items, a last visible position of 18 triggers the load.
                    if (lastVisibleItem >= adapter.getItemCount() - 2) {
                        mbForward = false;
                        getRankList(false, 1, mstrTabCode, mstrTagCode, mCurrPositin);
                    }
                }
            }

        });
    }

    /**
     * Runs before mbNeedClear is reset, so an external header shown through mOperateCallBack
     * learns whether this result replaces the list. With MY_RANK_FIX the user's own rank is shown
     * through the callback; otherwise the adapter draws it with the head click listener.
     */
    private void addHeadView(RankingListData data) {
        if(data != null){
            adapter.setShowMyRankView(data.getShowMyRank());
            if(data.getShowMyRank()){
                if(RankingConstants.MY_RANK_FIX){
                    if(mOperateCallBack != null){
                        mOperateCallBack.showHeader(data, mbNeedClear);
                    }
                } else {
                    if(data.getUserInfo() != null){
                        adapter.setUserInfo(data.getUserInfo(), data.getStyleType());
                        adapter.setHeadClickListener(mHeadClickCallBack);
                    }
                }
            } else {
                if(RankingConstants.MY_RANK_FIX && mOperateCallBack != null){
                    mOperateCallBack.hideHeaderIfNeed();
                }
            }
        }
    }

    /**
     * True only if the first real entry's position text parses to 1; an empty list or unparseable
     * text gives false.
     */
    private boolean getContainsRankFirst(){
        boolean bRes = false;
        if(!adapter.getRankingList().isEmpty()){
            try {
                bRes = Integer.parseInt(adapter.getRankingList().get(adapter.getFirstRealPosition()).getPosition()) == 1;
            } catch (NumberFormatException e) {
            }
        }
        return bRes;
    }

    /**
     * Gives the rank to request next: one before the first shown rank when direction is -1,
     * otherwise one after the last. For example, with ranks 11 to 20 shown, -1 gives 10 and 1
     * gives 21. An empty list or unparseable position gives 1.
     */
    private int getDataStartAt(int direction){
        int start = 1;
        if(adapter.getRankingList().size() != 0) {
            try {
                start = (-1 == direction)
                        ? Integer.parseInt(adapter.getRankingList().get(adapter.getFirstRealPosition()).getPosition()) - 1
                        : Integer.parseInt(adapter.getRankingList().get(adapter.getLastRealPosition()).getPosition()) + 1;
            } catch (NumberFormatException e) {
            }
        }
        return start;
    }

    private int getFirstVisiblePosition(){
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        return mLayoutManager.findFirstVisibleItemPosition();
    }

    private int getLastVisiblePosition(){
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        return mLayoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void getMyRankingData() {
        // Always a clear-mode request, so the result replaces the list and the view scrolls back
        // to the top.
        if(!mbGettingList) {
            mbGettingList = true;
            mbNeedClear = true;
            mSwipeRefreshWidget.setRefreshing(true);
            RankingListPresenter.getInstance().getMyRankingData(0, mstrTabCode, mstrTagCode, mstrCmpParam, mGetListCallBack);
        }
    }

    @Override
    public void getRankList(boolean bNeedClear, int forward, String strTabCode, String strTagCode, int type) {
        // While a request is pending the whole call is dropped, including its new tab, tag and
        // type.
        if(!mbGettingList) {
            mCurrPositin = type;
            mbGettingList = true;
            mbNeedClear = bNeedClear;
            mstrTabCode = strTabCode;
            mstrTagCode = strTagCode;
            // A clearing request always starts at rank 1; otherwise the start follows the loaded
            // rows in the given direction.
            final int dataStartAt = bNeedClear ? 1: getDataStartAt(forward);
            mSwipeRefreshWidget.setRefreshing(true);
            RankingListPresenter.getInstance().getRankingListData(mstrTabCode, mstrTagCode, 0, dataStartAt, forward, mstrCmpParam, mGetListCallBack);
        }
    }

    @Override
    public void setOperateCallBack(IRankOperateCallBack operateCallBack){
        mOperateCallBack = operateCallBack;
    }

    @Override
    public void clearData() {
        adapter.clearData(true);
    }

    @Override
    public void setHeadClickCallBack(IRankHeadClickCallBack headClickCallBack) {
        mHeadClickCallBack = headClickCallBack;
    }

    @Override
    public void setRetrieveBtn(int tab){
        // The adapter's retrieve button is used only when the user's rank is not shown as a fixed
        // external header.
        if(RankingConstants.MY_RANK_FIX != true){
            adapter.setRetrieveBtn(true, tab);
        }
    }

    @Override
    public void setCmpParam(String cmpParam){
        mstrCmpParam = cmpParam;
    }

    @Override
    public void onRefresh() {
        // Forward 1 means reload from rank 1 and clear the list; -1 fetches ranks before the first
        // one shown. For example, with ranks 11 to 20 loaded, -1 asks for the rows before rank 11.
        int forward = adapter.getRankingList().isEmpty() || getContainsRankFirst() ? 1 : -1;
        if (mbGettingList) {
            return;
        }
        getRankList(forward == 1, forward, mstrTabCode, mstrTagCode, mCurrPositin);
        // Set after the request call; the callback reads it to insert the page at the top.
        mbForward = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before calling super so that any callback arriving from here on is ignored.
        mbViewDetached = true;
        super.onDetachedFromWindow();
    }
}
