/*
 * Shared base for competition list screens. It sets up a swipe-refresh RecyclerView with load-more
 * paging, makes sure server time is available, then asks the subclass to load the first page.
 * Subclasses implement setUpAdapter and loadQuizListByTagIds and feed results back through
 * updateExamList. That method merges or replaces mExamList, toggles an empty-view header and sets
 * the load-more footer state. afterCreate runs initData, initView, initEvents and remoteData in
 * that order, because each step uses fields set by the one before. A timer started on resume and
 * destroyed on stop redraws the whole list on every tick.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.DimensUtils;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.EmptyView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.RecyclerViewLoadMoreUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCompetitionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * 默认每页分页数
     */
    protected static final int PAGE_SIZE = 20;
    /**
     * Next zero-based page to request; subclasses advance it after a successful load.
     */
    protected int mPageNo;
    /**
     * Recomputed from mTotalCount and PAGE_SIZE before each load.
     */
    protected int mMaxPageNo;
    /**
     * Total reported by the server in the latest response.
     */
    protected int mTotalCount;
    /**
     * This one instance is handed to the intermediary, so it is cleared and refilled in place
     * rather than replaced.
     */
    protected List<ExamList.Exam> mExamList;
    // 正在加载时不重复发起请求
    protected boolean mIsLoading;
    /**
     * When true, the next non-empty result scrolls the list; it is reset once used.
     */
    protected boolean mIsNeedScrollAuto;
    protected RecyclerViewHeaderFooterAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;
    protected CompetitionListIntermediary mListIntermediary;
    protected RecyclerView mRvList;
    protected SwipeRefreshLayout mSrlContainer;
    protected RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    protected CommonStateView mCommonStateView;

    // 记录搜索条件上部显示文字
    protected String mSearchConditionTitle;

    // 记录筛选条件中标签id集合
    protected List<String> mTagIdsOfFilterCondition;
    // 空布局
    protected EmptyView mEmptyView;
    /**
     * Non-null only between onReadyResume and onStop.
     */
    private RxTimer mRxTimer;

    /**
     * Tracks whether mEmptyView is currently a header, so the header is added and removed at most
     * once each.
     */
    private boolean isShowEmptyView = false;

    public BaseCompetitionListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_base_brain_quiz;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        initEvents();
        remoteData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        loadQuizListByTagIds(false);
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        startTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }

    private void initData() {
        mExamList = new ArrayList<>();
        mTagIdsOfFilterCondition = new ArrayList<>();
    }

    private void initView() {
        mSrlContainer = (SwipeRefreshLayout) findView(R.id.srl_brain_quiz_list);
        mRvList = (RecyclerView) findView(R.id.rv_brain_quiz_list);
        mCommonStateView = (CommonStateView) findView(R.id.hyeec_fl_common_state);
        mEmptyView = new EmptyView(getContext());
        // The empty view gets a fixed 400dp height when shown as a header.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtils.dip2px(getContext(),400));
        mEmptyView.setLayoutParams(params);

        // setUpAdapter must assign mAdapter here, because RecyclerViewLoadMoreUtil and setAdapter
        // use it on the following lines.
        setUpAdapter();
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), mRvList, mAdapter);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setHasFixedSize(true);
        mRvList.setAdapter(mAdapter);
    }

    protected abstract void setUpAdapter();

    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);
        setLoadMoreListener();
    }

    private void remoteData() {
        // The first page loads only after server time is known. The time source is initialised if
        // needed; if no time is ready, a background query runs first and loads the list only on a
        // positive result.
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(getContext(), new GetTimeable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public long queryTime() {
                    // Called by the time utility to fetch the current server time from the exam
                    // service.
                    return getDataLayer().getExamCenterService().getServerDate();
                }
            });
        }

        if (!ServerTimeUtils.isTimerReady()) {
            new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDoSuccess(Long aLong) {
                    // A zero or negative time counts as failure and shows the load-fail view.
                    if (aLong > 0) {
                        loadQuizListByTagIds(false);
                    } else {
                        mCommonStateView.showLoadFail();
                    }
                }

                @Override
                public void onDoFail(Throwable throwable) {
                    showMessage(throwable.getMessage());
                    mCommonStateView.showLoadFail();
                    throwable.printStackTrace();
                }
            }).execute();
        } else {
            loadQuizListByTagIds(false);
        }
    }

    protected abstract void loadQuizListByTagIds(boolean isLoadMore);

    /**
     * 更新筛选结果列表
     *
     * @param examList   竞技场列表
     * @param isLoadMore 是否是加载更多
     */
    protected void updateExamList(ExamList examList, boolean isLoadMore) {
        // A null result changes nothing, not even the adapter.
        if (examList != null) {
            mTotalCount = examList.getTotalCount();
            List<ExamList.Exam> list = examList.getItems();
            mCommonStateView.showContent();


            // A non-empty page removes the empty header if it is shown, then appends on load-more
            // or replaces the list on refresh.
            if (list != null && !list.isEmpty()) {
                if (isShowEmptyView) {
                    mAdapter.removeHeader(mEmptyView);
                    isShowEmptyView = false;
                }
                if (isLoadMore) {
                    mExamList.addAll(list);
                } else {
                    mExamList.clear();
                    mExamList.addAll(list);
                }
                mListIntermediary.setDataList(mExamList);
                if (mIsNeedScrollAuto) {
                    doScroll();
                    mIsNeedScrollAuto = false;
                }
                // Footer goes to state 2 once the loaded count reaches the total, e.g. 40 of 40,
                // and to state 3 otherwise; the count excludes headers.
                if (mListIntermediary.getItemCount() >= examList.getTotalCount()) {
                    mRvLoadMoreUtil.setBottomState(2);
                } else {
                    mRvLoadMoreUtil.setBottomState(3);
                }
            } else {
                // An empty page shows the empty header once and clears the list, even on
                // load-more; a repeated empty result leaves things as they are.
                if (!isShowEmptyView) {
                    mAdapter.addHeader(mEmptyView);
                    mRvLoadMoreUtil.setBottomState(4);
                    mIsNeedScrollAuto = false;
                    isShowEmptyView = true;
                    mExamList.clear();
                }
            }
            // Redraws after every non-null result, including an empty one.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void doScroll() {
        if (mIsNeedScrollAuto) {
            mIsNeedScrollAuto = false;
            // Jumps to adapter position 2 unless the last visible row is already the final one;
            // e.g. 1 header plus 20 rows gives totalSize 21, so the final index is 20.
            int curPos = mLayoutManager.findLastVisibleItemPosition();
            int totalSize = mAdapter.getIntermediaryCount() + mAdapter.getHeaderSize();
            if (curPos < totalSize - 1) {
                mLayoutManager.scrollToPositionWithOffset(2, 0);
            }
        }
    }

    /**
     * 设置加载更多监听
     */
    private void setLoadMoreListener() {
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore() {
                // Forwards load-more with true; the guards in loadQuizListByTagIds decide whether
                // a request is made.
                loadQuizListByTagIds(true);
            }
        });
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // Each tick calls notifyDataSetChanged so every visible row is rebound with the current
        // time; the tick rate is set inside RxTimer.
        mRxTimer = RxTimer.create()
                .setDirection(0)
                .setOnChangeListener(new RxTimer.OnChangeListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onChange(long variate, String humanTime) {
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .start();
    }

    /**
     * 销毁定时器
     */
    private void destroyTimer() {
        // Nulled after destroy so a repeated call does nothing.
        if (mRxTimer != null) {
            mRxTimer.destroy();
            mRxTimer = null;
        }
    }
}
