/*
 * Shows a paged, pull-to-refresh list of exams filtered by category tags, sort order and exam
 * status, and keeps the in-list header controls and a floating condition bar in step. afterCreate
 * builds the data lists, views and listeners, then starts the first load. Each change of tag, sort
 * or status ends in loadExamListByTagIds, which asks the data layer's exam center service for one
 * page of PAGE_SIZE items. It then passes the result to updateExamList, which maps it into
 * learning units. Shared fields mPageNo, mTotalCount, mIsLoading and mRequestSeq tie the requests
 * together: mIsLoading keeps a single request in flight, and mRequestSeq lets only the newest
 * request's callbacks change state.
 */
package com.nd.hy.android.e.exam.center.main.view.list.center;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.config.ConditionConfig;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.utils.DataAnalysisUtil;
import com.nd.hy.android.e.exam.center.main.utils.NetWorkUtil;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.StatusTypeDialog;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.ExamUnitExtra;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 考试列表
 * */
@SuppressWarnings("AccessStaticViaInstance")
public class ExamCenterListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        SearchTagView.OnLoadTagListener {
    private static final String TAG = "ExamCenterListFragment";
    /**
     * Used both as the request's page size and as the divisor that turns mTotalCount into
     * mMaxPageNo.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Joins the selected tag titles and the order title in the condition text, e.g. "Math •
     * Latest".
     */
    private static final String SEPARATOR = " • ";
    /**
     * Sort code sent as the request's order parameter: 0 comprehensive, 1 latest, 2 hottest, as
     * set by the radio group listener.
     */
    @Restore(value = "SORT_TYPE")
    private int mOrderBy;
    /**
     * Zero-based page the next request asks for; it advances only when a current response arrives
     * while the fragment is added.
     */
    private int mPageNo;
    /**
     * Recomputed from mTotalCount at the start of every load; 0 means the total is not yet known.
     */
    private int mMaxPageNo;
    private String mOrderTitle;
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvList;
    private LinearLayout mLlFloatSearchCondition;
    private TextView mTvSearchCondition;
    private CommonStateView mCommonStateView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private ExamCenterListIntermediary mExamCenterListIntermediary;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    /**
     * List handed to the intermediary through setDataList; after an empty result it holds a single
     * ITEM_IS_EMPTY placeholder unit.
     */
    private List<LearningUnit> mExamList;
    /**
     * Tag ids sent as the filter; they are cleared and refilled in place, and the field itself is
     * never reassigned.
     */
    private List<String> mTagIdsOfFilterCondition;
    /**
     * True while a request is in flight; loadExamListByTagIds does nothing while it is set, unless
     * a caller clears it first.
     */
    private boolean mIsLoading;
    /**
     * Incremented for each request issued; callbacks compare their captured value against it, so
     * only the latest request's result is applied.
     */
    private int mRequestSeq;
    private LinearLayoutManager mLayoutManager;
    private SearchTagView mSearchCategoryTagView;
    private EleSearchCategoryAdapter mSearchCategoryAdapter;
    private ExamCenterSearchConditionPpw mPpwSearchCondition;
    private StatusTypeDialog mStatusTypeDialog;
    private TextView mTvStatusType;
    /**
     * Index into the hyeec_status_type string array; 1 to 3 are sent as the status filter, and 0
     * sends no filter.
     */
    private int currentStatusType = 0;
    private RadioGroup mRgSortHead;
    private RadioButton mRbSortComprehensive;
    private RadioButton mRbSortHot;
    private RadioButton mRbSortNew;
    /**
     * Set by doJump so that the next non-empty list update scrolls the first exam row into place.
     */
    private boolean mIsNeedScrollAuto;
    /**
     * Total count reported by the last response, which drives mMaxPageNo and the load-more limit.
     */
    private int mTotalCount;
    private String mSearchConditionTitle;
    private static final String CUSTOM_TYPE = "auxo-exam-center";

    public ExamCenterListFragment() {
    }

    /**
     * 搜索栏滚动监听
     */
    private void bindScrollListener() {
        this.mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRvList.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Positions 0 and 1 are the two headers (tag view, then sort/status head); past
                // them, the in-list controls are off screen, so the floating bar stands in for
                // them. This only runs when the scroll state changes.
                if (firstVisibleItemPosition > 1) {
                    mLlFloatSearchCondition.setVisibility(View.VISIBLE);
                } else {
                    mLlFloatSearchCondition.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 知识卡片跳转到模块标签
     * */
    @ReceiveEvents(name = "method_tag_filter_of_exam_center")
    private void doJump(final Object tagId) {
        // Bus events can arrive while the fragment is not attached, when its views and resources
        // are unusable.
        if (!isAdded()) {
            Ln.e("exam center fragment isAdded false.");
            return;
        }

        // Only ConditionConfig payloads act; anything else is ignored.
        if (tagId != null && (tagId instanceof ConditionConfig)) {
            final ConditionConfig config = (ConditionConfig) tagId;
            String tagStr = config.getTagId();
            mIsNeedScrollAuto = true;
            // Any earlier selection is dropped first, so an empty tag id in the config leaves no
            // tag filter at all.
            mSearchCategoryTagView.clearSeletedTags();
            mTagIdsOfFilterCondition.clear();
            if (!TextUtils.isEmpty(tagStr)) {
                mSearchCategoryTagView.setTagSelectedPosition(tagStr);
                mSearchCategoryAdapter.notifyDataSetChanged();
                // Copies the ids the tag view resolved, rather than tagStr itself, so the filter
                // matches what the view shows as selected.
                mTagIdsOfFilterCondition.addAll(this.mSearchCategoryTagView.getTagIdsOfFilterCondition());
            }
            int sortType = config.getSortType();
            // With an unchanged sort, checking the radio button would not trigger a reload, so the
            // reload is done here. Otherwise updateSortStatus checks the new button, and its
            // listener reloads.
            if (mOrderBy == sortType) {
                setSortTitle();
                mSrlContainer.setRefreshing(true);
                this.loadExamListByTagIds(false);
            } else {
                updateSortStatus(sortType);
            }

        }
    }

    /**
     * 滚动到指定位置
     */
    private void doScroll() {
        if (mIsNeedScrollAuto) {
            // The flag is cleared first, so one jump causes at most one automatic scroll.
            mIsNeedScrollAuto = false;

            int lastVisibleItem = this.mLayoutManager.findLastVisibleItemPosition();
            // Rows in the adapter are the exam items plus the two headers.
            int totalItemCount = this.mRecyclerViewHeaderFooterAdapter.getIntermediaryCount() + this.mRecyclerViewHeaderFooterAdapter.getHeaderSize();
            Ln.d("lastVisibleItem: %1$d; totalItemCount: %2$d", lastVisibleItem, totalItemCount);
            // Example: 3 exams plus 2 headers gives 5 rows; with the last visible row at 4, 4+4 >=
            // 5 and 5 < 8, so the short list returns to the top with the bar hidden. With 20 exams
            // (22 rows), the list scrolls to position 2, the first exam row, and the floating bar
            // is shown.
            if (lastVisibleItem + 4 >= totalItemCount && totalItemCount < 8) {
                mLlFloatSearchCondition.setVisibility(View.GONE);
                this.mLayoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                mLlFloatSearchCondition.setVisibility(View.VISIBLE);
                this.mLayoutManager.scrollToPositionWithOffset(2, 0);
            }

        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Created before initView, because the tag listener and the first load write to these
        // lists.
        mExamList = new ArrayList<>();
        mTagIdsOfFilterCondition = new ArrayList<>();
    }


    /**
     * 设置各种监听
     */
    private void initEvents() {
        this.mSrlContainer.setOnRefreshListener(this);
        this.bindScrollListener();
        mTvStatusType.setOnClickListener(this);
        mLlFloatSearchCondition.setOnClickListener(this);

        // The load-more utility is built in initView, so initView must run before initEvents.
        setLoadMoreListener();

        setOnCheckedChangeListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mSrlContainer = (SwipeRefreshLayout) findView(R.id.srl_exam_center_list);
        this.mRvList = (RecyclerView) findView(R.id.rv_exam_center_paper_list);
        this.mLlFloatSearchCondition = (LinearLayout) findView(R.id.ll_float_search_condition);
        this.mTvSearchCondition = (TextView) findView(R.id.tv_search_condition);
        this.mCommonStateView = (CommonStateView) findView(R.id.hyeec_fl_common_state_learning);

        // The default order title shown until a sort button changes it.
        this.mOrderTitle = getString(R.string.hyeec_sort_comprehensive);
        this.mTvSearchCondition.setText(mOrderTitle);

        this.mLayoutManager = new LinearLayoutManager(this.getActivity());
        this.mExamCenterListIntermediary = new ExamCenterListIntermediary(getContext());
        this.mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(this.mLayoutManager, mExamCenterListIntermediary);
        this.mSearchCategoryTagView = new SearchTagView(getContext());
        this.mSearchCategoryAdapter = new EleSearchCategoryAdapter(getContext());
        this.mSearchCategoryTagView.setAdapter(mSearchCategoryAdapter);
        this.mSearchCategoryTagView.setOnSelectChangeListener();
        this.mSearchCategoryTagView.setOnLoadTagListener(this);
        // A tag selection replaces the filter, resets paging and reloads from page 0, then
        // rebuilds the condition text from the titles and the current order title.
        this.mSearchCategoryTagView.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {
            @Override
            public void onSelectChangeListener(List<String> tagIds, String titles, String aliasTagName) {
                mTagIdsOfFilterCondition.clear();
                mTagIdsOfFilterCondition.addAll(tagIds);
                mSearchConditionTitle = titles;
                resetLoadExamListByTagIds();
                if (titles == null || titles.isEmpty()) {
                    mTvSearchCondition.setText(mOrderTitle);
                } else {
                    mTvSearchCondition.setText(titles + SEPARATOR + mOrderTitle);
                }
            }
        });
        // Tags arrive asynchronously; onLoadTagSuccess then re-applies the ids already in the
        // filter.
        this.mSearchCategoryTagView.requestNetWorkData(CUSTOM_TYPE);
        this.mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), this.mRvList, this.mRecyclerViewHeaderFooterAdapter);

        // Second header, holding the status label and the sort radio group.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.hyeec_paper_sort_search_view, null);
        mTvStatusType = (TextView) headView.findViewById(R.id.tv_status_type);
        mRgSortHead = (RadioGroup) headView.findViewById(R.id.rg_sort_search);
        mRbSortComprehensive = (RadioButton) headView.findViewById(R.id.ele_rb_sort_comprehensive);
        mRbSortNew = (RadioButton) headView.findViewById(R.id.ele_rb_sort_new);
        mRbSortHot = (RadioButton) headView.findViewById(R.id.ele_rb_sort_hot);
        // Runs before mStatusTypeDialog is created, so the dialog branch in
        // updateStatusTypeSilence is skipped; the dialog receives the same value a few lines
        // below.
        updateStatusTypeSilence(currentStatusType);
        // Header order fixes the positions: tag view at 0, sort head at 1. The scroll listener's
        // "> 1" test and doScroll's jump to position 2 rely on it.
        this.mRecyclerViewHeaderFooterAdapter.addHeader(this.mSearchCategoryTagView);
        this.mRecyclerViewHeaderFooterAdapter.addHeader(headView);
        this.mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
        this.mRvList.setLayoutManager(this.mLayoutManager);
        this.mRvList.setHasFixedSize(true);
        this.mRvList.setAdapter(this.mRecyclerViewHeaderFooterAdapter);

        mStatusTypeDialog = new StatusTypeDialog();
        mStatusTypeDialog.setCurrentStatusType(currentStatusType);
        mStatusTypeDialog.setOnTypeClickListener(new StatusTypeDialog.OnTypeClickListener() {
            @Override
            public void onClick(View v, int statusType) {
                // Reloads only on an actual change; the new value is stored before the request
                // reads currentStatusType.
                if (currentStatusType != statusType) {
                    updateStatusTypeSilence(statusType);
                    mSrlContainer.setRefreshing(true);
                    loadExamListByTagIds(false);
                }
            }
        });
    }

    /**
     * 加载考试列表
     *
     * @param isLoadMore 是否为加载更多
     */
    private void loadExamListByTagIds(final boolean isLoadMore) {
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            // With no network, the failure view replaces the list only when there is nothing to
            // show; existing rows stay as they are.
            if (mExamList.isEmpty()) {
                this.mCommonStateView.showNetWorkConnectFailed();
            }
            this.mSrlContainer.setRefreshing(false);
            Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_network_exception));
            return;
        }

        // Ceiling division. Example: a total of 45 gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages; a
        // total of 40 gives 2; a total of 0 gives 0, which blocks load-more.
        if (mTotalCount % PAGE_SIZE > 0) {
            mMaxPageNo = (mTotalCount / PAGE_SIZE) + 1;
        } else {
            mMaxPageNo = mTotalCount / PAGE_SIZE;
        }
        //如果是加载更多
        if (isLoadMore) {
            // Load-more needs a known total and a remaining page. With 3 pages, mPageNo 2 may
            // still load, but 3 stops. Before the first response the total is 0, so load-more
            // returns.
            if (mMaxPageNo <= 0 || mPageNo >= mMaxPageNo) {
                return;
            }
        } else if (!this.mIsLoading) {   //如果是下拉刷新
            // A pull-to-refresh or filter change restarts at page 0 unless it is dropped below. The
            // list itself is only replaced when the response arrives in updateExamList.
            mPageNo = 0;
        }

        // A second call while one is in flight is dropped. resetLoadExamListByTagIds and the sort
        // listener clear mIsLoading first to force a new request, and the bumped mRequestSeq then
        // makes the older request's callbacks return early.
        if (!this.mIsLoading) {
            this.mIsLoading = true;
            final int requestSeq = ++mRequestSeq;
            Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading));
            String statusType = null;
            // Status 0 and any value outside 1 to 3 leave statusType null, so no status filter is
            // sent.
            switch (currentStatusType) {
                case 1:
                    statusType = "1";
                    break;
                case 2:
                    statusType = "2";
                    break;
                case 3:
                    statusType = "3";
                    break;
                default:
                    break;
            }

            // The base fragment's scheduler transformer is applied before subscribing, so the
            // callbacks below run wherever that transformer directs.
            Observable.Transformer transformer = transformSchedulers();
            getDataLayer().getExamCenterService()
                    .getExamListByTagIds(mPageNo, PAGE_SIZE, mTagIdsOfFilterCondition, mOrderBy, statusType)
                    .compose(transformer)
                    .subscribe(new Action1<ExamList>() {
                        @Override
                        public void call(ExamList response) {
                            // The response can arrive after the fragment is detached. Touching
                            // views or calling getString then would fail, so the result is
                            // dropped, after mIsLoading has been cleared.
                            if (requestSeq != mRequestSeq) {
                                return;
                            }
                            // Cleared for the current request even when the fragment is detached,
                            // so a later refresh or load-more is not blocked.
                            mIsLoading = false;
                            if (isAdded()){
                                Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading_success));
                                // Advanced before the list update. Example: a refresh asks for
                                // page 0, and its response sets mPageNo to 1, so the next
                                // load-more asks for page 1.
                                mPageNo++;
                                if (mSrlContainer.isRefreshing()) {
                                    mSrlContainer.setRefreshing(false);
                                }
                                updateExamList(response, isLoadMore);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (requestSeq != mRequestSeq) {
                                return;
                            }
                            // As on success, clearing the flag lets the user retry by pulling down
                            // or scrolling to the footer.
                            mIsLoading = false;
                            if (isAdded()){
                                Logger.write(Log.ERROR, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading_failed) + throwable.getMessage());
                                if (mRvLoadMoreUtil.getLoadState() == 0) {
                                    mRvLoadMoreUtil.setBottomState(1);
                                }

                                if (mSrlContainer.isRefreshing()) {
                                    mSrlContainer.setRefreshing(false);
                                }

                                // The throwable's message is shown to the user as is.
                                showMessage(throwable.getMessage());
                            }
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            // The page's lifecycle ends the request at onStop (a detach passes
                            // through it) with neither a result nor an error.
                            if (requestSeq == mRequestSeq) {
                                mIsLoading = false;
                            }
                        }
                    });
        }
    }

    /**
     * 考试列表
     */
    public static ExamCenterListFragment newInstance() {
        // Builds the fragment with its argument bundle through FragmentBuilder.
        return FragmentBuilder.create(new ExamCenterListFragment())
                .build();
    }

    public static ExamCenterListFragment newInstance(String tagId) {
        // Stores the tag id in the arguments under TAG_ID_FROM_RECOMMEND.
        return FragmentBuilder.create(new ExamCenterListFragment())
                .putSerializable("TAG_ID_FROM_RECOMMEND", tagId)
                .build();
    }

    /**
     * 重置数据再加载考试列表
     */
    private void resetLoadExamListByTagIds() {
        // Every paging field is reset, and mIsLoading is cleared so that an in-flight request
        // cannot drop this reload. The adapter is notified only when the new response arrives in
        // updateExamList.
        this.mPageNo = 0;
        this.mMaxPageNo = 0;
        this.mTotalCount = 0;
        this.mIsLoading = false;
        this.mExamList.clear();
        this.mSrlContainer.setRefreshing(true);
        this.loadExamListByTagIds(false);
    }

    /**
     * 设置加载更多监听
     */
    private void setLoadMoreListener() {
        // The load-more utility calls back when the list reaches its footer; the page limit check
        // in loadExamListByTagIds decides whether a request is made.
        this.mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadExamListByTagIds(true);
            }
		});
	}

    private void setOnCheckedChangeListener() {
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reloads only when the order actually changes. Checking the button that is
                // already selected, as updateSortStatus can do, still refreshes the title below.
                boolean isLoad = false;
                if (checkedId == R.id.ele_rb_sort_comprehensive) {
                    if (mOrderBy != 0) {
                        mOrderBy = 0;
                        mOrderTitle = getString(R.string.hyeec_sort_comprehensive);
                        isLoad = true;
                    }
                } else if (checkedId == R.id.ele_rb_sort_new) {
                    if (mOrderBy != 1) {
                        mOrderBy = 1;
                        mOrderTitle = getString(R.string.hyeec_sort_latest);
                        isLoad = true;
                    }
                } else if (checkedId == R.id.ele_rb_sort_hot) {
                    if (mOrderBy != 2) {
                        mOrderBy = 2;
                        mOrderTitle = getString(R.string.hyeec_sort_hottest);
                        isLoad = true;
                    }
                }
                if (isLoad) {
                    // The footer is set to state 3 before the reload, the same state
                    // updateExamList uses when more pages remain.
                    mRvLoadMoreUtil.setBottomState(3);
                    mSrlContainer.setRefreshing(true);
                    // Clears the in-flight guard so the new order is requested even while an older
                    // request runs; that older request's result is then ignored by its sequence
                    // check.
                    mIsLoading = false;
                    loadExamListByTagIds(false);
                }
                // Runs on every check change, so the condition text always reflects the current
                // order title.
                setSortTitle();
            }
        });
    }

    private void setSortTitle() {
        // Reads the titles back from the tag view, so the text matches its selection even after
        // doJump or the popup changed it.
        mSearchConditionTitle = mSearchCategoryTagView.getFilterConditionTitles();
        if (mSearchConditionTitle == null || mSearchConditionTitle.isEmpty()) {
            mTvSearchCondition.setText(mOrderTitle);
        } else {
            mTvSearchCondition.setText(mSearchConditionTitle + SEPARATOR + mOrderTitle);
        }
    }

	/**
	 * 展示排序弹出框
	 */
    private void showConditionPopupWindow() {
        final View parent = getView();
        // The popup receives the current order and status. Its grid is filled lazily through the
        // callback once the grid view exists.
        mPpwSearchCondition = new ExamCenterSearchConditionPpw(getContext(), mOrderBy, currentStatusType, new ExamCenterSearchConditionPpw.OnGridViewAfterCreate() {
            @Override
            public void onAfterCreate(GridView gridView) {
                // A separate adapter shows the same tag data as the header, with the "all" option
                // enabled; a pick there is mirrored into the header tag view.
                EleSearchCategoryAdapter adapter = new EleSearchCategoryAdapter(getContext());
                adapter.setShowAll(true);
                adapter.setDataList(mSearchCategoryTagView.getDataList());
                gridView.setAdapter(adapter);
                adapter.setOnSelectChangeListener(new EleSearchCategoryAdapter.OnSelectChangeListener() {
                    @Override
                    public void OnSelectChangeListener(String str) {
                        // An empty selection leaves the filter unchanged, but the popup still
                        // updates the title, hides the floating bar and closes.
                        if (!TextUtils.isEmpty(str)) {
                            mSearchCategoryTagView.setTagSelectedPosition(str);
                            mTagIdsOfFilterCondition.clear();
                            mTagIdsOfFilterCondition.addAll(mSearchCategoryTagView.getTagIdsOfFilterCondition());
                            mSearchCategoryTagView.setAdapter(mSearchCategoryAdapter);
                            resetLoadExamListByTagIds();
                        }
                        setSortTitle();
                        mLlFloatSearchCondition.setVisibility(View.GONE);
                        mPpwSearchCondition.dismiss();
                    }
                });
            }
        }, true);
        mPpwSearchCondition.setOnOrderChangeListener(new ExamCenterSearchConditionPpw.OnOrderChangeListener() {
            @Override
            public void onOrderChange(int orderBy) {
                // Routed through the radio buttons, so the sort listener remains the single place
                // that reloads on an order change.
                updateSortStatus(orderBy);
            }
        });
        mPpwSearchCondition.setOnStatusTypeChangeListener(new ExamCenterSearchConditionPpw.OnStatusTypeChangeListener() {
            @Override
            public void onStatusTypeChange(int currentStatusType) {
                // Unlike the status dialog's listener, this reloads even when the status did not
                // change.
                updateStatusTypeSilence(currentStatusType);
                mSrlContainer.setRefreshing(true);
                loadExamListByTagIds(false);
            }
        });
        // Anchored to the fragment's root view, with offsets of its width and minus its height.
        mPpwSearchCondition.showAsDropDown(parent, parent.getWidth(), -parent.getHeight());
    }

    /**
     * 更新试卷列表
     *
     * @param response   结果
     * @param isLoadMore 是否为加载更多
     */
    private void updateExamList(ExamList response, boolean isLoadMore) {
        // A null response changes nothing; the caller has already stopped the refresh spinner.
        if (response != null) {
            // The reported total feeds mMaxPageNo on the next load and the footer decision below.
            mTotalCount = response.getTotalCount();
            List<ExamList.Exam> items = response.getItems();
            List<LearningUnit> learningUnits = new ArrayList<>();
            if (items != null) {
                for (ExamList.Exam item : items) {
                    LearningUnit.Builder builder = new LearningUnit.Builder()
                            .setTitle(item.getTitle())
                            .setCover(item.getCoverUrl())
                            .setUnitId(item.getExamId())
                            .setUnitType("exam_painter");
                    // A status that is not numeric stays 0, which matches none of 50, 60 or 70, so
                    // the unit's status is left unset.
                    int status = 0;
                    try {
                        status = Integer.valueOf(item.getStatus());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Server codes are mapped to unit status values: 60 gives 1, 50 gives 0, and
                    // 70 gives 2.
                    if (status == 60) {
                        builder.setStatus(1);
                    } else if (status == 50) {
                        builder.setStatus(0);
                    } else if (status == 70) {
                        builder.setStatus(2);
                    }

                    ExamUnitExtra.ExtraData extraData = new ExamUnitExtra.ExtraData();
                    extraData.setBeginTime(item.getBeginTime());
                    extraData.setEndTime(item.getEndTime());
                    // Numeric fields become strings through concatenation, as the extra data takes
                    // them in that form.
                    extraData.setDuration(item.getDuration() + "");
                    extraData.setUserCount(item.getExamineeCount() + "");
                    ExamUnitExtra extra = new ExamUnitExtra(extraData);
                    builder.setExtraData(extra);


                    builder.addCmd(ExamCenterGoPageHelper.getExamClickCmp(item));

                    learningUnits.add(builder.createLearningUnit());
                }
            }
            this.mCommonStateView.showContent();
            // An empty page replaces the whole list with a single placeholder unit, even during
            // load-more. It sets the footer to state 4 and cancels any pending auto-scroll.
            if (items == null || items.isEmpty()) {
                this.mExamList.clear();
                this.mExamList.add(new LearningUnit.Builder()
                        .setUnitId("ITEM_IS_EMPTY")
                        .createLearningUnit());
                this.mExamCenterListIntermediary.setDataList(this.mExamList);
                this.mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                this.mRvLoadMoreUtil.setBottomState(4);
                mLlFloatSearchCondition.setVisibility(View.GONE);
                mIsNeedScrollAuto = false;
            } else {
                // Load-more appends after the rows already shown; a refresh replaces them with
                // this page.
                if (isLoadMore) {
                    mExamList.addAll(learningUnits);
                } else {
                    this.mExamList.clear();
                    this.mExamList.addAll(learningUnits);
                }
                this.mExamCenterListIntermediary.setDataList(this.mExamList);
                this.mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                // doScroll also clears the flag; it runs after the notify, so the layout manager
                // scrolls over the new rows.
                if (mIsNeedScrollAuto) {
                    doScroll();
                    mIsNeedScrollAuto = false;
                }
                // Example: with a total of 45, the footer moves to state 2 once the intermediary
                // holds 45 items; at 40 items it stays at 3, so load-more remains possible.
                if (mExamCenterListIntermediary.getItemCount() >= response.getTotalCount()) {
                    this.mRvLoadMoreUtil.setBottomState(2);
                } else {
                    this.mRvLoadMoreUtil.setBottomState(3);
                }

            }
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Ln.d("start");
        // Order matters: lists before views, because the tag listener uses them; views before
        // events, because the listeners need those views; then the first page.
        this.initData();
        this.initView();
        this.initEvents();
        this.loadExamListByTagIds(false);
        Ln.d("end");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_exam_center_list;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The floating bar opens the full condition popup, while the status label opens the status
        // dialog.
        if (id == R.id.ll_float_search_condition) {
            this.showConditionPopupWindow();
        } else if (id == R.id.tv_status_type) {
            mStatusTypeDialog.show(getFragmentManager(), "StatusTypeDialog");
        }
    }

    @ReceiveEvents(name = "VtEventCmd")
    public void onCmd(String name, String cmd) {
        // A command such as "exam:123" yields the exam id "123" from the part after the first
        // colon, which is passed to the prepare screen.
        if (cmd != null && cmd.startsWith("exam:")) {
            String split[] = cmd.split(":");
            String examId = split[1];
            PrepareConfig config = new PrepareConfig.Builder().setExamId(examId).build();
            MeasurePrepareActivity.launchCompetition(getContext(), config);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mRvList is null if the view was never created.
        if (this.mRvList != null) {
            this.mRvList.clearOnScrollListeners();
        }
    }

    @Override
    public void onHandleReadyResume() {
        super.onHandleReadyResume();
        DataAnalysisUtil.onAnalyticsEvent(getContext(), "ele2_exam_list");
        // Stops a spinner left running across a pause; a request still in flight will update the
        // list when it returns.
        if (mSrlContainer != null && mSrlContainer.isRefreshing()) {
            mSrlContainer.setRefreshing(false);
        }
    }

    @Override
    public void onLoadTagFail(String msg) {
        Ln.e("tag load fail.");
    }

    @Override
    public void onLoadTagSuccess(List<String> tagIds) {
        if (!isAdded()) {
            Ln.e("exam center fragment isAdded false.");
            return;
        }

        // Re-selects the current filter ids in the freshly loaded tags, for example after
        // pull-to-refresh reloads them.
        if (this.mTagIdsOfFilterCondition != null) {
            for (String tagId : this.mTagIdsOfFilterCondition) {
                this.mSearchCategoryTagView.setTagSelectedPosition(tagId);
            }
        }
    }

    @Override
	public void onRefresh() {
        // A pull-down reloads the tag list as well as page 0 of the exams.
        mSearchCategoryTagView.requestNetWorkData(CUSTOM_TYPE);
		this.loadExamListByTagIds(false);
	}

	/**
	 * 更新排序高亮
	 * @param orderBy 排序方式
	 */
    public void updateSortStatus(int orderBy) {
        // 0 综合排序(默认) 1最新 2最热
        switch (orderBy) {
            // Checking a button fires the radio group listener, which reloads only if the order
            // changed; unknown values fall back to comprehensive.
            case 0:
                mRbSortComprehensive.setChecked(true);
                break;
            case 1:
                mRbSortNew.setChecked(true);
                break;
            case 2:
                mRbSortHot.setChecked(true);
                break;
            default:
                mRbSortComprehensive.setChecked(true);
                break;
        }
    }

	/**
	 * 更新状态类型
	 * @param currentStatusType 考试状态
	 */
	public void updateStatusTypeSilence(int currentStatusType) {
        // Updates the state and the label without reloading; callers start the load themselves.
        // The value must be a valid index into the hyeec_status_type array.
        this.currentStatusType = currentStatusType;
        mTvStatusType.setText(getResources().getStringArray(R.array.hyeec_status_type)[this.currentStatusType]);
		if(mStatusTypeDialog != null) {
			mStatusTypeDialog.setCurrentStatusType(currentStatusType);
			// Closes the dialog once its choice has been applied.
			if(mStatusTypeDialog.isVisible()) {
				mStatusTypeDialog.dismiss();
			}
		}
    }
}
