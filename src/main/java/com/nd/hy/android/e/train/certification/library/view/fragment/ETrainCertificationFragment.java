/*
 * Shows a paged list of training items that can be filtered by tags and status and sorted three
 * ways. Every filter change (tag header, sort radio group, status dialog, condition popup, bus
 * events, pull-to-refresh) updates the shared fields tagIds, orderBy or currentStatusType and then
 * calls requestData. requestData subscribes to a TrainInfoStore observable, and getTrainInfoList
 * applies the result on the main thread to dataList, the adapter, the empty-state headers and the
 * load-more footer. The fields isLoading, isForceUpdate and pageIndex coordinate requests that
 * overlap. afterCreate must run initView before requestData and initEvents, because both use the
 * views that initView creates.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.adapter.TrainListAdapter;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.utils.timer.ETrainCertificationServerTimeUtils;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseFragment;
import com.nd.hy.android.e.train.certification.library.view.base.FragmentBuilder;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.ETrainCertificationSearchConditionPopupWindow;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EmptyView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.ListViewLoadMoreUtil;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.StatusTypeDialog;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;
import com.nd.hy.e.train.certification.data.model.TrainInfoItem;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.store.TrainInfoStore;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 培训认证Fragment
 */
public class ETrainCertificationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SearchTagView.OnLoadTagListener {

    /**
     * Category type sent with every tag request to the search tag view.
     */
    private static final String CUSTOM_TYPE = "auxo-train";
    /**
     * Joins the filter-condition title and the sort title in the condition label, e.g. "A • B".
     */
    private static final String SEPARATOR = " • ";
    /**
     * 综合排序
     */
    public static final int ORDER_BY_SYNTHETICAL = 0;
    /**
     * 最新排序
     */
    public static final int ORDER_BY_LATEST = 1;
    /**
     * 最热排序
     */
    public static final int ORDER_BY_HOTTEST = 2;

    /**
     * 全部课程状态
     */
    public static final int STATUS_ALL = 0;
    /**
     * 报名中
     */
    public static final int STATUS_OPENING = 1;
    /**
     * 待开班
     */
    public static final int STATUS_WAITING = 2;
    /**
     * 已结束
     */
    public static final int STATUS_FINISH = 3;

    /**
     * 筛选条件标题
     */
    private String searchConditionTitle;
    /**
     * Sort title shown after the filter title. It starts as the synthetical title and is replaced
     * whenever the sort radio group changes orderBy.
     */
    private String orderTitle;
    /**
     * Floating condition bar, shown only while the list is scrolled past its first row. Tapping it
     * opens the condition popup.
     */
    private LinearLayout mLlFloatSearchCondition;
    private TextView mTvSearchCondition;

    private FragmentActivity mFragmentActivity;

    private View mVDivider;

    private View mSortHeaderView;

    private RadioGroup mRgSortHead;
    private RadioButton mRbSortSynthetical;
    private RadioButton mRbSortLatest;
    private RadioButton mRbSortHottest;

    /**
     * True while the 100dp spacer and the EmptyView are attached as list headers. It ensures they
     * are added once on an empty result and removed once when items arrive.
     */
    private boolean isShowEmptyView = false;
    private EmptyView mEmptyView;
    private SwipeRefreshLayout mSrlTrainCertification;
    private ListView mLvTrainCertification;
    private EleSearchCategoryAdapter mSearchCategoryAdapter;
    private SearchTagView mSearchTagView;

    private TrainListAdapter mAdapter;
    /**
     * All pages loaded so far. It is cleared on every non-append result and appended to on
     * load-more.
     */
    private List<TrainInfoItem> dataList;

    /**
     * 偏移量-当前个数 (偏移量从 0开始)
     */
    private int offset;

    /**
     * 获取总条数
     */
    private int totalCount;

    /**
     * 当前页
     */
    private int pageIndex;

    /**
     * 每页个数
     */
    private int pageSize = 10;

    /**
     * 排序
     */
    @Restore
    private int orderBy = 0;

    /**
     * Index into the ele_etc_status_type string array and the status value sent with each request.
     * 0 is STATUS_ALL.
     */
    private int currentStatusType = 0;

    private ListViewLoadMoreUtil mLvLoadMoreUtil;
    private CommonStateView mCommonStateView;

    // 是否正在请求网络数据
    private boolean isLoading = false;
    // 是否正在强制刷新数据
    private boolean isForceUpdate = false;
    // 是否需要自动滚动到顶部
    private boolean isNeedScrollAuto = false;

    /**
     * Selected tag ids sent with each request. It is replaced, never merged, on every tag
     * selection.
     */
    private List<String> tagIds = new ArrayList<>();

    /**
     * Kept so requestData can unsubscribe a request in flight when a new non-append request
     * starts.
     */
    private Subscription mSubscription;

    private ETrainCertificationSearchConditionPopupWindow popupWindow;

    private StatusTypeDialog mStatusTypeDialog;

    private TextView mTvStatusType;

    /**
     * Builds the fragment through FragmentBuilder rather than the bare constructor.
     */
    public static ETrainCertificationFragment newInstance() {
        return FragmentBuilder.create(new ETrainCertificationFragment()).build();
    }

    private void bindData() {
        this.getTrainInfoList(TrainInfoStore.get().query(), false, false);
    }

    /**
     * The scroll listener does three jobs: swipe-to-refresh is allowed only when the list sits
     * exactly at its top, the floating condition bar appears once the first row scrolls away, and
     * reaching the footer triggers the next page.
     */
    private void bindScrollListener() {
        mLvTrainCertification.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the search tag header, so the list is near its top.
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = view.getChildAt(firstVisibleItem);
                    if (firstVisibleItemView != null) {
                        // 如果firstVisibleItemView.getY()=0 时，则表示滑动到了头部位置
                        mSrlTrainCertification.setEnabled(firstVisibleItemView.getY() == 0);
                    }
                    mLlFloatSearchCondition.setVisibility(View.GONE);
                } else {
                    // Past the first row, pull-to-refresh is disabled so scrolling up doesn't
                    // start a refresh.
                    mSrlTrainCertification.setEnabled(false);
                    mLlFloatSearchCondition.setVisibility(View.VISIBLE);
                }
                setSearchCondition2Tv();
                // 列表尚未布局完成时不处理
                if (mLvTrainCertification.getLastVisiblePosition() == -1) {
                    return;
                }
                // 翻页加载
                // 上一次数据请求完毕，才进行下次加载
                if (mSearchTagView.getDataList() != null && mLvTrainCertification.getLastVisiblePosition() + 1
                    < totalCount + mLvTrainCertification.getFooterViewsCount() +
                    mLvTrainCertification.getHeaderViewsCount() && mLvTrainCertification.getLastVisiblePosition() >= mLvTrainCertification.getAdapter().getCount() - 1 && (mLvLoadMoreUtil.getLoadState() == 3)) {
                    // 修改状态为加载中
                    mLvLoadMoreUtil.setBottomState(0);
                    requestData(true);
                }
            }
        });
    }

    /**
     * 按标签和排序进行筛选查询
     *
     * @param p 标签ID和排序
     */
    @ReceiveEvents(name = "method_tag_filter_of_train_certification")
    private void doJump(final String[] p) {
        // p needs at least two entries: the tag id and the order. A non-empty order that isn't a
        // number makes Integer.valueOf throw.
        String tagId = p[0];
        String order = p[1];
        if (TextUtils.isEmpty(tagId)) {
            tagId = "";
        }
        // Makes the next non-empty successful result scroll the list back to its top, through
        // doScroll.
        isNeedScrollAuto = true;
        // 清除之前选中的标签
        mSearchTagView.clearSeletedTags();
        mSearchTagView.setTagSelectedPosition(tagId);
        mSearchCategoryAdapter.notifyDataSetChanged();
        searchConditionTitle = mSearchTagView.getFilterConditionTitles();
        setSearchCondition2Tv();
        tagIds.clear();
        tagIds.add(tagId);
        // Set before check() below so the RadioGroup listener consumes this flag instead of
        // starting its own request. The single requestData at the end of the method then loads
        // with both the new tag and the new order.
        isForceUpdate = true;
        if (!TextUtils.isEmpty(order)) {
            // 0 checks synthetical, 1 checks latest, and any other number checks hottest.
            orderBy = Integer.valueOf(order);
            mRgSortHead.check(orderBy == 0 ? R.id.ele_etc_rb_sort_synthetical :
                orderBy == 1 ? R.id.ele_etc_rb_sort_new : R.id.ele_etc_rb_sort_hot);
        } else {
            orderBy = 0;
            mRgSortHead.check(R.id.ele_etc_rb_sort_synthetical);
        }
        requestData(false);
    }

    /**
     * Scrolls at most once per request: the flag is cleared as soon as it is acted on.
     */
    private void doScroll() {
        if (isNeedScrollAuto) {
            isNeedScrollAuto = false;
            mLvTrainCertification.requestFocus();
            mLlFloatSearchCondition.setVisibility(View.GONE);
            // Puts position 0, the tag header, flush with the top edge. The floating bar is hidden
            // because that row is visible again.
            mLvTrainCertification.setSelectionFromTop(0, 0);
        }
    }

    /**
     * isNetwork is true for requests made by requestData. Only those update totalCount and
     * pageIndex and stop the refresh spinner, which is started here for every call. isLoadMore
     * decides between appending and replacing dataList.
     */
    private void getTrainInfoList(Observable<TrainInfoList> parse, final boolean isNetwork, final boolean isLoadMore) {
        mSrlTrainCertification.setRefreshing(true);
        mSubscription = parse.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            new Action1<TrainInfoList>() {
                @Override
                public void call(TrainInfoList list) {
                    // Both flags are cleared on every result, so the next request or sort check is
                    // handled normally.
                    isLoading = false;
                    isForceUpdate = false;
                    Logger.write(android.util.Log.INFO, "E_TRAIN_CERTIFICATE", "getTrainInfoList success");
                    if (isNetwork) {
                        totalCount = list.getTotalCount();
                        // pageIndex advances only while it is below totalCount / pageSize (integer
                        // division). Example: total 25 with size 10 gives 2, so pages 0, 1 and 2
                        // are requested, and then the index stays at 2.
                        if (pageIndex < totalCount / pageSize) {
                            pageIndex++;
                        }
                        mSrlTrainCertification.setRefreshing(false);
                    }
                    // 不是加载更多时清空旧数据
                    if (!isLoadMore) {
                        // A non-append result replaces the whole list, which is how filter, sort
                        // and refresh changes discard old rows.
                        dataList.clear();
                    }
                    if (list != null) {
                        mCommonStateView.showContent();
                        dataList.addAll(list.getItems());
                        if (dataList.size() == 0) {
                            if (!isShowEmptyView) {
                                // Empty result: a 100dp spacer and the EmptyView go in as
                                // non-selectable headers below the tag and sort headers, and the
                                // footer is reset to idle.
                                mLvTrainCertification.addHeaderView(mVDivider, null, false);
                                mLvTrainCertification.addHeaderView(mEmptyView, null, false);
                                mLvLoadMoreUtil.setBottomState(3);
                                isShowEmptyView = true;
                            }
                        } else {
                            if (isShowEmptyView) {
                                mLvTrainCertification.removeHeaderView(mEmptyView);
                                mLvTrainCertification.removeHeaderView(mVDivider);
                                isShowEmptyView = false;
                            }
                            // offset counts the items loaded so far. Example: 20 of 25 loaded
                            // keeps the footer idle (3) for the next page, and after the third
                            // page 25 >= 25 sets state 2, which the scroll check never loads past.
                            offset = dataList.size();
                            if (offset >= list.getTotalCount()) {
                                mLvLoadMoreUtil.setBottomState(2);
                            } else {
                                // 重置状态为成功，用于下次加载
                                mLvLoadMoreUtil.setBottomState(3);
                            }
                            // The adapter gets the data before doScroll so the scroll lands on the
                            // new rows.
                            mAdapter.setData(dataList);
                            doScroll();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            },
            new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    Logger.write(android.util.Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainInfoList fail " + e.getMessage());
                    isLoading = false;
                    isForceUpdate = false;
                    mSrlTrainCertification.setRefreshing(false);
                    // With nothing on screen the whole view shows the failure state. Otherwise the
                    // footer goes to state 1, which the footer click turns into a retry.
                    if (dataList.size() == 0) {
                        mCommonStateView.showLoadFail();
                    } else {
                        mLvLoadMoreUtil.setBottomState(1);
                    }
                    showMessage(e.getMessage());
                }
            });
    }

    /**
     * Listeners are attached only after initView has created every view they reference.
     */
    private void initEvents() {
        setOnItemClickListener();
        bindScrollListener();
        setOnClickListener();
        setOnCheckedChangeListener();
        setBottomClick();
        mSrlTrainCertification.setOnRefreshListener(this);
    }

    /**
     * Finds the layout views and builds the list's header views, adapters and status dialog. It
     * must run before any request, because getTrainInfoList uses dataList, the adapter and the
     * state views created here.
     */
    private void initView() {
        mFragmentActivity = this.getActivity();
        orderTitle = mFragmentActivity.getResources().getString(R.string.ele_ets_search_tag_synthetical);
        mLlFloatSearchCondition = (LinearLayout) findView(R.id.ll_float_search_condition);
        mTvSearchCondition = (TextView) findView(R.id.tv_search_condition);
        mSrlTrainCertification = (SwipeRefreshLayout) findView(R.id.srl_train_certification);
        mLvTrainCertification = (ListView) findView(R.id.lv_train_certification);
        mCommonStateView = (CommonStateView) findView(R.id.csv_train_certification);

        mEmptyView = new EmptyView(mFragmentActivity);
        mVDivider = new View(mFragmentActivity);
        // Spacer row 100dp tall, placed above the EmptyView in the empty state.
        AbsListView.LayoutParams layout = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtils.dip2px(mFragmentActivity, 100));
        mVDivider.setLayoutParams(layout);

        // The footer helper starts in the idle state 3, so the first scroll to the bottom can load
        // more.
        mLvLoadMoreUtil = new ListViewLoadMoreUtil(mFragmentActivity, mLvTrainCertification, pageSize);
        mLvLoadMoreUtil.setBottomState(3);

        mTvSearchCondition.setText(orderTitle);

        // Inflated without a parent because it is added to the list below as a header.
        mSortHeaderView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.ele_etc_common_sort_head, null);
        mRgSortHead = (RadioGroup) mSortHeaderView.findViewById(R.id.ele_etc_rg_common_sort_head);
        mTvStatusType = (TextView) mSortHeaderView.findViewById(R.id.tv_status_type);
        mRbSortSynthetical = (RadioButton) mSortHeaderView.findViewById(R.id.ele_etc_rb_sort_synthetical);
        mRbSortLatest = (RadioButton) mSortHeaderView.findViewById(R.id.ele_etc_rb_sort_new);
        mRbSortHottest = (RadioButton) mSortHeaderView.findViewById(R.id.ele_etc_rb_sort_hot);
        mSearchTagView = new SearchTagView(mFragmentActivity);

        mSearchCategoryAdapter = new EleSearchCategoryAdapter(mFragmentActivity);
        mSearchTagView.setAdapter(mSearchCategoryAdapter);
        mSearchTagView.setOnSelectChangeListener();
        mSearchTagView.setOnLoadTagListener(this);
        // A tag selection replaces tagIds, stores the condition title and reloads from page 0. The
        // label is then rebuilt as title, separator and sort title, or just the sort title when
        // the title is empty.
        mSearchTagView.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {
            @Override
            public void onSelectChangeListener(List<String> tagIds, String conditionTitle, String tagTitle) {
                ETrainCertificationFragment.this.tagIds.clear();
                // 选中子标签
                if (tagIds != null) {
                    ETrainCertificationFragment.this.tagIds.addAll(tagIds);
                }
                // 保存筛选标题
                searchConditionTitle = conditionTitle;
                reLoadTrainInfoListByTagIds();
                if (conditionTitle == null || conditionTitle.isEmpty()) {
                    mTvSearchCondition.setText(orderTitle);
                } else {
                    mTvSearchCondition.setText(conditionTitle + SEPARATOR + orderTitle);
                }
            }
        });
        // Tag loading runs on its own. onLoadTagSuccess re-selects the tags in tagIds once it
        // finishes.
        mSearchTagView.requestNetWorkData(CUSTOM_TYPE);

        mAdapter = new TrainListAdapter(mFragmentActivity);
        dataList = new ArrayList<>();
        // Header order matters: the tag view is row 0, which the scroll listener checks, and the
        // sort header is row 1. The item-click offset subtracts the header count.
        mLvTrainCertification.addHeaderView(mSearchTagView);
        mLvTrainCertification.addHeaderView(mSortHeaderView);
        mLvTrainCertification.setAdapter(mAdapter);

        // currentStatusType is used directly as an array index, so it must stay within the array's
        // bounds.
        mTvStatusType.setText(getResources().getStringArray(R.array.ele_etc_status_type)[currentStatusType]);
        mStatusTypeDialog = new StatusTypeDialog();
        mStatusTypeDialog.setCurrentStatusType(currentStatusType);
        mStatusTypeDialog.setOnTypeClickListener(new StatusTypeDialog.OnTypeClickListener() {
            @Override
            public void onClick(View v, int type) {
                // 更新状态类型
                updateStatusTypeSilence(type);
                // The dialog choice updates status silently, then reloads from the first page.
                requestData(false);
            }
        });
    }

    /**
     * Resets paging and clears rows immediately, before the new request returns, so rows from the
     * old filters aren't shown.
     */
    private void reLoadTrainInfoListByTagIds() {
        pageIndex = 0;
        totalCount = 0;
        dataList.clear();
        requestData(false);
    }

    /**
     * 刷新标签和列表
     **/
    @ReceiveEvents(name = "REFRESH_TRAIN_LIST")
    private void refreshTagAndList() {
        // The sticky copy of this event is cleared before reloading tags and the first page.
        EventBus.clearStickyEvents("REFRESH_TRAIN_LIST");
        mSearchTagView.requestNetWorkData(CUSTOM_TYPE);
        requestData(false);
    }

    /**
     * Always requests with the current tagIds, orderBy and currentStatusType, so callers set those
     * first. A non-append request restarts at page 0, while load-more uses the pageIndex that the
     * last result advanced.
     */
    private void requestData(boolean isLoadMore) {
        // A load-more made while another request is in flight is dropped, not queued. A
        // non-append request cancels the one in flight, so the new filters are picked up.
        if (!isLoading || !isLoadMore) {
            if (isLoading && mSubscription != null) {
                mSubscription.unsubscribe();
            }
            if (!isLoadMore) {
                pageIndex = 0;
            }
            isLoading = true;
            getTrainInfoList(TrainInfoStore.get().network(pageSize, pageIndex, tagIds, orderBy, currentStatusType), true, isLoadMore);
        }
    }

    /**
     * Footer taps only act in the error state 1: they switch it to loading (0) and retry the same
     * page.
     */
    private void setBottomClick() {
        mLvLoadMoreUtil.setBottomClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载出错，单击重试
                if (mLvLoadMoreUtil.getLoadState() == 1) {
                    // 修改状态为加载中
                    mLvLoadMoreUtil.setBottomState(0);
                    requestData(true);
                }
            }
        });
    }

    /**
     * 排序更改监听
     */
    private void setOnCheckedChangeListener() {
        // orderBy and orderTitle change only when the checked button differs from the current
        // order, so re-checking the current sort starts no request. When doJump has set
        // isForceUpdate, the flag is consumed and the request is left to doJump. The analytics
        // call runs only for a sort change made here.
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean isSortChanged = false;
                if (checkedId == R.id.ele_etc_rb_sort_synthetical) {
                    if (orderBy != ORDER_BY_SYNTHETICAL) {
                        orderBy = ORDER_BY_SYNTHETICAL;
                        orderTitle = mFragmentActivity.getResources().getString(R.string.ele_ets_search_tag_synthetical);
                        isSortChanged = true;
                    }
                } else if (checkedId == R.id.ele_etc_rb_sort_hot) {
                    if (orderBy != ORDER_BY_HOTTEST) {
                        orderBy = ORDER_BY_HOTTEST;
                        orderTitle = mFragmentActivity.getResources().getString(R.string.ele_etc_search_tag_hottest);
                        isSortChanged = true;
                    }
                } else if (checkedId == R.id.ele_etc_rb_sort_new) {
                    if (orderBy != ORDER_BY_LATEST) {
                        orderBy = ORDER_BY_LATEST;
                        orderTitle = mFragmentActivity.getResources().getString(R.string.ele_etc_search_tag_latest);
                        isSortChanged = true;
                    }
                }
                setSearchCondition2Tv();
                if (isForceUpdate) {
                    // 如果是强制刷新
                    isForceUpdate = false;
                } else {
                    if (isSortChanged) {
                        // The footer is reset to idle because a new sort starts the list over.
                        mLvLoadMoreUtil.setBottomState(3);
                        requestData(false);
                        TrainAnalysisUtil.ele2TrainSort(getContext(), orderTitle);
                    }
                }
            }
        });
    }

    private void setOnClickListener() {
        mTvStatusType.setOnClickListener(this);
        mLlFloatSearchCondition.setOnClickListener(this);
    }

    private void setOnItemClickListener() {
        mLvTrainCertification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts header rows. Example: with the tag and sort headers (2), tapping
                // position 2 opens item 0.
                int pos = position - mLvTrainCertification.getHeaderViewsCount();
                TrainInfoItem trainInfoItem = mAdapter.getItem(pos);
                if (trainInfoItem != null) {
                    Intent intent = new Intent(getActivity(), EleTrainCertificationTrainIntroActivity.class);
                    intent.putExtra("train_id", trainInfoItem.getTrainId());
                    intent.putExtra("train_title", trainInfoItem.getTitle());
                    getActivity().startActivity(intent);
                    TrainAnalysisUtil.ele2TrainList(getContext());
                }
            }
        });
    }

    /**
     * 综合排序的文本设置到标签条件上
     */
    private void setSearchCondition2Tv() {
        // Example: title "A" with the hottest sort reads "A • " followed by the hottest title.
        // With no title, only the sort title is shown.
        if (searchConditionTitle == null || searchConditionTitle.isEmpty()) {
            mTvSearchCondition.setText(orderTitle);
        } else {
            mTvSearchCondition.setText(searchConditionTitle + SEPARATOR + orderTitle);
        }
    }

    /**
     * Built fresh on each open, with the current order and status preselected. Its grid uses a
     * separate show-all adapter over the tag view's data list, while the list header keeps its own
     * adapter.
     */
    private void showConditionPopupWindow() {
        View parent = getView();
        popupWindow = new ETrainCertificationSearchConditionPopupWindow(
                mFragmentActivity,
                orderBy,
                currentStatusType,
                new ETrainCertificationSearchConditionPopupWindow.OnGridViewAfterCreate() {
                    @Override
                    public void OnGridViewAfterCreate(GridView gridView) {
                        EleSearchCategoryAdapter adapter =
                                new EleSearchCategoryAdapter(mFragmentActivity);
                        adapter.setShowAll(true);
                        adapter.setDataList(mSearchTagView.getDataList());
                        gridView.setAdapter(adapter);
                        adapter.setOnSelectChangeListener(new EleSearchCategoryAdapter.OnSelectChangeListener() {
                            @Override
                            public void OnSelectChangeListener(String s) {

                                // The header adapter is set again on the tag view. tagIds and the
                                // condition title are then read back from the tag view's filter
                                // state, and the list reloads from page 0.
                                mSearchTagView.setAdapter(mSearchCategoryAdapter);
                                mSearchTagView.getFilterConditions();
                                tagIds.clear();
                                if (mSearchTagView.getTagIdsOfFilterCondition() != null) {
                                    tagIds.addAll(mSearchTagView.getTagIdsOfFilterCondition());
                                }
                                // 保存筛选标题
                                searchConditionTitle = mSearchTagView.getFilterConditionTitles();
                                reLoadTrainInfoListByTagIds();
                                setSearchCondition2Tv();
                                mLlFloatSearchCondition.setVisibility(View.GONE);
                                popupWindow.dismiss();
                            }
                        });
                    }
                });
        // Order changes are routed through the radio buttons, so the RadioGroup listener updates
        // orderBy and the title and makes the request.
        popupWindow.setOnOrderChangeListener(new ETrainCertificationSearchConditionPopupWindow.OnOrderChangeListener() {
            @Override
            public void OnOrderChangeListener(int order) {
                if (order == ETrainCertificationFragment.ORDER_BY_SYNTHETICAL) {
                    mRbSortSynthetical.setChecked(true);
                } else if (order == ETrainCertificationFragment.ORDER_BY_HOTTEST) {
                    mRbSortHottest.setChecked(true);
                } else if (order == ETrainCertificationFragment.ORDER_BY_LATEST) {
                    mRbSortLatest.setChecked(true);
                }
            }
        });

        // Status changes are applied silently, then the list reloads from the first page.
        popupWindow.setOnStatusTypeChangeListener(new ETrainCertificationSearchConditionPopupWindow.OnStatusTypeChangeListener() {
            @Override
            public void OnStatusTypeChangeListener(int statusType) {
                // 更新状态
                updateStatusTypeSilence(statusType);
                requestData(false);
            }
        });

        // Anchored to the fragment's root view, offset right by its width and up by its height.
        popupWindow.showAsDropDown(parent, parent.getWidth(), -parent.getHeight());
    }

    /**
     * Server time is initialised before views are built. The first requestData runs before
     * initEvents attaches the listeners.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        ETrainCertificationServerTimeUtils.init(getContext());
        initView();
        requestData(false);
        initEvents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_train_certification_fragment;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_float_search_condition) {
            showConditionPopupWindow();

        } else if (i == R.id.tv_status_type) {
            // getContext() is cast to FragmentActivity so the dialog can use the support fragment
            // manager.
            mStatusTypeDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "StatusTypeDialog");

        }

    }

    @Override
    public void onLoadTagFail(String message) {

    }

    /**
     * After tags reload (for example on refresh), the ids still held in tagIds are selected again,
     * so the header matches the active filters.
     */
    @Override
    public void onLoadTagSuccess(List<String> categoryTagInfos) {
        mCommonStateView.showContent();
        // 重新选中标签
        if (tagIds != null) {
            for (String tagId : tagIds) {
                mSearchTagView.setTagSelectedPosition(tagId);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the tags and the first page. requestData(false) also resets pageIndex to
        // 0.
        mSearchTagView.requestNetWorkData(CUSTOM_TYPE);
        pageIndex = 0;
        requestData(false);
    }

    /**
     * 更新状态-静默
     *
     * @param status 状态类型
     */
    public void updateStatusTypeSilence(int status) {
        // Silent: only the status field, its label and the dialog's selection are updated, with no
        // request. Callers follow with requestData(false). The dialog is also dismissed if it is
        // visible.
        currentStatusType = status;
        mTvStatusType.setText(getResources().getStringArray(R.array.ele_etc_status_type)[currentStatusType]);

        if (mStatusTypeDialog != null) {
            mStatusTypeDialog.setCurrentStatusType(status);
            if (mStatusTypeDialog.isVisible()) {
                mStatusTypeDialog.dismiss();
            }
        }
    }
}
