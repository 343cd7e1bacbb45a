/*
 * Shows a paged, swipe-refreshable list of the user's registrations for one status value, and lets
 * the user cancel one or open its study page. Data arrives two ways: bindDefer subscribes once to
 * the store's bound list, and requestData fetches pages of page_Size, replacing the rows on page 0
 * and appending them otherwise. Both paths convert Registration items into the shared data list
 * handed to the adapter, update the tab title and footer state, and switch the state view. The
 * isLoading flag, mPageNo and the footer state together decide when scrolling, a footer retry or a
 * refresh may start a request. Cancelling runs from an event naming a row index, through a confirm
 * dialog and a store call, and ends in a refresh.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.store.PagerResultRegistrationsStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineReviewAdapter;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 待审核fragment
 */
public class EleStudyMineReviewFragment extends BaseStudyTabFragment implements BaseViewBridge<List<Registration>>, EleStudyMineOnClickListener {
    public static final String TAG = EleStudyMineReviewFragment.class.getSimpleName();
    private SwipeRefreshLayout mSrlContainer;
    private EleMyStudyCommonStateView eleMyStudyCommonStateView;
    private EleStudyMineReviewAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRvList;
    /**
     * Last value from the app bar event, applied directly to whether swipe refresh is enabled.
     */
    private boolean isAppBarAllVisible;
    /**
     * Latest page result from either subscription, overwritten on each emission or response.
     */
    protected PagerResultRegistrations mEleStudyMine;
    /**
     * Set from the server total after each successful request. Until then it is false, which keeps
     * scroll paging off and makes setBottomState pick state 3.
     */
    private boolean isCanPage = false;
    /**
     * Read only by setBottomState as the count of rows already loaded; nothing in this class adds
     * to it, so that count stays 0.
     */
    private List<Registration> dataList = new ArrayList<>();
    /**
     * Rows shown by the adapter, passed to it when it is created and again on every showContent.
     */
    private List<LearningUnit> data = new ArrayList<>();
    private int page_Size = 10;
    /**
     * Page index sent to the store, starting at 0. The scroll path raises it before loading, a
     * refresh resets it, and page 0 is what makes a success clear the rows first.
     */
    private int mPageNo = 0;
    private boolean isLoading = false;
    /**
     * Subscription of the request in flight, kept so that a refresh can unsubscribe it.
     */
    private Subscription mLoading;
    /**
     * Status value passed both to the bound list and to the page request, so both read the same
     * set of registrations.
     */
    private int status = 3;

    private RelativeLayout lllist;

    /**
     * Last visible adapter position, updated on every scroll so the idle check can tell whether
     * the final row is on screen.
     */
    private int lastVisibleItem;


    /**
     * 绑定新增的报名数据
     */
    private void bindDefer() {
        // defer builds the store observable only when subscribed. subscribeOn moves that work to
        // the io scheduler, while observeOn brings results back to the main thread for the views.
        Observable.defer(new Func0<Observable<PagerResultRegistrations>>() {
            @Override
            public Observable<PagerResultRegistrations> call() {
                return PagerResultRegistrationsStore.get().bindList(status);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultRegistrations>() {
                    @Override
                    public void call(PagerResultRegistrations mEleStudyMine) {
                        EleStudyMineReviewFragment.this.mEleStudyMine = mEleStudyMine;
                        setTabText(mEleStudyMine, AppFactoryConfWrapper.get().getTitleOfReview());
                        if (mEleStudyMine != null) {
                            // Each emission replaces the whole list: the rows are cleared first,
                            // and showContent then appends the new items, so nothing is shown
                            // twice.
                            data.clear();
                            setBottomState(mEleStudyMine, page_Size);
                            if (mEleStudyMine.getItems() != null && mEleStudyMine.getItems().size() != 0) {
                                showContent(mEleStudyMine.getItems());
                            } else {
                                showEmpty();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // The null is cast so that the overload taking PagerResultUserStudyUnitVo
                        // is chosen.
                        setTabText((PagerResultUserStudyUnitVo) null, AppFactoryConfWrapper.get().getTitleOfReview());
                    }
                });
    }

    /**
     *  创建取消报名确认对话框
     *  @param item  要取消报名的学习单元
     */
    private CommonConfirmDlg getCancelConfirmDlg(final LearningUnit item){
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // The cancel request starts before the dialog closes. Its answer arrives later and
                // either refreshes the list or shows a snackbar.
                requestForCancel(item);
                cancelConfirmDlg.dismiss();
            }
        });
        return cancelConfirmDlg;
    }

    private void initView() {
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts from page 0 and drops any page still loading.
                requestRefreshData();
            }
        });
        eleMyStudyCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_fl_common_state_review);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mRvList.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (mAdapter != null) {
                    // Another page loads only when scrolling stops with the last adapter position
                    // visible. The footer must also be in state 3, the server total must allow
                    // paging and no request may be running (a refresh's page 0 would otherwise be
                    // appended). Setting state 0 at once stops a second idle event from firing the
                    // same request again.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            lastVisibleItem + 1 == mAdapter.getItemCount()
                            && mAdapter.getLoadState() == 3
                            && isCanPage && !isLoading) {
                        mAdapter.setBottomState(0);
                        mPageNo++;
                        requestSearchLoadMore();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored here because onScrollStateChanged gets no position of its own to test.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        CommonDividerItemDecoration decoration = new CommonDividerItemDecoration(getActivity(), mLinearLayoutManager.getOrientation(),
                R.color.ele_mystudy_color_10, (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));

        mRvList.addItemDecoration(decoration);
        // On first creation mAdapter is still null here. showContent creates it and sets it on the
        // list, which is why the scroll listener checks for null.
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);

        lllist = (RelativeLayout) findViewCall(R.id.lllist);

        // Empty listeners still make these views clickable, so taps on them are consumed there.
        lllist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mRvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment_review;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Each resume reloads from page 0 through the same path as pull to refresh.
        requestRefreshData();
    }

    /**
     * 唯一的初始化入口
     *
     * @param savedInstanceState
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first. bindDefer's results go to showContent, which does nothing while
        // mRvList is null.
        initView();
        bindDefer();
    }

    public void bindView(List<Registration> data) {
        // Appends converted items to the current rows without clearing, unlike page 0 of
        // requestData. Null input leaves the list as it is.
        if (data != null) {
            this.data.addAll(CommonUtils.convertRegistrationData(data));
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 用户下拉刷新
     */
    public void requestRefreshData() {
        // Page 0 makes the next successful response replace the list instead of adding to it. A
        // page still loading is dropped first, so the refresh is not refused and that page's late
        // answer cannot be taken for page 0.
        mPageNo = 0;
        if (isLoading) {
            mLoading.unsubscribe();
            isLoading = false;
        }
        requestData();
    }

    /**
     * 请求数据
     *
     */
    private void requestData() {
        // The isLoading flag lets only one request run at a time. A footer retry that arrives while
        // a page is still loading is dropped, not queued; a refresh first drops the page loading.
        // Both the success and error callbacks clear the flag, so every path through the request
        // must reach one of them.
        if (!isLoading) {
            isLoading = true;
            mLoading = PagerResultRegistrationsStore.get().getRegistrations(page_Size, mPageNo, status)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PagerResultRegistrations>() {
                        @Override
                        public void call(PagerResultRegistrations mEleStudyMine) {
                            EleStudyMineReviewFragment.this.mEleStudyMine = mEleStudyMine;
                            setTabText(mEleStudyMine, AppFactoryConfWrapper.get().getTitleOfReview());
                            if (mEleStudyMine != null && mEleStudyMine.getItems() != null) {
                                // Clearing only on page 0 keeps earlier pages when a later one
                                // arrives. For example, pages 0 and 1 of 10 items each leave 20
                                // rows.
                                if (mPageNo == 0) {
                                    data.clear();
                                }
                                if (mEleStudyMine.getTotalCount() > 0) {
                                    // Posts whether any registrations exist at all, judged by the
                                    // server total rather than by this page's size.
                                    EventBus.postEvent("event_mystudy_checking_show", true);
                                } else {
                                    EventBus.postEvent("event_mystudy_checking_show", false);
                                }
                                // Must be set before setBottomState and showContent, because both
                                // read it.
                                isCanPage = CommonUtils.isCanPage(mEleStudyMine.getTotalCount(), page_Size);
                                setBottomState(mEleStudyMine, page_Size);
                                showContent(mEleStudyMine.getItems());
                            }
                            // The spinner and the flag are cleared even when the result or its
                            // items are null, so the next request is not blocked.
                            dismissRefresh();
                            isLoading = false;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            setTabText((PagerResultUserStudyUnitVo) null, AppFactoryConfWrapper.get().getTitleOfReview());
                            showSnackBar(throwable);
                            // The full failure view replaces the list only when no rows are
                            // loaded. Otherwise the rows stay, and only the footer moves to state
                            // 1, which onBottomLoadMoreClick accepts as a retry. mPageNo is not
                            // rolled back, so the retry asks for the same page.
                            if (data.size() == 0) {
                                showLoadFail();
                            }
                            if (mAdapter != null) {
                                mAdapter.setBottomState(1);
                            }
                            dismissRefresh();
                            isLoading = false;
                        }
                    });
        }
    }

    /**
     * 请求取消报名
     */
    private void requestForCancel(LearningUnit item) {
        // No subscribeOn is given, so the call subscribes on the calling thread unless the store's
        // observable switches threads itself. The callbacks run on the main thread.
        PagerResultRegistrationsStore.get().cancelRegister(item.getUnitId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // Success reloads from page 0 rather than removing the row locally.
                        requestRefreshData();
                        Toast.makeText(getActivity(), getString(R.string.ele_mystudy_mine_cancle_signup_success), Toast.LENGTH_LONG).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });
    }

    /**
     * 加载下一页数据
     */
    private void requestSearchLoadMore() {
        // Uses the current mPageNo. The scroll path raises it beforehand, while a footer retry
        // leaves it unchanged.
        requestData();
    }

    /**
     * 根据分页结果设置列表底部状态
     */
    private void setBottomState(PagerResultRegistrations registrations, int pageSize) {
        if (mAdapter != null) {
            // Worked case with page size 10, total 25 and a loaded count of 0: a full page of 10
            // makes 25 == 0 + 10 false, giving state 3, while a page of 5 is under the size,
            // giving state 2. When isCanPage is false, every case ends in state 3.
            int loadedCount = dataList.isEmpty() ? 0 : dataList.size();
            if ((registrations.getItems().isEmpty() || registrations.getItems().size() < pageSize
                    || registrations.getTotalCount() == loadedCount + registrations.getItems().size())
                    && isCanPage) {
                mAdapter.setBottomState(2);
            } else {
                mAdapter.setBottomState(3);
            }
        }
    }

    @Override
    public void dismissRefresh() {
        if (mSrlContainer != null) {
            mSrlContainer.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(EleStudyListItem item) {
        toStudyDetail(item);
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem data) {

    }

    @Override
    public void onBottomLoadMoreClick() {
        // Only state 1, set by the error callback, turns a footer tap into a retry. Setting state
        // 0 makes further taps do nothing until the request ends.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    }

    @Override
    public void setRefreshEnable(boolean enable) {
    }

    @Override
    public void showContent(List<Registration> registrations) {
        if (mRvList != null) {
            if (eleMyStudyCommonStateView != null)
                eleMyStudyCommonStateView.showContent();
            // Appends rather than replaces, so callers clear data first when a new first page
            // arrives.
            if (registrations != null) {
                data.addAll(CommonUtils.convertRegistrationData(registrations));
            }
            if (null == mAdapter) {
                // The adapter is created on the first content, with this fragment as its click
                // listener, and set on the list here because initView had none to set.
                mAdapter = new EleStudyMineReviewAdapter(getActivity(), data, this);
                mAdapter.setCanPage(isCanPage);
                mRvList.setAdapter(mAdapter);
            } else {
                mAdapter.setData(data);
                mAdapter.setCanPage(isCanPage);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLoadFail() {
        if (eleMyStudyCommonStateView != null)
            eleMyStudyCommonStateView.showLoadFail();
    }

    @Override
    public void showEmpty() {
        eleMyStudyCommonStateView.showEmpty();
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
    public int getSubPageTitle() {
        return R.string.ele_mystudy_mine_review;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAppBarAllVisible) {
        this.isAppBarAllVisible = isAppBarAllVisible;
        // Swipe refresh is enabled only while the event reports true.
        mSrlContainer.setEnabled(this.isAppBarAllVisible);
    }

    @ReceiveEvents(name = "VtEventCmd")
    public void onCmd(String event_name, String data) {
        // Acts only on data shaped like "review,<index>". For example, "review,2" opens the cancel
        // dialog for the third row. Other prefixes, other part counts and indexes outside the rows
        // are ignored.
        if (!TextUtils.isEmpty(data)) {
            String[] dataArr = data.split(",");

            if (dataArr.length == 2 && "review".equals(dataArr[0])) {
                String position = dataArr[1];
                int index = Integer.parseInt(position);
                if (index >= 0 && index < this.data.size()) {
                    showCandleDialog(this.data.get(index));
                }
            }
        }
    }

    private void showCandleDialog(final LearningUnit item){
        ViewUtil.IDialogBuilder dialogBuilder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getCancelConfirmDlg(item);
            }
        };
        // The dialog is passed as a builder and shown under CommonConfirmDlg.TAG through the
        // activity's fragment manager.
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), dialogBuilder, CommonConfirmDlg.TAG);
    }


    /**
     * 跳转到学习详情
     */
    private void toStudyDetail(EleStudyListItem item) {
        // Only public courses and trainings navigate, and a null or other object type does
        // nothing. When the module returns an empty cmpUri, the older API call is made with the
        // object id. Otherwise the page URI is cmpUri with the object id appended.
        if(item.getObjectType() != null) {
            if (item.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
                MethodProtocol courseStudy = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);//判断主页面跳转机制可用的方式
                String cmpUri = courseStudy.getCmpUri();
                if (TextUtils.isEmpty(cmpUri)) {//使用旧方式跳转
                    courseStudy.doAPICallWithActivity(getActivity(), item.getObjectId());
                } else {//使用新方式跳转
                    AppFactory.instance().goPage(getActivity(), cmpUri + item.getObjectId());
                }
            } else if (item.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
                MethodProtocol trainCertification = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                String cmpUri = trainCertification.getCmpUri();
                if (TextUtils.isEmpty(cmpUri)) {//使用旧方式跳转
                    trainCertification.doAPICall(item.getObjectId());
                } else {//使用新方式跳转
                    AppFactory.instance().goPage(getActivity(), cmpUri + item.getObjectId());
                }
            }
        }
    }
}
