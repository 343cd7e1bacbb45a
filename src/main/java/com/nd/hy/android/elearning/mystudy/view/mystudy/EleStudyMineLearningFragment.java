/*
 * Shows the user's pending study units as a paged, pull-to-refresh list, and lets the user open a
 * unit, continue its last course or cancel a registration. bindDefer subscribes to the store's
 * bound result and replaces the whole list on each emission, while requestData fetches one page by
 * mPageNo, clearing on page 0 and appending otherwise. Each result passes through setBottomState
 * and showContent, which keep the raw list and the converted adapter list in the same order. The
 * footer's numeric load state, together with isCanPage, decides whether scrolling to the end or
 * tapping the footer requests another page. Item clicks and bus events route to course, training
 * or cancel-registration calls.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineLearningAdapter;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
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
 * 待学任务
 */
public class EleStudyMineLearningFragment extends BaseStudyTabFragment implements BaseViewBridge<List<UserStudyUnitVo>>, EleStudyMineOnClickListener {
    /**
     * Raw units, index-aligned with data; onCmd looks up the unit to cancel by position in this
     * list.
     */
    private List<UserStudyUnitVo> dataList = new ArrayList<>();
    /**
     * Converted units that the adapter displays; the same list instance is passed to the adapter's
     * constructor and again to setData.
     */
    private List<LearningUnit> data = new ArrayList<>();
    protected PagerResultUserStudyUnitVo mEleStudyMine;
    private EleMyStudyCommonStateView eleMyStudyCommonStateView;
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvList;
    private LinearLayoutManager mLinearLayoutManager;
    private EleStudyMineLearningAdapter mAdapter;
    /**
     * Sent to the store as the page size, and also used by setBottomState as the size of a full
     * page.
     */
    private int page_Size = 15;
    /**
     * Zero-based page index sent to the store; a value of 0 makes the success callback clear both
     * lists before adding items.
     */
    private int mPageNo = 0;
    /**
     * Updated in onScrolled and read when scrolling stops, to tell whether the last adapter
     * position is on screen.
     */
    private int lastVisibleItem;
    protected SimpleHeader mHeaderView;
    public boolean isShowHeaderView = false;
    /**
     * Recomputed from the total count on each non-empty response; it gates scroll-triggered
     * loading and picks footer state 2 over 3 in setBottomState.
     */
    private boolean isCanPage = false;
    /**
     * The status filter and group name are passed unchanged to both store queries, so both sources
     * describe the same list.
     */
    private int[] status = {0, 1};
    private String groupName = "course_group";
    private boolean isAppBarAllVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        CloudAtlasUtil.eventMyStudyListStarting(getActivity(), getString(R.string.ele_my_list_starting));
        initView();
        initListener();
        setView();
        bindDefer();
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_mystudy_mine_learning;
    }

    @Override
    public void onBottomLoadMoreClick() {
        // A footer tap only acts in state 1, which the error callback sets; mPageNo is not
        // incremented, so the page that failed is requested again.
        if (1 != mAdapter.getLoadState()) {
            return;
        }
        mAdapter.setBottomState(0);
        requestSearchLoadMore();
    }

    @ReceiveEvents(name = "VtEventCmd")
    public void onCmd(String cmd, String param) {
        // For a param such as "learning,3", the split gives two segments and index 3, which opens
        // the cancel dialog for dataList.get(3) when deletion is enabled and 3 is within range.
        // Other types and other segment counts are ignored, and a non-numeric second segment makes
        // parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(param)) {
            String[] segments = param.split(",");
            if (segments.length != 2) {
                return;
            }
            String type = segments[0];
            if ("learning".equals(type)) {
                int index = Integer.parseInt(segments[1]);
                if (AppFactoryConfWrapper.get().isLearningDeleteSupport() && index < dataList.size() && index >= 0) {
                    showCandleDialog(dataList.get(index));
                }
            }
        }
    }

    private void initView() {
        eleMyStudyCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_fl_common_state_learning);
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter is created here, around the shared data list, so setView can attach it
        // before any response arrives.
        mAdapter = new EleStudyMineLearningAdapter(getActivity(), data, this);
    }

    private void initListener() {
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh posts a bus event to refresh the main page and then reloads this
                // list from page 0.
                EventBus.postEvent("event_refresh_main_page");
                requestRefreshData();
            }
        });

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More loads only when scrolling has stopped, the last adapter position is visible
                // and the footer is in state 3; the page index is advanced before the request, and
                // only when isCanPage holds.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getLoadState() == 3) {
                    // 是否能加載更多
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
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }


    private void initHeader() {
        // The header's left button finishes the hosting activity.
        mHeaderView.bindLeftView((String) null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // 选修学习
        mHeaderView.setCenterText(R.string.ele_mystudy_optional_course);
    }

    private void setView() {
        eleMyStudyCommonStateView.setEmptyTipString1(getString(R.string.ele_mystudy_mine_learning_nodata));
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration dividerItemDecoration = new CommonDividerItemDecoration(getActivity(), mLinearLayoutManager.getOrientation()
                , R.color.ele_mystudy_pltCourseStudyListBackground, (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
        mRvList.addItemDecoration(dividerItemDecoration);
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);
        // The header is looked up only when newInstance set the flag before the view was created;
        // otherwise mHeaderView stays null and initHeader is never called.
        if (isShowHeaderView) {
            mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
            mHeaderView.setVisibility(View.VISIBLE);
            initHeader();
        }

    }

    /**
     * Chooses the footer state from a response. With a page size of 15, 15 new items, a total of
     * 40 and 15 items already in data, the total shown becomes 30, which is not 40, so the state
     * is 3. A short page of 10 skips that check and falls through to state 2 when isCanPage holds,
     * otherwise state 3.
     */
    private void setBottomState(PagerResultUserStudyUnitVo mEleStudyList, int page_Size) {
        if (!mEleStudyList.getItems().isEmpty() && mEleStudyList.getItems().size() >= page_Size) {
            int totalCount = mEleStudyList.getTotalCount();
            // data holds only earlier pages here, because callers run this before showContent
            // appends the new items; the ternary gives the same value as data.size().
            int itemTotalCount = mEleStudyList.getItems().size() + (data.isEmpty() ? 0 : data.size());
            if (totalCount != itemTotalCount) {
                mAdapter.setBottomState(3);
                return;
            }
        }
        if (isCanPage) {
            mAdapter.setBottomState(2);
        } else {
            mAdapter.setBottomState(3);
        }
    }

    private void bindDefer() {
        // Deferring moves the store call to subscription time on the io scheduler; results are
        // handled on the main thread. Each emission rebuilds the list from scratch rather than
        // appending.
        Observable.defer(new Func0<Observable<PagerResultUserStudyUnitVo>>() {
            @Override
            public Observable<PagerResultUserStudyUnitVo> call() {
                return PagerResultUserStudyUnitVoStore.get().bindWithoutExam(groupName, status);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo eleStudyMine) {

                        mEleStudyMine = eleStudyMine;
                        setTabText(eleStudyMine, AppFactoryConfWrapper.get().getTitleOfLearning());
                        if (eleStudyMine != null) {
                            // Both lists are cleared together so showContent refills them with
                            // matching indexes.
                            data.clear();
                            dataList.clear();
                            setBottomState(eleStudyMine, page_Size);
                            if (eleStudyMine.getItems() == null || eleStudyMine.getItems().size() == 0) {
                                showEmpty();
                            } else {
                                showContent(eleStudyMine.getItems());
                            }

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error only the tab text is reset with a null result; the state view
                        // and the list are left unchanged.
                        setTabText((PagerResultUserStudyUnitVo) null, AppFactoryConfWrapper.get().getTitleOfLearning());
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Each ready-resume reloads the first page, which discards any pages loaded earlier.
        requestRefreshData();
    }


    private void requestRefreshData() {
        // Resetting to page 0 is what makes the success callback clear both lists instead of
        // appending.
        mPageNo = 0;
        requestData();
    }

    private void requestSearchLoadMore() {
        requestData();
    }

    private void requestData() {
        // Fetches one page, page_Size items at index mPageNo, with the same filter as bindDefer.
        PagerResultUserStudyUnitVoStore.get().getUserStudyUnitVoListWithoutExam(status, groupName, page_Size, mPageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo eleStudyMine) {

                        mEleStudyMine = eleStudyMine;
                        setTabText(eleStudyMine, AppFactoryConfWrapper.get().getTitleOfLearning());
                        if (eleStudyMine != null) {
                            // Only the first page clears the lists; later pages append to them.
                            if (mPageNo == 0) {
                                data.clear();
                                dataList.clear();
                            }

                            // isCanPage and the footer are recomputed only for a response with
                            // items and a nonzero total; an empty later page leaves the list and
                            // the footer as they were.
                            if ((eleStudyMine.getItems() != null && eleStudyMine.getTotalCount() != 0)) {
                                isCanPage = CommonUtils.isCanPage(eleStudyMine.getTotalCount(), page_Size);
                                setBottomState(eleStudyMine, page_Size);
                                showContent(eleStudyMine.getItems());
                            } else if (mPageNo == 0) {
                                mAdapter.notifyDataSetChanged();
                                showEmpty();
                            }
                            // The refresh spinner is stopped for both null and non-null results.
                            dismissRefresh();
                        } else {
                            dismissRefresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setTabText((PagerResultUserStudyUnitVo) null, AppFactoryConfWrapper.get().getTitleOfLearning());
                        showSnackBar(throwable);
                        // The failure view replaces the list only when nothing is loaded, so rows
                        // already shown stay visible after a failed later page.
                        if (data.size() == 0) {
                            showLoadFail();
                        }
                        // 设置底部点击刷新
                        mAdapter.setBottomState(1);
                        dismissRefresh();

                    }
                });

    }


    @Override
    public void showLoading() {
        eleMyStudyCommonStateView.showLoading();
    }

    @Override
    public void showLoadFail() {
        eleMyStudyCommonStateView.showLoadFail();
    }

    @Override
    public void showEmpty() {
        eleMyStudyCommonStateView.showEmpty();
    }

    @Override
    public void showContent(List<UserStudyUnitVo> list) {
        // Raw and converted items are appended together so their indexes stay aligned; a null or
        // empty list only switches the state view and refreshes the adapter.
        eleMyStudyCommonStateView.showContent();
        if (list != null && list.size() > 0) {
            data.addAll(CommonUtils.convertData(list));
            dataList.addAll(list);
        }

        // initView already creates the adapter, so normally the else branch runs and reuses it
        // with the shared list.
        if (mAdapter == null) {
            mAdapter = new EleStudyMineLearningAdapter(getActivity(), data, this);
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setData(data);
            mAdapter.setCanPage(isCanPage);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    @Override
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem item) {

    }


    @Override
    public void onItemClick(final EleStudyListItem item) {
        toStudyDdeil(item);
    }

    private void toStudyDdeil(final EleStudyListItem item) {
        // The start event is logged before the type check. A public course goes through the
        // course-study protocol with false: an empty cmpUri means a direct API call with the
        // object id, otherwise the page cmpUri + objectId is opened. A training goes to
        // callTrainCertification, and other types do nothing.
        CloudAtlasUtil.eventMyStudyCourseStart(getActivity(), getString(R.string.ele_my_course_start));
        if (item.getObjectType() == null) {
            return;
        } else {
            if (item.getObjectType().equals(StudyTypeItem.TYPE_PUBLIC_COURSE)) {
                String cmpUri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
                if (TextUtils.isEmpty(cmpUri)) {
                    ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).doAPICallWithActivity(getActivity(), item.getObjectId());
                } else {
                    AppFactory.instance().goPage(getActivity(), cmpUri + item.getObjectId());
                }

            } else if (item.getObjectType().equals(StudyTypeItem.TYPE_TRAIN)) {
                callTrainCertification(item);
            } else {
                return;
            }

        }
    }

    private void callTrainCertification(EleStudyListItem item) {
        // Same choice as for courses: with no cmpUri the protocol is called with the id and name,
        // otherwise the id is appended to cmpUri as a page address.
        MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
        String cmpUri = methodProtocol.getCmpUri();
        if (TextUtils.isEmpty(cmpUri)) {
            methodProtocol.doAPICallWithActivity(getActivity(), item.getObjectId(), item.getObjectName());
        } else {
            AppFactory.instance().goPage(getActivity(), cmpUri + item.getObjectId());
        }
    }

    public void toLastCourse(EleStudyListItem item) {
        // Continues study with getCourseStudy(true). For a training that has a last studied course
        // id, that course is opened through the course-study protocol; without one, the training
        // certification is opened instead.
        CloudAtlasUtil.eventMyStudyCourseContinue(getActivity(), getString(R.string.ele_my_course_start));
        if (item == null || item.getObjectType() == null) {
            return;
        }

        if (item.getObjectType().equals(StudyTypeItem.TYPE_PUBLIC_COURSE)) {
            String cmpUri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true).getCmpUri();
            if (TextUtils.isEmpty(cmpUri)) {
                ModuleCallFactory.getMyStudyFacade().getCourseStudy(true).doAPICallWithActivity(getActivity(), item.getObjectId());
            } else {
                AppFactory.instance().goPage(getActivity(), cmpUri + item.getObjectId());
            }

        } else if (item.getObjectType().equals(StudyTypeItem.TYPE_TRAIN)) {
            if (item.getLastStudyCourseId() != null) {
                MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true);
                String cmpUri = methodProtocol.getCmpUri();
                if (TextUtils.isEmpty(cmpUri)) {
                    methodProtocol.doAPICallWithActivity(getActivity(), item.getLastStudyCourseId());
                } else {
                    AppFactory.instance().goPage(getActivity(), cmpUri + item.getLastStudyCourseId());
                }
            } else {
                callTrainCertification(item);
            }
        }

    }

    public static EleStudyMineLearningFragment newInstance(boolean isShowHeaderView) {
        // The flag is set on the field directly, so it must be set before afterCreate, where
        // setView reads it.
        EleStudyMineLearningFragment fragment = new EleStudyMineLearningFragment();
        fragment.isShowHeaderView = isShowHeaderView;
        return fragment;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setRefreshEnable(boolean enable) {

    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {

    }

    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAllVisible) {
        // The swipe refresh works only while the bus reports the app bar as fully visible.
        isAppBarAllVisible = isAllVisible;
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }

    private void showCandleDialog(final UserStudyUnitVo item) {
        // The dialog is shown through ViewUtil with the class's simple name as its tag; the
        // builder creates it for the chosen unit.
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                    @Override
                    public CommonConfirmDlg build() {
                        return getCancelConfirmDlg(item);
                    }
                }, CommonConfirmDlg.class.getSimpleName());

    }

    private CommonConfirmDlg getCancelConfirmDlg(final UserStudyUnitVo item) {
        final CommonConfirmDlg dlg = new CommonConfirmDlg();
        // The left button only dismisses; the right button sends the cancel request first and then
        // dismisses.
        dlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                dlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                requestForCancel(item);
                dlg.dismiss();
            }
        });
        return dlg;
    }

    private void requestForCancel(UserStudyUnitVo item) {
        // Unit types map to the cancel parameter: "auxo-train" to 2, "open-course" to 1 and any
        // other type to 3.
        int objectType = 0;

        // 针对不同的objectType  取消传不同的参数
        if ("auxo-train".equals(item.getUnitType())) {//培训班
            objectType = 2;
        } else if ("open-course".equals(item.getUnitType())) { //公共课
            objectType = 1;
        } else {
            objectType = 3;
        }

        // On success the list reloads from page 0 and a toast confirms the cancellation; on
        // failure the error message is shown in a snackbar.
        MyStudyStore.get().requestCancleRegister(item.getUnitId(), objectType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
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

}
