/*
 * Shows the user's exam list in a RecyclerView, with pull-to-refresh and page-by-page loading when
 * the list is scrolled to its end. afterCreate finds the views, builds the adapter and listeners,
 * subscribes through bindDefer to the store's exam binding for groupName, then requests page
 * pageNo of size pageSize through requestData. Every loader converts the received items into the
 * shared list data, which the adapter also holds, and then notifies the adapter. Page 0 clears the
 * list before adding items, while later pages append. The adapter's bottom state controls paging:
 * the scroll listener only loads in state 3, a failure sets state 1, and tapping the bottom row in
 * state 1 retries.
 */
package com.nd.hy.android.elearning.mystudy.view.exam;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.base.FragmentBuilder;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.onBottomClickListener;
import com.nd.hy.android.elearning.mystudy.view.exam.adapter.EleMyStudyExamCenterListAdapter;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleMyStudyExamCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseViewBridge<PagerResultUserStudyUnitVo>, onBottomClickListener {

    @Restore("IS_SHOW_TITLE_BAR")
    private boolean isShowTitleBar;

    protected SimpleHeader mHeaderView;
    private EleMyStudyCommonStateView mCommonStateView;
    private RecyclerView mRvList;
    private EleMyStudyExamCenterListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Updated on every scroll event so the idle-state check can tell whether the last adapter
     * position is on screen.
     */
    private int lastVisibleItem;

    private Observer<PagerResultUserStudyUnitVo> mExamObserver;

    private SwipeRefreshLayout mSrlContainer;

    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    /** 考试组织编号 */
    private String groupName = "exam_group";
    /** 当前页数 */
    private int pageNo = 0;
    /** 每页加载考试数量 */
    private int pageSize = 15;

    private List<UserStudyUnitVo> dataList = new ArrayList<>();
    /**
     * The same list object is given to the adapter at construction and again through setData, so
     * every loader changes it in place rather than swapping it.
     */
    private List<LearningUnit> data = new ArrayList<>();

    private boolean isCanPage = false;

    public static EleMyStudyExamCenterFragment newInstance() {
        return FragmentBuilder.create(new EleMyStudyExamCenterFragment()).build();
    }

    public void onClick(View v) {

    }

    @Override
    public void onBottomMoreClick() {
        // A retry does not advance pageNo, because the scroll listener already advanced it before
        // the failed request, so the same page is fetched again.
        if (1 == mAdapter.getLoadState()) { // 加载失败
            mAdapter.setBottomState(0); // 正在加载
            requestLoadMore();
        }
    }

    private void initEvents() {
        setOnRefreshListener(this);
        setLoadMoreListener();
    }

    private void initList() {

        // initView must have run first, because mRvList is only assigned there.
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mAdapter = new EleMyStudyExamCenterListAdapter(getActivity(), data);
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setAdapter(mAdapter);

    }

    private void initView() {
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.srl_container);
        mRvList = (RecyclerView) findViewCall(R.id.rv_exam_center_my_paper_list);
        mCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_common_state);

        mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);

        initHeaderView();
    }


    private void initHeaderView() {
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(R.string.ele_mystudy_study_mine_myevaluation);
    }


    /**
     * defer delays the store call until subscription, which happens on the io thread. Each
     * emission replaces the list: data is cleared and showContent then adds the new items. An
     * emission without items clears the list and switches to the empty view.
     */
    private void bindDefer() {
        Observable.defer(new Func0<Observable<PagerResultUserStudyUnitVo>>() {
            @Override
            public Observable<PagerResultUserStudyUnitVo> call() {
                return PagerResultUserStudyUnitVoStore.get().bindOnlyExam(groupName);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {

                        // A null emission is ignored and leaves the current list as it is.
                        if (pagerResultUserStudyUnitVo == null) {
                            return;
                        }

                        data.clear();
                        if (pagerResultUserStudyUnitVo.getItems() == null ||
                                pagerResultUserStudyUnitVo.getItems().size() == 0) {
                            showEmpty();
                            return;
                        }

                        // Items are known to be non-empty here, as setBottomState requires. For
                        // example, 15 items with a pageSize of 15 gives state 3.
                        setBottomState(pagerResultUserStudyUnitVo);
                        showContent(pagerResultUserStudyUnitVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onRefresh() {
        requestRefreshData();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are found first because initList and initEvents use mRvList and mSrlContainer.
        // bindDefer subscribes before the first page request goes out.
        initView();
        initList();
        initEvents();
        bindDefer();
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_myexam_list_fragment;
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener linstener) {
        mSrlContainer.setOnRefreshListener(linstener);
    }

    /***
     * 刷新开关，当前未实现
     *
     * @param isEnable 是否允许刷新
     */
    @Override
    public void setRefreshEnable(boolean isEnable) {
    }

    /**
     * 显示下拉刷新图标
     */
    @Override
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    @Override
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        mCommonStateView.showLoading();
    }

    @Override
    public void showContent(PagerResultUserStudyUnitVo result) {
        // Appends without clearing, so callers that mean to replace the list clear data before
        // calling this.
        mCommonStateView.showContent();
        if (result != null && result.getItems() != null) {
            data.addAll(CommonUtils.convertData(result.getItems()));
        }
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        mCommonStateView.showEmpty();
    }

    @Override
    public void showLoadFail() {
        mCommonStateView.showLoadFail();
    }

    @Override
    public void showToast(String msg) {
        showSnackBar(msg);
    }

    private void setLoadMoreListener() {
        // 只要滑到底部即可加载
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling has stopped, the last position is visible and the
                // bottom state is 3. For example, with getItemCount 16, lastVisibleItem 15 gives
                // 15 + 1 == 16, which triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount() &&
                        mAdapter.getLoadState() == 3) { // 底部处于可加载更多状态

                    mAdapter.setBottomState(0); // 显示正在加载
                    // Advanced before the request so requestData fetches the next page. It stays
                    // advanced if that request fails.
                    pageNo++;
                    requestLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

        });
    }

    /**
     * Created lazily once and then reused. onNext and onError both finish by calling onCompleted,
     * so the refresh indicator is dismissed on every path. On error the load-fail view appears
     * only when no items are shown, and the bottom row is set to state 1.
     */
    private Observer<PagerResultUserStudyUnitVo> getExamListObserver() {
        if (mExamObserver == null) {
            mExamObserver = new Observer<PagerResultUserStudyUnitVo>() {
                @Override
                public void onCompleted() {
                    dismissRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    showSnackBar(e);
                    if (data.size() == 0) {
                        showLoadFail();
                    }
                    mAdapter.setBottomState(1);
                    onCompleted();
                }

                @Override
                public void onNext(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                    if (pagerResultUserStudyUnitVo != null) {
                        setBottomState(pagerResultUserStudyUnitVo);
                        showContent(pagerResultUserStudyUnitVo);
                    }
                    onCompleted();
                }
            };
        }
        return mExamObserver;
    }

    /**
     * 下拉刷新分页处理
     */
    private void requestRefreshData() {

        // Resetting to 0 makes the response handler clear data first, so a refresh replaces the
        // list instead of adding duplicates after it.
        pageNo = 0;
        requestData(); // 发起请求
    }

    /**
     * 上拉加载分页处理
     */
    private void requestLoadMore() {
        requestData();
    }


    private void requestData() {
        // Fetches page pageNo of pageSize exams on the io thread and handles the result on the
        // main thread, using the same handling for both refresh and load-more.
        PagerResultUserStudyUnitVoStore
                .get()
                .getUserStudyUnitVoListOnlyExam(groupName, pageSize, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        if (pagerResultUserStudyUnitVo != null) {
                            // The list is cleared before the items are checked, so a refresh that
                            // returns nothing leaves an empty list behind the empty view.
                            if (pageNo == 0) {
                                data.clear();

                            }
                            // A response with null items or a total count of 0 leaves a later page
                            // unchanged; on the first page the emptied list and the empty view are
                            // shown.
                            if (pagerResultUserStudyUnitVo.getItems() != null &&
                                    pagerResultUserStudyUnitVo.getTotalCount() != 0) {
                                // Worked out by CommonUtils from the reported total count and
                                // pageSize.
                                isCanPage = CommonUtils.isCanPage(pagerResultUserStudyUnitVo.getTotalCount(), pageSize);
                                setBottomState(pagerResultUserStudyUnitVo);
                                showContent(pagerResultUserStudyUnitVo);
                            } else if (pageNo == 0) {
                                mAdapter.setData(data);
                                mAdapter.notifyDataSetChanged();
                                showEmpty();
                            }

                        }

                        // Runs for every successful response, including a null one, so the swipe
                        // spinner always stops.
                        dismissRefresh();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // A failed later page keeps the items already shown and only switches the
                        // bottom row to state 1, which onBottomMoreClick can retry.
                        if (data.size() == 0) {
                            showLoadFail();
                        }
                        mAdapter.setBottomState(1);
                        dismissRefresh();
                    }
                });
    }

    /**
     * Callers check that getItems() is non-null before calling this. With a pageSize of 15, a page
     * of 9 items (or of none) sets state 2, and a full page of 15 sets state 3, which allows the
     * scroll listener to request the next page.
     */
    private void setBottomState(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
        /** 设置bottom状态 */
        if (pagerResultUserStudyUnitVo.getItems().isEmpty() || pagerResultUserStudyUnitVo.getItems().size() < pageSize) {
            mAdapter.setBottomState(2);
        } else {
            mAdapter.setBottomState(3);
        }
    }

    private void loadMyExamList(boolean isLoadMore) {
    }
}
