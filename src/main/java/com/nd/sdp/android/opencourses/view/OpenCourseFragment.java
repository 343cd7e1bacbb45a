/*
 * Shows either a paged list of open courses or, when the supplied CourseProperty says it is not an
 * open course, a list of special-train items, with a tag filter header and a sort/status header at
 * the top of the list. A tag, sort or status choice made in the list headers or in their floating
 * copies updates the fields tags, sortType and statusType. requestData then reads those fields and
 * either fetches one page at offset pageIndex*PAGE_SIZE or runs the three-step special-train chain
 * that fills in totals and done counts. In afterCreate the tag, type, footer and float views must
 * be built before initListView, because the adapter adds them as headers and footer and
 * toggleTypeView writes to the floating sort view. The floating bar pinned over the list shows a
 * one-line summary when collapsed, and the full tag list plus the sort view when expanded.
 */
package com.nd.sdp.android.opencourses.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.OpenCoursesInitHelper;
import com.nd.sdp.android.opencourses.base.BaseOpenCourseFragment;
import com.nd.sdp.android.opencourses.base.CourseProperty;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.helper.ECourseManager;
import com.nd.sdp.android.opencourses.model.HasDoneItem;
import com.nd.sdp.android.opencourses.model.HasDoneList;
import com.nd.sdp.android.opencourses.model.OpenCourseEntry;
import com.nd.sdp.android.opencourses.model.OpenCourseListItem;
import com.nd.sdp.android.opencourses.model.SpecialTrainEntry;
import com.nd.sdp.android.opencourses.model.SpecialTrainItemEntry;
import com.nd.sdp.android.opencourses.model.TotalQuestionList;
import com.nd.sdp.android.opencourses.view.widget.OpenCourseSortTypeView;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OpenCourseFragment extends BaseOpenCourseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchTagView.OnLoadTagListener, OpenCourseSortTypeView.TypeListener {

    /**
     * Items per page; the request offset is pageIndex*PAGE_SIZE, so pageIndex 2 asks for items
     * from offset 40.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Backing list shared with OpenCourseListIntermediary; it is cleared when page 0 arrives and
     * appended to for later pages, and it can hold a single placeholder item whose id is
     * "no_item".
     */
    private List<OpenCourseListItem> mCourseList = new ArrayList<>();
    /**
     * Shared with SpecialTrainListIntermediary; replaced as a whole on each special-train load,
     * then annotated in place with total and done counts.
     */
    private List<SpecialTrainItemEntry> mSpecialTrainItems = new ArrayList<>();

    /**
     * Next page to request; reset to 0 for a fresh request and advanced after a response only
     * while it is below totalCount/PAGE_SIZE.
     */
    private int pageIndex;
    /**
     * Total reported by the last open-course response; the scroll listener compares it with
     * mCourseList.size() to decide whether another page exists.
     */
    private int totalCount;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;

    /**
     * tagView is a list header and scrolls away with the list; floatTagView lives in the floating
     * bar's scroll view; selections made in one are copied into the other.
     */
    private SearchTagView tagView, floatTagView;
    private EleSearchCategoryAdapter tagHeaderAdapter, floatTagAdapter;
    /**
     * Selected tag ids sent with every open-course request; null means no tag filter.
     */
    private String[] tags = null;
    /**
     * Readable title of the current tag filter, placed before the sort name in floatText.
     */
    private String tagString;

    private OpenCourseSortTypeView courseSortTypeView, floatCourseSortTypeView;
    private RelativeLayout floatView;
    private ScrollView scrollView;
    private TextView floatText;
    private View lineView;
    /**
     * Natural height of floatTagView capped at 70% of the fragment height; used to size the
     * expanded floating bar.
     */
    private int originalTagHeight;

    private View footerView;
    private RelativeLayout footerRootView;
    private ProgressBar footerProgressBar;
    private TextView footerText;

    private static final String SEPARATOR = " • ";
    /**
     * Whether the floating bar is expanded; written on every toggleFloatView call, including calls
     * that hide the bar.
     */
    private boolean isOpen = false;
    /**
     * Set when a tag or sort is preset from the arguments or a jump event; doScroll reads it once
     * after the next open-course load and clears it.
     */
    private boolean isJump = false;
    /**
     * Paging guard: while true the scroll listener starts no further page request;
     * toggleFooterView sets it and every response or error clears it.
     */
    private boolean isLoadingMore = false;

    /**
     * Status filter for getOpenCourseList; starts at 1 and changes only through
     * onStatusTypeChanged.
     */
    private int statusType = 1;
    /**
     * 0, 1 and 2 select the synthesize, newest and hottest labels in updateFloatText;
     * special-train mode forces 1.
     */
    private int sortType = 0;

    /**
     * Category key passed to tagView.requestNetWorkData when tags are fetched.
     */
    private static final String CUSTOM_TYPE = "auxo-open-course";

    /**
     * Filled from the "COURSE_PROPERTY" argument that newInstance stores; when it is null or
     * isOpenCourse() is true the fragment runs in open-course mode.
     */
    @Restore("COURSE_PROPERTY")
    CourseProperty mCourseProperty;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private View mLlTitle;
    private View mRlSearchCourse;

    /**
     * App key seen at creation or at the last key change; when it differs on resume, the tags are
     * fetched again.
     */
    private String mTmpAppKey;

    public static final OpenCourseFragment newInstance(@Nullable CourseProperty courseProperty) {
        OpenCourseFragment fragment = new OpenCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("COURSE_PROPERTY", courseProperty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @ReceiveEvents(name = "EVENT_TAG_KEY_RETURN")
    private void appKeyGet() {
    }

    /**
     * jumpParams[0] is a tag id and jumpParams[1] a sort type; an entry that is missing, empty or
     * the literal "null" is skipped. For example, {"t1","2"} selects t1 in both tag views, sets
     * sort 2 (hottest) and refreshes. Even with null params, the old filter is cleared and a
     * refresh runs. The refresh is the first page load after isJump is set, so doScroll acts on
     * it.
     */
    @ReceiveEvents(name = "OPEN_COURSE_JUMP_TAG_FILTER")
    private void doJump(String[] jumpParams) {
        Logger.d(getClass(), "enter doJump()");
        // 重置 tag filter 筛选状态
        isJump = true;
        tags = null;
        tagString = null;
        tagView.clearSeletedTags();
        if (floatTagView != null) {
            floatTagView.clearSeletedTags();
        }
        // 重新制定 tag filter
        if (jumpParams != null && jumpParams.length >= 1 && !TextUtils.isEmpty(jumpParams[0]) && !jumpParams[0].trim().equals("null")) {
            tags = new String[]{jumpParams[0]};
            tagView.setTagSelectedPosition(jumpParams[0]);

            tagString = tagView.getFilterConditionTitles();

            if (floatTagView != null) {
                floatTagView.setTagSelectedPosition(jumpParams[0]);
            }

            updateFloatText();
        }
        // 重新制定排序规则
        if (jumpParams != null && jumpParams.length >= 2 && !TextUtils.isEmpty(jumpParams[1]) && !jumpParams[1].trim().equals("null")) {
            // A non-numeric value makes Integer.valueOf throw NumberFormatException, so onRefresh
            // is not reached.
            sortType = Integer.valueOf(jumpParams[1]);
            courseSortTypeView.updateSortTypeSilence(sortType);
            floatCourseSortTypeView.updateSortTypeSilence(sortType);
            updateFloatText();
        }

        onRefresh();
    }

    /**
     * Runs once after a jump load and scrolls so the first data row sits just under the collapsed
     * floating bar. It returns early if the last row is already visible, or if the estimated
     * content height (row height × row count + bar height) is below the fragment height. For
     * example, 3 rows at 100 px plus a 50 px bar is 350, which is less than 800, so there is no
     * scroll.
     */
    private void doScroll() {
        if (!isJump) {
            return;
        }
        isJump = false;
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        // Header rows plus data rows, with the footer excluded, so lastItemPosition is the last
        // data row.
        int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
        int lastItemPosition = totalItemCount - 1;

        // 仅当列表末尾还有未显示的 item, 且内容高度超出视图时才滚动
        if (lastVisibleItemPosition >= lastItemPosition
                || AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_list_item_course_height) * mAdapter.getIntermediaryItemCount()
                + AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_float_height) < getView().getMeasuredHeight()) {
            return;
        }

        // Shows the collapsed bar first, so its measured height is available to the delayed
        // scroll.
        toggleFloatView(true, false);

        // 延时滚动到指定位置
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Position 2 is the first data row, because tagView and courseSortTypeView take
                // positions 0 and 1; the offset of the bar's height keeps that row visible below
                // the bar. The Handler posts this 150 ms after the layout pass that
                // notifyDataSetChanged triggers.
                mLayoutManager.scrollToPositionWithOffset(2, floatView.getMeasuredHeight());
            }
        }, 150);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Remembers the current app key so onReadyResume can detect a change.
        mTmpAppKey = AppFactoryConf.getAppKey();

        // A preset tag or sort in the property is applied before any view is built, and isJump is
        // set so the first load scrolls past the headers.
        if (null != mCourseProperty) {
            String tagId = mCourseProperty.getTagId();
            if (!TextUtils.isEmpty(tagId)) {
                isJump = true;
                tags = new String[]{tagId};
            }
            String sortId = mCourseProperty.getSortId();
            if (!TextUtils.isEmpty(sortId)) {
                isJump = true;
                // A non-numeric sort id throws NumberFormatException here.
                sortType = Integer.valueOf(mCourseProperty.getSortId());
            }
        }

        // Order matters: the list adapter takes tagView, courseSortTypeView and footerView as
        // header and footer, and initListView calls toggleTypeView, which needs
        // floatCourseSortTypeView and floatText from initFloatView.
        initSearchCourseView();
        initTagView();
        initTypeView();
        initFooterView();
        initFloatView();
        initListView();
        // Starts the first load of tags and data with the refresh spinner showing.
        reFreshTagAndList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_oc_frg_main;
    }

    /**
     * Builds the two faces of the floating bar: the collapsed face (floatText centered, with
     * lineView along the bottom) and the expanded face (scrollView holding floatTagView, with
     * floatCourseSortTypeView placed below it). toggleFloatView swaps these children in and out.
     * The bar starts hidden.
     */
    private void initFloatView() {
        floatView = (RelativeLayout) mRootView.findViewById(R.id.ll_float_view);

        floatText = (TextView) (LayoutInflater.from(getActivity()).inflate(R.layout.ele_oc_float_text, null));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_float_height));
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        floatText.setLayoutParams(params1);

        lineView = new View(getActivity());
        lineView.setBackgroundResource(R.color.ele_oc_bottom_divider);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_divider_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(params);

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFloatView(true, !isOpen);
            }
        });


        scrollView = new ScrollView(getActivity());
        // The id is required so that the RelativeLayout.BELOW rule in params2 can anchor the sort
        // view under the scroll view.
        scrollView.setId(R.id.ele_oc_flot_scroll_view_id);

        floatTagView = new SearchTagView(getActivity());
        floatTagAdapter = new EleSearchCategoryAdapter(getActivity());
        floatTagAdapter.setShowAll(true);//展示所有的标签
        floatTagView.setAdapter(floatTagAdapter);
        floatTagView.setOnSelectChangeListener();
        floatTagView.setOnLoadTagListener(this);
        floatTagView.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {
            @Override
            public void onSelectChangeListener(List<String> selectedCategory, String filterCondition, String subTitle) {
                // A choice in the floating tag list updates the filter, reloads from page 0, hides
                // the bar, jumps to the top and copies the choice into the in-list header.
                handleTagSelectChangedEvent(selectedCategory, filterCondition);
                requestData(false);

                toggleFloatView(false, false);
                mRecyclerView.scrollToPosition(0);

                if (tagView != null) {
                    tagView.setTagSelectedPosition(filterCondition);
                    tagView.setAdapter(tagHeaderAdapter);
                }
            }
        });
        scrollView.addView(floatTagView);

        floatCourseSortTypeView = new OpenCourseSortTypeView(getActivity());
        floatCourseSortTypeView.setSortTypeChangeListener(this);
        RelativeLayout.LayoutParams params2 = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_float_height));
        params2.addRule(RelativeLayout.BELOW, scrollView.getId());
        floatCourseSortTypeView.setLayoutParams(params2);

        toggleFloatView(false, false);
    }

    /**
     * In special-train mode, only type 1 is offered, a right button is shown and sortType is
     * forced to 1, overriding any preset sort from afterCreate.
     */
    private void initTypeView() {
        courseSortTypeView = new OpenCourseSortTypeView(getActivity());
        courseSortTypeView.setSortTypeChangeListener(this);
        if (mCourseProperty != null && ! mCourseProperty.isOpenCourse()) {
            ArrayList<Integer> types = new ArrayList<>();
            types.add(1);
            courseSortTypeView.setShowType(types);
            courseSortTypeView.showRightButton();
            courseSortTypeView.updateSortTypeSilence(1);
            sortType = 1;
        }
    }

    private void initListView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.el_oc_swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rl_contents);
        // The mode decides which intermediary and backing list the adapter uses; only open-course
        // mode gets the footer and paging.
        if (mCourseProperty != null && ! mCourseProperty.isOpenCourse()) {
            initSpecialTrainListView();
        } else {
            initOpenCourseListView();
        }
    }

    private void initOpenCourseListView() {
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        OpenCourseListIntermediary openCourseListIntermediary = new OpenCourseListIntermediary(mCourseList, getActivity());
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, openCourseListIntermediary);
        // Header order fixes positions: tagView at 0 and courseSortTypeView at 1, which doScroll
        // relies on. The sort header stays hidden until tags load.
        mAdapter.addHeader(tagView);
        mAdapter.addHeader(courseSortTypeView);
        toggleTypeView(false);
        mAdapter.addFooter(footerView);
        toggleFooterView(false, false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // 分页请求数据
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                int lastItemPosition = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount() - 1;
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= lastItemPosition && !isLoadingMore
                    && totalCount > mCourseList.size()) {
                    toggleFooterView(true, true);
                    requestData(true);
                } else if (totalCount == mCourseList.size()) {
                    toggleFooterView(true, false);
                }
                // Shows the collapsed bar whenever the tag header has scrolled off (first visible
                // position above 0); any scroll-state change also collapses an expanded bar.
                toggleFloatView(mLayoutManager.findFirstVisibleItemPosition() > 0, false);
            }
        });

        mAdapter.notifyDataSetChanged();
    }

    /**
     * No footer and no scroll listener are added, so this mode never pages, and scrolling never
     * shows the floating bar.
     */
    private void initSpecialTrainListView() {
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        SpecialTrainListIntermediary specialTrainListIntermediary = new SpecialTrainListIntermediary(mSpecialTrainItems, getActivity());
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, specialTrainListIntermediary);
        mAdapter.addHeader(tagView);
        mAdapter.addHeader(courseSortTypeView);
        toggleTypeView(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
    }

    private void initTagView() {
        tagView = new SearchTagView(getActivity());
        tagHeaderAdapter = new EleSearchCategoryAdapter(getActivity());
        tagView.setAdapter(tagHeaderAdapter);
        tagView.setOnSelectChangeListener();
        tagView.setOnLoadTagListener(this);
        tagView.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {
            @Override
            public void onSelectChangeListener(List<String> selectedCategory, String filterCondition, String subTitle) {
                // Shows the spinner before the reload, so the user sees the filter change take
                // effect.
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                handleTagSelectChangedEvent(selectedCategory, filterCondition);
                mRecyclerView.scrollToPosition(0);
                // Hides the bar directly without going through toggleFloatView, so isOpen keeps
                // its previous value.
                floatView.setVisibility(View.GONE);
                requestData(false);
            }
        });
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_oc_footer_view, null);
        footerRootView = (RelativeLayout) footerView.findViewById(R.id.oc_footer_view);
        footerText = (TextView) footerView.findViewById(R.id.tv_foot_message);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
    }

    /**
     * Copies the selected ids into a new array. A null list keeps the previous tags, while an
     * empty list gives an empty array rather than null. tagString and the summary text are updated
     * in both cases.
     */
    private void handleTagSelectChangedEvent(List<String> selectedCategory, String filterCondition) {
        if (selectedCategory != null) {
            tags = new String[selectedCategory.size()];

            for (int i = 0; i < selectedCategory.size(); i++) {
                tags[i] = selectedCategory.get(i);
            }
        }

        tagString = filterCondition;
        updateFloatText();
    }

    /**
     * Each time the tags finish loading, re-selects the current tags in the header (including
     * presets from the arguments or a jump), then reveals the sort header.
     */
    @Override
    public void onLoadTagSuccess(List<String> canFilter) {
        if (tags != null) {
            for (String tag : tags) {
                tagView.setTagSelectedPosition(tag);
            }
        }
        toggleTypeView(true);

    }

    @Override
    public void onLoadTagFail(String str) {
    }

    /**
     * 计算View的高度
     *
     * @param view
     */
    private int measureViewHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    /**
     * @param isShow 是否显示
     * @param isOpen 是否展开
     */
    private void toggleFloatView(boolean isShow, boolean isOpen) {
        floatView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        this.isOpen = isOpen;
        if (isShow) {
            RelativeLayout.LayoutParams params;
            int floatViewHeight;
            if (isOpen) {
                floatView.removeAllViews();
                floatView.addView(scrollView);
                floatTagAdapter.setDataList(tagView.getDataList());
                floatTagAdapter.notifyDataSetChanged();

                originalTagHeight = measureViewHeight(floatTagView);
                // Relies on the fragment view already being laid out, since getMeasuredHeight is 0
                // before the first measure.
                int projectItemHeightMaxen = (int) (getView().getMeasuredHeight() * 0.7);
                originalTagHeight = originalTagHeight < projectItemHeightMaxen ? originalTagHeight : projectItemHeightMaxen;
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, originalTagHeight);

                scrollView.setLayoutParams(params);
                int floatHeightDimention = AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_float_height);

                floatViewHeight = floatHeightDimention + originalTagHeight;
                params = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = floatViewHeight;

                floatView.setLayoutParams(params);
                floatView.addView(floatCourseSortTypeView);
            } else {
                floatView.removeAllViews();
                floatViewHeight = AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_float_height);
                params = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = floatViewHeight;
                floatView.setLayoutParams(params);

                floatView.addView(floatText);
                floatView.addView(lineView);
            }
        }
    }

    /**
     * Swipe-to-refresh, jumps and reFreshTagAndList all come here; it fetches the tags and the
     * first page together.
     */
    @Override
    public void onRefresh() {
        loadTagViewData();
        requestData(false);
    }

    @Override
    public void onSortTypeChanged(int sortType) {
        // Reloads from page 0 even when the same sort is chosen again, unlike onStatusTypeChanged
        // below.
        updateSortTypeView(sortType);
        requestData(false);

        toggleFloatView(false, false);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onStatusTypeChanged(int statusType) {
        // Reloads only when the status really changes; either way the bar is hidden and the list
        // returns to the top.
        if (this.statusType != statusType) {
            this.statusType = statusType;
            courseSortTypeView.updateStatusTypeSilence(statusType);
            floatCourseSortTypeView.updateStatusTypeSilence(statusType);
            updateFloatText();
            requestData(false);
        }
        toggleFloatView(false, false);
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Keeps both sort views and the summary text in step with sortType without firing their change
     * listeners.
     */
    private void updateSortTypeView(int sortType) {
        this.sortType = sortType;
        courseSortTypeView.updateSortTypeSilence(sortType);
        floatCourseSortTypeView.updateSortTypeSilence(sortType);
        updateFloatText();

    }

    /**
     * Builds the collapsed bar's text. For example, tagString "Math" with sortType 1 gives "Math •
     * " followed by the newest label; with no tag filter, only the sort label is shown. A sortType
     * outside 0–2 leaves sortText null.
     */
    private void updateFloatText() {
        String sortText = null;
        if (sortType == 0) {
            sortText = AppContextUtil.getString(R.string.ele_oc_synthesize);
        } else if (sortType == 1) {
            sortText = AppContextUtil.getString(R.string.ele_oc_newest);
        } else if (sortType == 2) {
            sortText = AppContextUtil.getString(R.string.ele_oc_hottest);
        }
        if (!TextUtils.isEmpty(tagString)) {
            sortText = tagString + SEPARATOR + sortText;
        }
        floatText.setText(sortText);
    }

    /**
     * Besides showing or hiding the sort header, re-syncs both sort views and the summary text to
     * the current sortType.
     */
    private void toggleTypeView(boolean isShow) {
        courseSortTypeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        updateSortTypeView(sortType);
    }

    /**
     * Also records the paging guard, so any call with isLoadingMore false re-enables paging. When
     * shown, the footer is VISIBLE only if the content overflows the screen; otherwise it is
     * INVISIBLE, keeping its space but drawing nothing.
     */
    private void toggleFooterView(boolean isShow, boolean isLoadingMore) {
        footerRootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        this.isLoadingMore = isLoadingMore;
        if (isShow) {
            if (isContentOverScreen()) {
                footerRootView.setVisibility(View.VISIBLE);
            } else {
                footerRootView.setVisibility(View.INVISIBLE);
            }

            if (isLoadingMore) {
                footerProgressBar.setVisibility(View.VISIBLE);
                footerText.setText(AppContextUtil.getString(R.string.ele_oc_loading));
            } else {
                footerProgressBar.setVisibility(View.GONE);
                footerText.setText(AppContextUtil.getString(R.string.ele_oc_no_more_data));
            }
        }
    }

    /**
     * Counts the rows from the first fully visible one to the last visible one, and compares that
     * with totalCount plus the header and footer rows. For example, with 2 headers, 1 footer and
     * totalCount 5, all 8 rows on screen give 8 == 8, so the result is false.
     */
    private boolean isContentOverScreen() {
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        int completelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        int realCount = lastVisibleItemPosition - completelyVisibleItemPosition + 1; // 真实item count数
        int c = totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount();
        return realCount != c;
    }

    private void reFreshTagAndList() {
        // Does nothing if called before initListView has set up the refresh layout.
        if (mSwipeRefreshLayout != null) {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            toggleFloatView(false, false);
            mRecyclerView.scrollToPosition(0);
            onRefresh();
        }
    }

    private void loadTagViewData() {
        tagView.requestNetWorkData(CUSTOM_TYPE);
    }

    /**
     * A fresh request restarts at page 0; a load-more keeps pageIndex, which the previous response
     * already advanced.
     */
    private void requestData(boolean isLoadingMore) {
        if (!isLoadingMore) {
            pageIndex = 0;
        }
        mSwipeRefreshLayout.setRefreshing(true);

        if (mCourseProperty != null && ! mCourseProperty.isOpenCourse()) {
            loadPrTrainData();
        } else {
            requestOpenCourseData();
        }
    }

    private void requestOpenCourseData() {
        // Passes offset, page size, tags, sort and status, then runs the call on the io scheduler
        // and delivers results on the main thread through the base class transformer.
        getDataLayer().getCourseService().
                getOpenCourseList(pageIndex * PAGE_SIZE, PAGE_SIZE, tags, sortType, statusType).
                compose(this.<OpenCourseEntry>transformer()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<OpenCourseEntry>() {
                    @Override
                    public void call(OpenCourseEntry entry) {
                        totalCount = entry.getTotalCount();

                        // Page 0 replaces the list, and later pages append to it.
                        if (pageIndex == 0) {
                            mCourseList.clear();
                        }

                        // Integer division sets the last page index; for example, totalCount 45
                        // gives 2, so page 0 moves to 1, page 1 moves to 2, and page 2 stays at 2.
                        // With totalCount 40, page 1 moves to 2, but by then 40 items are loaded,
                        // so the scroll listener asks for no more.
                        if (pageIndex < (totalCount / PAGE_SIZE)) {
                            pageIndex += 1;
                        }

                        // Clears the loading footer and the paging guard before the new rows
                        // arrive.
                        toggleFooterView(false, false);
                        mSwipeRefreshLayout.setRefreshing(false);

                        List<OpenCourseListItem> openCourseList = entry.getOpenCourseItemList();

                        // With nothing loaded and nothing returned, the list gets one item
                        // carrying the id "no_item" rather than staying empty.
                        if (mCourseList.isEmpty() && openCourseList.isEmpty()) {
                            OpenCourseListItem openCourseListItem = new OpenCourseListItem();
                            openCourseListItem.setCourseId("no_item"); // 构建一种特殊item, 标记列表为空
                            mCourseList.add(openCourseListItem);
                        } else {
                            mCourseList.addAll(openCourseList);
                        }

                        mAdapter.notifyDataSetChanged();

                        // Must run after the adapter update, so that its visibility checks see the
                        // new rows.
                        doScroll();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // pageIndex is unchanged on error, so the next scroll to the end asks for
                        // the same page again.
                        toggleFooterView(false, false);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Runs three requests in sequence: the special-train list for the project (replacing
     * mSpecialTrainItems), then the question totals grouped by "type", then up to 100 "complete"
     * records. doOnNext steps write the totals and done counts into the items before the final
     * onNext refreshes the adapter. The spinner stops on error or on completion.
     */
    private void loadPrTrainData() {
        getDataLayer().getCourseService().
                getSpecialTrainList(OpenCoursesInitHelper.getPrProjectId()).
                compose(this.<SpecialTrainEntry>transformer()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                flatMap(new Func1<SpecialTrainEntry, Observable<TotalQuestionList>>() {
                    @Override
                    public Observable<TotalQuestionList> call(SpecialTrainEntry specialTrainEntry) {
                        // Only an entry with a non-empty item list replaces the current items and
                        // continues to the total-count request.
                        if (specialTrainEntry != null) {
                            List<SpecialTrainItemEntry> items = specialTrainEntry.getItems();
                            if (items != null && !items.isEmpty()) {
                                mSpecialTrainItems.clear();
                                mSpecialTrainItems.addAll(items);
                                return getDataLayer().getCourseService().getSpecialTrainTotalCount(OpenCoursesInitHelper.getPrProjectId(), "type", "");
                            }
                        }
                        return null;
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(new Action1<TotalQuestionList>() {
                    @Override
                    public void call(TotalQuestionList totalQuestionList) {
                        if (totalQuestionList != null) {
                            setPrTotalCount(totalQuestionList.getItems());
                        }
                    }
                }).
                flatMap(new Func1<TotalQuestionList, Observable<HasDoneList>>() {
                    @Override
                    public Observable<HasDoneList> call(TotalQuestionList totalQuestionList) {
                        if (totalQuestionList != null
                                && totalQuestionList.getItems() != null
                                && !totalQuestionList.getItems().isEmpty()) {
                            return getDataLayer().getCourseService().getSpecialTrainHasDoneCount("complete",
                                    OpenCoursesInitHelper.getPrProjectId(), 0, 0L, 0, 100);
                        }
                        // Emitting null instead of completing empty keeps the chain going, so the
                        // final subscriber still refreshes the adapter when there are no totals.
                        return Observable.<HasDoneList>just(null);
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(new Action1<HasDoneList>() {
                    @Override
                    public void call(HasDoneList hasDoneList) {
                        if (hasDoneList != null) {
                            setPrHasDoneCount(hasDoneList.getItems());
                        }
                    }
                }).
                subscribe(new Action1<HasDoneList>() {
                    @Override
                    public void call(HasDoneList hasDoneList) {
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        toggleFooterView(false, false);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Completion, not onNext, stops the spinner in this mode.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * A parent item counts the done records whose typeId matches any of its children's identifiers
     * and whose completeState is 1; a leaf item matches its own identifier. For example, children
     * a and b with records a(1), b(0), a(1) give 2. A null or empty record list leaves every
     * item's previous count untouched.
     */
    private void setPrHasDoneCount(List<HasDoneItem> hasDoneItems) {
        if (hasDoneItems != null && !hasDoneItems.isEmpty()) {
            for (SpecialTrainItemEntry item : mSpecialTrainItems) {
                int count = 0;
                if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                    for (SpecialTrainItemEntry childItem : item.getChildren()) {
                        for (HasDoneItem hasDoneItem : hasDoneItems) {
                            if (childItem.getIdentifier().equals(hasDoneItem.getData().getTypeId())) {
                                if (hasDoneItem.getData().getCompleteState() == 1) {
                                    count++;
                                }
                            }
                        }
                    }
                    item.setHasDoneCount(count);
                } else {
                    for (HasDoneItem hasDoneItem : hasDoneItems) {
                        if (item.getIdentifier().equals(hasDoneItem.getData().getTypeId())) {
                            if (hasDoneItem.getData().getCompleteState() == 1) {
                                count++;
                            }
                        }
                    }
                    item.setHasDoneCount(count);
                }
            }
        }
    }

    /**
     * A parent item sums the counts of all questions whose target matches one of its children. A
     * leaf item takes the count of a matching target, where a later match overwrites an earlier
     * one; a leaf with no match keeps its previous total.
     */
    private void setPrTotalCount(List<TotalQuestionList.TotalQuestionItem> questionItems) {
        if (questionItems != null && !questionItems.isEmpty()) {
            for (SpecialTrainItemEntry item : mSpecialTrainItems) {
                int count = 0;
                if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                    for (SpecialTrainItemEntry childItem : item.getChildren()) {
                        for (TotalQuestionList.TotalQuestionItem questionItem : questionItems) {
                            if (childItem.getIdentifier().equals(questionItem.getTarget())) {
                                count += questionItem.getCount();
                            }
                        }
                    }
                    item.setTotalCount(count);
                } else {
                    for (TotalQuestionList.TotalQuestionItem questionItem : questionItems) {
                        if (item.getIdentifier().equals(questionItem.getTarget())) {
                            item.setTotalCount(questionItem.getCount());
                        }
                    }
                }
            }
        }
    }

    /**
     * When the host activity's parent is not an IContainInterface, the search box is hidden and a
     * title bar with a back button appears only if this fragment sits directly in vw_container.
     * Otherwise the title is hidden and the search box is shown only when the property enables it.
     * This uses getView(), so it must run after the view exists.
     */
    private void initSearchCourseView() {
        mLlTitle = getView().findViewById(R.id.ll_title_box);
        mRlSearchCourse = getView().findViewById(R.id.rl_search_box);

        Activity parentActivity = getActivity().getParent();

        if (parentActivity == null || !(parentActivity instanceof IContainInterface)) {
            mRlSearchCourse.setVisibility(View.GONE);

            if (getView().getParent() != null
                    && getView().getParent() instanceof View
                    && ((View) getView().getParent()).getId() == R.id.vw_container) {
                mLlTitle.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenCourseFragment.this.getActivity().finish();
                    }
                });
                mLlTitle.setVisibility(View.VISIBLE);
            } else {
                mLlTitle.setVisibility(View.GONE);
            }

            return;
        }

        mLlTitle.setVisibility(View.GONE);
        if (mCourseProperty != null && mCourseProperty.isHasSearchCourse()) {
            mRlSearchCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ECourseManager.startMyStudySearch(getActivity());
                }
            });
            mRlSearchCourse.setVisibility(View.VISIBLE);
        } else {
            mRlSearchCourse.setVisibility(View.GONE);
        }
    }

    /**
     * Special-train mode always reloads. Open-course mode restarts the full refresh if a spinner
     * is still showing, and otherwise fetches the tags again only when the app key has changed
     * since it was last stored. Before initListView has run, mSwipeRefreshLayout is null and
     * nothing happens.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (mSwipeRefreshLayout != null) {
            if (mCourseProperty != null && ! mCourseProperty.isOpenCourse()) {
                onRefresh();
            } else {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    reFreshTagAndList();
                } else {
                    if (mTmpAppKey == null || !mTmpAppKey.equals(AppFactoryConf.getAppKey())) {
                        mTmpAppKey = AppFactoryConf.getAppKey();
                        loadTagViewData();
                    }
                }
            }
        }
    }
}
