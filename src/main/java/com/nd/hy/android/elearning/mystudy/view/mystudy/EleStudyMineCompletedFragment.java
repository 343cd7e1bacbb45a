/*
 * Shows the user's completed study items as a paged list with pull-to-refresh and load-more on
 * scroll. On creation it builds the views and subscribes once to a store observable for the first
 * page. Each resume resets to page 0 and fetches again, and scrolling to the footer advances the
 * page number and fetches the next page. Each fetched page is converted and appended to the list
 * the adapter shares, and the footer state (0 before a request, 1 on failure, 2 or 3 otherwise)
 * decides whether more pages may be requested. Tapping an item opens a course or training page
 * through a module facade.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineCompleteAdapter;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 我的学习(已完成)
 *
 */
public class EleStudyMineCompletedFragment extends BaseStudyTabFragment implements BaseViewBridge<List<UserStudyUnitVo>>, EleStudyMineOnClickListener {

    private EleMyStudyCommonStateView eleMyStudyCommonStateView;
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvList;
    private List<UserStudyUnitVo> dataList = new ArrayList<>();
    private EleStudyMineCompleteAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean isAppBarAllVisible;
    private int lastVisibleItem;
    /**
     * Items requested per page; setBottomState also uses it to tell whether a page came back full.
     */
    private int page_Size = 15;
    /**
     * Zero-based page index: refresh resets it to 0, the scroll listener increments it before each
     * load-more, and requestData clears the list only while it is 0.
     */
    private int mPageNo = 0;
    private final int COMPLECTEDSTATE = 1;

    public boolean isShowHeaderView = false;

    protected SimpleHeader mHeaderView;
    protected PagerResultUserStudyUnitVo mEleStudyMine;

    /**
     * Set by requestData from the total count and page size; load-more on scroll only starts while
     * it is true, and setBottomState and the adapter also read it.
     */
    private boolean isCanPage = false;

    /**
     * Converted rows shown by the adapter; the same list instance is handed to the adapter, so
     * appending here changes what it displays once it is notified.
     */
    private List<LearningUnit> data = new ArrayList<>();
    /**
     * The status filter and groupName are sent with both the bound observable and every paged
     * fetch.
     */
    private int[] status = new int[]{2};
    private String groupName = "course_group";

    @Override
    protected void afterCreate(Bundle bundle) {

        CloudAtlasUtil.eventMyStudyListFinish(this.getActivity(), this.getString(R.string.ele_my_list_finish));

        // initView must run first because the subscriber in bindDefer uses the adapter, the state
        // view and the data list it sets up.
        initView();
        bindDefer();
    }

    private void bindDefer() {
        Observable.defer(new Func0<Observable<PagerResultUserStudyUnitVo>>() {
            @Override
            public Observable<PagerResultUserStudyUnitVo> call() {
                // Deferred so the store call itself happens at subscription time on the io
                // scheduler, not while bindDefer runs.
                return PagerResultUserStudyUnitVoStore.get().bindWithoutExam(groupName, status);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo mEleStudyMine) {
                        EleStudyMineCompletedFragment.this.mEleStudyMine = mEleStudyMine;

                        // Tab text is updated before the null check, so the tab title is refreshed
                        // even when no result arrives.
                        setTabText(mEleStudyMine, AppFactoryConfWrapper.get().getTitleOfCompleted());
                        if (mEleStudyMine != null) {
                            // The list is cleared before setBottomState, so the comparison there
                            // counts only this result's items against the total.
                            data.clear();
                            setBottomState(mEleStudyMine, page_Size);
                            if (mEleStudyMine.getItems() == null || mEleStudyMine.getItems().size() == 0) {
                                showEmpty();
                            } else {
                                showContent(mEleStudyMine.getItems());
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        // On failure the tab text is still set, with a null result, and the list
                        // is left as it was.
                        setTabText((PagerResultUserStudyUnitVo) null, AppFactoryConfWrapper.get().getTitleOfCompleted());
                    }
                });
    }

    private void initHeader() {
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header's back action closes the whole hosting activity.
                EleStudyMineCompletedFragment.this.getActivity().finish();
            }
        });
        mHeaderView.setCenterText(R.string.ele_mystudy_optional_course);
    }

    private void initView() {
        eleMyStudyCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_fl_common_state_completed);
        eleMyStudyCommonStateView.setEmptyTipString1(getString(R.string.ele_mystudy_mine_complete_nodata));
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads page 0 here and posts an event so other subscribers of
                // this name can refresh too.
                requestRefreshData();
                EventBus.postEvent("event_refresh_main_page");
            }
        });
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mRvList.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // More is loaded only when scrolling stops, the last adapter row is visible and
                // the footer is in state 3; the footer is set to 0 before the request is sent.
                super.onScrollStateChanged(recyclerView, newState);
                //提示页数更新
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastVisibleItem + 1) == mAdapter.getItemCount() &&
                        mAdapter.getLoadState() == 3) {
                    if (isCanPage) {
                        mAdapter.setBottomState(0);
                        mPageNo++;
                        requestSearchLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position here because the idle callback above gets no
                // position of its own.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // The adapter wraps the data list itself, so later appends need only setData and notify.
        mAdapter = new EleStudyMineCompleteAdapter(getActivity(), data, this);
        CommonDividerItemDecoration decoration = new CommonDividerItemDecoration(getActivity(), mLinearLayoutManager.getOrientation(), R.color.ele_mystudy_color_10,
                (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
        mRvList.addItemDecoration(decoration);
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);

        // isShowHeaderView must already be set, as newInstance does, because it is read once while
        // the views are built.
        if (isShowHeaderView) {
            mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
            mHeaderView.setVisibility(View.VISIBLE);
            initHeader();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment_completed;
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_mystudy_mine_complete;
    }

    public static EleStudyMineCompletedFragment newInstance(boolean isShowHeaderView) {

        EleStudyMineCompletedFragment fragment = new EleStudyMineCompletedFragment();
        // The flag is written straight to the field before the fragment is attached, so initView
        // sees it.
        fragment.isShowHeaderView = isShowHeaderView;
        return fragment;
    }

    private void requestData(){
        PagerResultUserStudyUnitVoStore.get().getUserStudyUnitVoListWithoutExam(status, groupName, page_Size, mPageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo mEleStudyMine) {
                        EleStudyMineCompletedFragment.this.mEleStudyMine = mEleStudyMine;
                        setTabText(mEleStudyMine, AppFactoryConfWrapper.get().getTitleOfCompleted());
                        if (mEleStudyMine != null) {
                            // An empty result, or a zero total, leaves the list and state view as
                            // they are and only stops the refresh spinner.
                            if (mEleStudyMine.getItems() == null || mEleStudyMine.getTotalCount() == 0) {
                            } else {
                                // Page 0 replaces the list; every later page is appended to what
                                // is already shown.
                                if (mPageNo == 0) {
                                    data.clear();
                                }
                                isCanPage = CommonUtils.isCanPage(mEleStudyMine.getTotalCount(), page_Size);
                                // setBottomState runs before showContent appends, so data.size()
                                // still excludes this page when it is compared with the total.
                                setBottomState(mEleStudyMine, page_Size);
                                showContent(mEleStudyMine.getItems());
                            }
                            dismissRefresh();
                        } else {
                            dismissRefresh();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        setTabText((PagerResultUserStudyUnitVo) null, AppFactoryConfWrapper.get().getTitleOfCompleted());
                        showSnackBar(e);
                        // The full-screen failure view is used only while data is empty.
                        // Otherwise the footer shows the failure (state 1), which the user can tap
                        // to retry.
                        if (data.size() == 0) {
                            showLoadFail();
                        }
                        // The footer goes to failure state 1 whether or not the full-screen
                        // failure view was shown, so onBottomLoadMoreClick can retry.
                        mAdapter.setBottomState(1);
                        dismissRefresh();
                    }
                });
    }


    private void requestRefreshData() {
        // Resetting to 0 makes requestData clear the list when the result arrives.
        mPageNo = 0;
        requestData();
    }

    private void requestSearchLoadMore() {
        // mPageNo is not changed here: the scroll listener has already incremented it, and a retry
        // from the footer keeps it, so the failed page is requested again.
        requestData();
    }

    @ReceiveEvents(name = {"StudyMineAppBarLayoutOffsetChanged"})
    private void setAppBarAllVisible(boolean b) {
        isAppBarAllVisible = b;

        // Swipe refresh is enabled only while the received flag is true, so the pull gesture is
        // ignored otherwise.
        mSrlContainer.setEnabled(isAppBarAllVisible);

    }

    /**
     * 根据当前数据设置正在加载，没有更多数据了 或者 加载失败
     * @param eleStudyMine 本次返回当前数据
     * @param pageSize 分页每次请求数据条数
     */
    private void setBottomState(PagerResultUserStudyUnitVo eleStudyMine, int pageSize) {
        // A full page that does not yet account for the total sets state 3; e.g. total 40, 15
        // already loaded, 15 more arrive: 30 differs from 40, so state 3. A short page, such as
        // the last 10, falls through to the isCanPage check.
        if (!eleStudyMine.getItems().isEmpty() && eleStudyMine.getItems().size() >= pageSize) {
            int totalCount = eleStudyMine.getTotalCount();
            int localdatasize = data.isEmpty() ? 0 : data.size();
            int mydatasize = eleStudyMine.getItems().size();
            if (totalCount != localdatasize + mydatasize) {
                mAdapter.setBottomState(3);
                return;
            }
        }
        // Reached when the page is short, empty, or together with the loaded rows exactly matches
        // the total.
        if (isCanPage) {
            mAdapter.setBottomState(2);
        } else {
            mAdapter.setBottomState(3);
        }
    }

    @Override
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    }

    @Override
    public void setRefreshEnable(boolean enabled) {

    }

    @Override
    public void showContent(List<UserStudyUnitVo> obj) {
        eleMyStudyCommonStateView.showContent();
        if (obj != null) {
            // Rows are appended, never replaced; callers clear data first when they want a fresh
            // list.
            data.addAll(CommonUtils.convertData(obj));
        }
        // mAdapter is normally already made in initView; this branch builds it only if it is
        // missing.
        if (mAdapter == null) {
            mAdapter = new EleStudyMineCompleteAdapter(getActivity(), data, this);
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setCanPage(isCanPage);
            // The same data list is passed back, and notifyDataSetChanged redraws every row,
            // including the new ones.
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        eleMyStudyCommonStateView.showEmpty();
    }

    @Override
    public void showLoadFail() {
        eleMyStudyCommonStateView.showLoadFail();
    }

    @Override
    public void showLoading() {
        eleMyStudyCommonStateView.showLoading();
    }

    @Override
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    @Override
    public void showToast(String msg) {
        showSnackBar(msg);
    }

    @Override
    public void onItemClick(EleStudyListItem item) {
        toStudyDdeil(item);
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem item) {

    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Each resume reloads page 0 from the store, replacing the rows shown so far.
        requestRefreshData();
    }

    private void toStudyDdeil(EleStudyListItem item) {
        // For a public course, an empty page URI means a direct call with the object id; otherwise
        // the id is appended to the URI and opened as a page.
        if (item.getObjectType() != null && item.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
            String cmpUri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
            if (TextUtils.isEmpty(cmpUri)) {
                ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).doAPICallWithActivity(getActivity(), item.getObjectId());
            } else {
                AppFactory.instance().goPage(getActivity(), cmpUri + item.getObjectId());
            }
        } else if (item.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
            // Training items work the same way, but the direct call also passes the object name.
            MethodProtocol trainCertification = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
            String cmpUri = trainCertification.getCmpUri();
            if (TextUtils.isEmpty(cmpUri)) {
                trainCertification.doAPICallWithActivity(getActivity(), item.getObjectId(), item.getObjectName());
            } else {
                AppFactory.instance().goPage(getActivity(), cmpUri + item.getObjectId());
            }
        }
    }

    @Override
    public void onBottomLoadMoreClick() {
        //当处于加载失败的状态时，点击要能重新加载。
        if (1 == mAdapter.getLoadState()) {
            // The footer returns to state 0 and the same page number is requested again, since
            // mPageNo was not rolled back on failure.
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

}
