/*
 * Shows a paginated, pull-to-refresh list of activities, which can be switched between all, my and
 * hot lists and narrowed by type, time and area through a filter popup. onCreate injects three
 * presenters and attaches this fragment as their view. onActivityCreated sets up the list, asks
 * for activity types and server time, then loads the cached list; handleCacheData shows it and
 * requests the newest page, whose result arrives in handleNewestData. If a filtered request comes
 * back empty, recommended activities for the current area are fetched instead. In that case
 * mActCallStyle becomes CALL_STYLE_NONE, so load-more keeps paging recommendations. One shared
 * mParamGetActs carries scope, paging, filter, uid and location from call to call.
 */
package com.nd.sdf.activityui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActActivityBaseFragment;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.presenter.MainActivityPresenter;
import com.nd.sdf.activityui.ui.fragment.CustomDialogFragment;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.ui.presenter.ActServerTimePresenter;
import com.nd.sdf.activityui.ui.uiInterface.IFilterSelect;
import com.nd.sdf.activityui.ui.utils.ActDateTimeUtils;
import com.nd.sdf.activityui.ui.view.ActActivityListView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityItemViewImp;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdf.activityui.ui.view.popup.ActivityFilterPopupWindow;
import com.nd.sdf.activityui.ui.widget.ActActivityNoDataHeader;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.view.IActivityTypeView;
import com.nd.sdf.activityui.view.IMainActivityView;
import com.nd.sdf.activityui.view.IRefreshListener;
import com.nd.sdf.activityui.widget.ActRefreshListView;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityFilterParam;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 活动首页--主页面--活动列表页面
 *
 */
public class MainActivityFragment extends ActActivityBaseFragment implements IFilterSelect, ActActivityListView.OnActivityItemClickListener, IActivityTypeView, IMainActivityView, IRefreshListener {

    // 全部活动，我的活动，热门活动网络请求对应的标示
    private static final int TASK_GET_ACTIVITIY = 11; // 全部活动
    private static final int TASK_GET_MY_ACTIVITIY = 22; // 我的活动
    private static final int TASK_GET_HOT_ACTIVITY = 29; // 热门推荐的活动

    /**
     * Tag under which the delete confirmation dialog is added, so hideConfirmDialog can find and
     * remove that same dialog.
     */
    private static final String TAG_CONFIRM_DIA = "tag_confirm_dia";

    /**
     * The injected presenters are null until Dagger injects them in onCreate, and onDestroy sets
     * them back to null.
     */
    @Inject
    MainActivityPresenter mMainActivityPresenter;
    @Inject
    ActServerTimePresenter mTimePresenter;
    @Inject
    ActActivityTypePresenter mTypePresenter;
    // 列表控件
    private ActRefreshListView mRefreshListView;
    // 全部活动 我的活动 热门活动控件
    private TextView mTvFilterNormal;
    // 全部活动 我的活动 热门活动整个布局
    private LinearLayout mLlFilterNormal;
    // 筛选输入类型
    private ActParamGetActs mParamGetActs = new ActParamGetActs();
    // 调用类型 默认是初始化类型
    private ActCallStyle mActCallStyle = ActCallStyle.CALL_STYLE_INIT;
    // 弹窗
    private ActivityFilterPopupWindow mFilterPopupWindow;
    // 当前选择的地区
    private String mSelectArea;
    // 当前城市的id
    private long mCurrentCountryId;
    // 筛选逻辑的id集合
    private ActivityFilterParam mFilterParam = new ActivityFilterParam();
    //无数据头部信息展示View
    private ActActivityNoDataHeader mNoDataHeader;
    // 是否已经获取服务器时间
    private boolean hasGetServerTime;
    //是否已经获得活动类型
    private boolean hasGetActivityType;
    // 拉取数据的任务类型
    private int mTaskCode = TASK_GET_ACTIVITIY;
    // 删除活动的活动id
    private String mDeleteActivityId;
    // 已选中的活动的类型
    private ActivityType mSelectedActivityType;
    // 已选中的活动的时间范围（进行中、报名中、已结束）
    private String mSelectedTimeType;
    // 已选中的参与查询（仅当全部活动时用到）（我的活动、全部活动、我发起的）
    private String mSelectedMine;
    //筛选弹窗的参照按钮
    private View mPopupWindowAnchor;
    /**
     * When set, a pull-down refresh is handed to this listener instead of requesting the newest
     * data here.
     */
    private IFragmentRefreshListener mFragmentRefreshListener;

    public MainActivityFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * initData must run first: it sets the call style and the base paging params that the request
     * made after the cache loads relies on. getCacheActivities leads to handleCacheData, which
     * starts the network request, so the cache is shown before the fresh data.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        initEvent();
        //初始化加载缓存
        getCacheActivities();
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the onViewAttach calls, because the presenter fields are
        // null until this line.
        Dagger.instance.actCmp().inject(this);
        mMainActivityPresenter.onViewAttach(this);
        mTypePresenter.onViewAttach(this);
        mTimePresenter.onViewAttach(this);
    }

    /**
     * 新建对象实例：注意参数
     *
     * @param selectArea        当前定位城市
     * @param currentCountryId  当前定位所在城市的id
     * @param genLocation 当前定位所在的地址
     * @return
     */
    public static MainActivityFragment newInstance(String selectArea, long currentCountryId, String genLocation) {
        // These keys must match those read in the overridden setArguments, which copies the values
        // into fields as soon as it is called here.
        Bundle mBundle = new Bundle();
        MainActivityFragment mainActivityFragment = new MainActivityFragment();

        mBundle.putString("selectArea", selectArea);
        mBundle.putLong("currentCountryId", currentCountryId);
        mBundle.putString("genLocation", genLocation);
        mainActivityFragment.setArguments(mBundle);
        return mainActivityFragment;
    }

    @Override
    public void onDestroy() {
        // After this the presenter fields are null, so any code path that calls a presenter must
        // not run once the fragment is destroyed.
        super.onDestroy();
        mTimePresenter.onViewDetach();
        mTimePresenter = null;
        mTypePresenter.onViewDetach();
        mTypePresenter = null;
        mMainActivityPresenter.onViewDetach();
        mMainActivityPresenter = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The popup gets whatever anchor is set at this moment, so setPopupWindowAn must be called
        // before the view is created for the popup to receive it. The click listener in initEvent
        // reads the anchor field again when it is clicked.
        View rootView = inflater.inflate(R.layout.act_main_activity_fragment, container, false);
        mRefreshListView = (ActRefreshListView) rootView.findViewById(R.id.main_listview);
        mLlFilterNormal = (LinearLayout) rootView.findViewById(R.id.llFilter);
        mTvFilterNormal = (TextView) rootView.findViewById(R.id.tvAllActivityNormal);
        mFilterPopupWindow = new ActivityFilterPopupWindow(getBaseActivity(), mPopupWindowAnchor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFilterPopupWindow.setFilterSelectListener(this);
        return rootView;
    }

    /**
     * 更多数据加载
     *
     * @param tempData
     */
    @Override
    public void handleMoreData(List<ActivityModule> tempData) {
        // Load-more completion is signalled first, so even a null page ends the loading footer.
        // Each non-null id is passed to ActiveComponent.compareMaxActivityId before the rows are
        // appended.
        mRefreshListView.onLoadMoreComplete();
        if (tempData != null) {
            for (ActivityModule activityModule : tempData) {
                if (activityModule != null) {
                    ActiveComponent.compareMaxActivityId(activityModule.getActivityId());
                }
            }
            //所有数据获取完成后更新数据
            mRefreshListView.updateData(tempData);
        }
    }

    /**
     * 加载更多的网络请求框架回调
     * @param errorMsg
     */
    @Override
    public void handleMoreError(String errorMsg) {
        mRefreshListView.onLoadMoreComplete();
        ToastUtil.showShortToast(getContext(), errorMsg);
    }

    /**
     * 刷新
     *
     * @param newestData
     */
    @Override
    public void handleNewestData(ActivityModuleList newestData) {
        // Content, the filter bar and the list are made visible again before the result is
        // checked, undoing the loading state set in getActivities or getCacheActivities.
        mRefreshListView.setContentVisibility(View.VISIBLE);
        mRefreshListView.onRefreshComplete();
        mLlFilterNormal.setVisibility(View.VISIBLE);
        mRefreshListView.hideTips();
        if (newestData != null) { //  新请求的activities 数据不为null
            List<ActivityModule> tempData = newestData.getList();
            for (ActivityModule activityModule : tempData) {
                if (activityModule != null) {
                    ActiveComponent.compareMaxActivityId(activityModule.getActivityId());
                }
            }
            //更新所有的数据
            mRefreshListView.updateData(tempData);
            // The adapter is set after updateData so the list is bound to the rows just supplied.
            mRefreshListView.setActivityListAdapter();
            // On an empty result: if the response is already a recommendation response, a "no
            // matching activities" tip is shown and nothing more is requested. Otherwise
            // recommendations are requested, which sets mActCallStyle to CALL_STYLE_NONE.
            if (newestData.getList().isEmpty()) { // 请求拿到的数据为空
                // 是否需要加载推荐的活动
                if(newestData.isRecommond()){
                    mRefreshListView.showTips(getString(R.string.act_activity_list_no_filter_activitys), "", R.drawable.act_general_not_icon_social);
                }else{
                    //请求推荐活动
                    getRecommendActivities(ActCallStyle.CALL_STYLE_INIT);
                }
            } else {
                // 非推荐数据且无筛选条件时缓存数据，推荐数据展示无数据头部
                if (!newestData.isRecommond()) {
                    // Only an unfiltered "all activities" result is cached: no selected area, the
                    // all-activities task, and no date or type chosen in the popup. It is stored
                    // under the user id and key "all", the same pair getCacheActivities reads.
                    if (TextUtils.isEmpty(mSelectArea) && mTaskCode == TASK_GET_ACTIVITIY
                            && mFilterPopupWindow.isDateAndTypeUnselected()) {
                        mMainActivityPresenter.saveCacheActivities(newestData.getList(), String.valueOf(ActUICfg.getUid()), "all");
                    }
                } else {
                    // Non-empty recommendations get an explanatory header above the list.
                    showNoDataHeader();
                }
            }
        } else {
            // A null response hides the filter bar and shows a generic error tip.
            mLlFilterNormal.setVisibility(View.GONE);
            mRefreshListView.showTips(getString(R.string.act_str_unknownexception), "", R.drawable.act_general_not_icon_social);
        }
    }

    /**
     * 刷新界面
     *
     * @param errorMessage
     * @param isNetworkError 是否是网络错误
     */
    @Override
    public void handleNewestError(String errorMessage, boolean isNetworkError) {
        // On error the list is emptied with updateData(null) and the filter bar hidden. The tip
        // icon is chosen by the network flag: network icon when true, not-found icon otherwise.
        mRefreshListView.setContentVisibility(View.VISIBLE);
        mRefreshListView.onRefreshComplete();
        mRefreshListView.updateData(null);
        mLlFilterNormal.setVisibility(View.GONE);
        if (isNetworkError) {
            mRefreshListView.showTips(errorMessage, "", R.drawable.general_not_icon_network);
        } else {
            mRefreshListView.showTips(errorMessage, "", R.drawable.general_not_icon_404);
        }
    }

    /**
     * 获取活动类型回调
     *
     * @param typeList
     */
    @Override
    public void handleActivityTypeList(ArrayList<ActivityType> typeList) {
        // The flag lets pullDownToRefresh skip asking for types again; the error callback resets
        // it to false so the next pull-down retries.
        hasGetActivityType = true;
        mFilterPopupWindow.setActivityTypeList(typeList);
    }

    /**
     * 获取活动类型错误回调
     *
     * @param msg
     */
    @Override
    public void handleActivityTypeListError(String msg) {
        hasGetActivityType = false;
        mFilterPopupWindow.setActivityTypeList(null);
    }

    /**
     * 从缓存中获取到数据
     *
     * @param cacheData
     */
    @Override
    public void handleCacheData(List<ActivityModule> cacheData) {
        // A null or empty cache still leads to the network request below. That request uses
        // mTaskCode (all activities by default) and the mParamGetActs prepared by initData.
        if (cacheData != null && !cacheData.isEmpty()) {
            for (ActivityModule activityModule : cacheData) {
                if (activityModule != null) {
                    ActiveComponent.compareMaxActivityId(activityModule.getActivityId());
                }
            }
            mRefreshListView.updateData(cacheData);
        }
        // 请求首页数据
        mMainActivityPresenter.getNewestData(mTaskCode, mParamGetActs, false);
    }

    /**
     * 获取服务器时间回调
     *
     * @param serverTimeModel
     */
    @Override
    public void handleServerTime(TimeModel serverTimeModel) {
        // The value from getYear is treated as years since 1900, so adding 1900 gives the calendar
        // year that is handed to UiUtil.handleDatePickerYears to build the picker range.
        int year = serverTimeModel.getServerTime().getYear() + 1900;
        hasGetServerTime = true;
        setDatePickerYears(UiUtil.handleDatePickerYears(year));
    }

    /**
     * 获取服务器时间错误回调
     *
     * @param throwable
     */
    @Override
    public void handleServerTimeError( Throwable throwable) {
        // Falls back to the device clock's year. hasGetServerTime stays false, so the next
        // pull-down asks the server again.
        setDatePickerYears(UiUtil.handleDatePickerYears(ActDateTimeUtils.getYear(System.currentTimeMillis())));
    }

    /**
     * 删除活动
     *
     * @param errorMsg
     */
    @Override
    public void handleDeleteActivity(String errorMsg) {
        // Loading is unlocked in both outcomes, releasing the lock taken in onDelete. An empty or
        // null message means success, and the row removed is the id stored when the user
        // confirmed.
        unLockLoadData();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showShortToast(getContext(), errorMsg);
        } else {
            mRefreshListView.delete(mDeleteActivityId);
            ToastUtil.showShortToast(getContext(), R.string.act_delete_activity_success);
        }
    }

    @Override
    public void OnActivityItemClick(String activityId) {
        ActActivityListView.gotoActivityDetail(getCorrectFragmentActivity(), activityId);
    }

    /**
     * 展示无数据头部，5秒后自动移除
     *
     * @param type  显示无推荐数据时间界面的类型
     * @param area  地区
     */
    public void addNoDataHeaderView(int type, String area) {
        // The header view is created once and reused. It is added only when the list and its inner
        // pull-to-refresh view exist, and is removed 5000 ms later on a Handler tied to the
        // calling thread's looper. getActivities also removes it earlier when a new load starts.
        if (mNoDataHeader == null) {
            mNoDataHeader = new ActActivityNoDataHeader(getContext());
        }
        mNoDataHeader.showView(type, area);
        if (null != mRefreshListView && mRefreshListView.getActCustomPullToRefreshListView() != null) {
            mRefreshListView.addHeaderView(mNoDataHeader);
            new Handler().postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    if (mRefreshListView != null) {
                        mRefreshListView.removeHeaderView(mNoDataHeader);
                    }
                }
            }, 5000);
        }
    }

    /**
     * 获取活动列表
     *
     * @param acCallStyle
     */
    public void getActivities(ActCallStyle acCallStyle) {
        // Paging params are reset for the given style first. Only CALL_STYLE_INIT switches to the
        // full-screen loading tip and hides the content. The no-more-data footer and any no-data
        // header are cleared before the request.
        initActCallStyle(acCallStyle);
        if (acCallStyle == ActCallStyle.CALL_STYLE_INIT) {
            mLlFilterNormal.setVisibility(View.GONE);
            mRefreshListView.showProgressTips(getString(R.string.act_activity_list_loading),
                    getString(R.string.act_activity_list_loading_wait),
                    R.drawable.act_general_load_medium);
            mRefreshListView.setContentVisibility(View.GONE);
        }
        mRefreshListView.removeNoMoreDataFootView();
        if (mNoDataHeader != null) {
            mRefreshListView.removeHeaderView(mNoDataHeader);
        }
        // The filter string is rebuilt from mFilterParam on every load, so area ids and popup
        // selections both reach the request. The uid is set here only for the my-activities task.
        mParamGetActs.filter = mFilterParam.paramsToString();
        if (mTaskCode == TASK_GET_MY_ACTIVITIY) {
            mParamGetActs.uid = String.valueOf(ActUICfg.getUid());
        }
        mMainActivityPresenter.getNewestData(mTaskCode, mParamGetActs, false);
    }

    /**
     * 获取活动列表
     */
    @Override
    public void getActivity(String contenText, ActivityFilterParam mFilterParams) {
        // Each of the three popup callbacks follows the same path: update the bar label, add the
        // new filter params, set the task code, then reload from the first page.
        handlerFilterContent(contenText,mFilterParams);
        initActCallStyle(ActCallStyle.CALL_STYLE_INIT);
        mTaskCode = TASK_GET_ACTIVITIY;
        getActivities(ActCallStyle.CALL_STYLE_INIT);
    }



    /**
     * Shows the loading tip and asks the presenter for the list cached under the current user id
     * and "all"; the result comes back through handleCacheData.
     */
    public void getCacheActivities() {
        mLlFilterNormal.setVisibility(View.GONE);
        mRefreshListView.showProgressTips(getString(R.string.act_activity_list_loading),
                getString(R.string.act_activity_list_loading_wait),
                R.drawable.act_general_load_medium);
        mRefreshListView.removeNoMoreDataFootView();
        mRefreshListView.removeHeaderView(mNoDataHeader);
        mMainActivityPresenter.getCacheActivities(String.valueOf(ActUICfg.getUid()), "all");
    }

    /**
     * 获取热门推荐活动列表
     */
    @Override
    public void getHotActivity(String contenText, ActivityFilterParam mFilterParams) {
        handlerFilterContent(contenText, mFilterParams);
        initActCallStyle(ActCallStyle.CALL_STYLE_INIT);
        mTaskCode = TASK_GET_HOT_ACTIVITY;
        getActivities(ActCallStyle.CALL_STYLE_INIT);
    }

    /**
     * 获取我的活动列表
     */
    @Override
    public void getMyActivity(String contenText, ActivityFilterParam mFilterParams) {
        handlerFilterContent(contenText, mFilterParams);
        initActCallStyle(ActCallStyle.CALL_STYLE_INIT);
        mTaskCode = TASK_GET_MY_ACTIVITIY;
        // The uid is set here and again inside getActivities for this task.
        mParamGetActs.uid = String.valueOf(ActUICfg.getUid());
        getActivities(ActCallStyle.CALL_STYLE_INIT);
    }

    @Override
    public void onDelete(final String activityId) {
        // Loading stays locked while the confirmation dialog is open. Cancel unlocks it directly;
        // confirm leaves it locked until handleDeleteActivity reports the result.
        lockLoadData();
        CustomDialogFragment.OnNegativeButtonClickListener onNegativeButtonClickListener = new CustomDialogFragment.OnNegativeButtonClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNegativeButtonClick() {
                unLockLoadData();
                hideConfirmDialog();
            }
        };
        CustomDialogFragment.OnPositiveButtonClickListener onPositiveButtonClickListener = new CustomDialogFragment.OnPositiveButtonClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPositionButtonClick() {
                hideConfirmDialog();
                // The id is saved only on confirm, so handleDeleteActivity removes the row the
                // user actually agreed to delete.
                mDeleteActivityId = activityId;
                mMainActivityPresenter.deleteActivity(activityId);
            }
        };
        showConfirmDialog(getString(R.string.act_delete_activity_yet), onNegativeButtonClickListener, onPositiveButtonClickListener);
    }

    @Override
    public void pullDownToRefresh() {
        // Paging is reset to the refresh style, which also ends recommendation mode. The request
        // uses the current task and filters, not recommendations. Types and server time are
        // fetched again only if earlier attempts did not succeed.
        initActCallStyle(ActCallStyle.CALL_STYLE_REFLASH);
        if (mFragmentRefreshListener != null) {
            mFragmentRefreshListener.onRefresh();
        } else {
            mMainActivityPresenter.getNewestData(mTaskCode, mParamGetActs, false);
        }
        if (!hasGetActivityType) {
            mTypePresenter.getActivityTypeList();
        }
        if (!hasGetServerTime) {
            mTimePresenter.getServerTimeModel();
        }
    }

    @Override
    public void pullUpToLoadMore() {
        // CALL_STYLE_NONE means the list currently holds recommendations, so the next page comes
        // from the recommendation query. Otherwise the normal query continues with offset and
        // limit recomputed for load-more.
        if (mActCallStyle == ActCallStyle.CALL_STYLE_NONE) {
            //上拉加载推荐的活动
            getRecommendActivities(ActCallStyle.CALL_STYLE_LOADMORE);
        } else {
            //普通的加载更多
            initActCallStyle(ActCallStyle.CALL_STYLE_LOADMORE);
            mRefreshListView.removeNoMoreDataFootView();
            mMainActivityPresenter.getMoreData(mTaskCode, mParamGetActs);
        }
    }

    public void setIsEditStatus(boolean isEditStatus) {
        if (mRefreshListView != null) {
            mRefreshListView.setIsEditStatus(isEditStatus);
        }
    }
    /**
     * Applies only when the popup exists, the user is a guest and "mine" is selected. The popup is
     * switched to the unrestricted choice, and its current selection is applied again through
     * filterSelect.
     */
    public void refreshUserDeniedAllActivity() {
        // 若当前为游客身份且处于“我的活动”，则切换成“全部活动”
        if (mFilterPopupWindow != null
                && UCManager.getInstance().isGuest()
                && mFilterPopupWindow.isTvMySelected()) {
            mFilterPopupWindow.setTvMyUnlimitedSelect(true);
            mFilterPopupWindow.filterSelect();
        }
    }

    /**
     * 获取推荐的活动，并设置刷新类型
     *
     * @param refreshType
     */
    private void getRecommendActivities(ActCallStyle refreshType) {
        // A separate param object is used, so the user's filters in mParamGetActs stay untouched
        // for the next normal refresh. The filter is only the current area id: for example,
        // mCurrentCountryId 12 gives "AREA0_ID eq 12". Location is blank, and the all-activities
        // task code is always used.
        ActParamGetActs paramGetActs = new ActParamGetActs();
        mActCallStyle = ActCallStyle.CALL_STYLE_NONE;
        mRefreshListView.setPageCtrlAction(refreshType);
        paramGetActs.scope_id = ActActivityInstance.instance().getScopeId();
        paramGetActs.scope_type = ActActivityInstance.instance().getScopeType();
        paramGetActs.offset = String.valueOf(mRefreshListView.getOffset(refreshType));
        paramGetActs.limit = String.valueOf(mRefreshListView.getLimit(refreshType));
        paramGetActs.geoLocation = "";
        paramGetActs.filter = "AREA0_ID eq " + mCurrentCountryId;
        if (refreshType == ActCallStyle.CALL_STYLE_LOADMORE) {
            mMainActivityPresenter.getMoreData(TASK_GET_ACTIVITIY, paramGetActs);
        } else {
            // Passes true as the last argument, unlike the other newest-data requests in this
            // fragment.
            mMainActivityPresenter.getNewestData(TASK_GET_ACTIVITIY, paramGetActs, true);
        }
    }

    /**
     * 首页数据初始化
     */
    private void initData() {
        // A custom item view from ActActivityInstance is used when one is configured; otherwise
        // rows use NormalActivityItemViewImp.
        ICreateActivityItemView ICreateActivityItemView = ActActivityInstance.instance().getItemView();
        if (null == ICreateActivityItemView) {
            ICreateActivityItemView = new NormalActivityItemViewImp();
        }
        mRefreshListView.setData(getCorrectActivity(), ICreateActivityItemView);
        mRefreshListView.setAItemClickListener(this);
        //活动类型，日期需要的网络请求
        mTypePresenter.getActivityTypeList();
        mTimePresenter.getServerTimeModel();
        //设置回调类型为首次初始化回调
        initActCallStyle(ActCallStyle.CALL_STYLE_INIT);
    }

    /**
     * 设置调用类型并初始化请求参数
     * @param callStyle
     */
    private void initActCallStyle(ActCallStyle callStyle) {
        // The field must be set before initBaseParams, which reads mActCallStyle to ask the list
        // for the offset and limit of that style.
        mActCallStyle = callStyle;
        mRefreshListView.setPageCtrlAction(mActCallStyle);
        initBaseParams();
    }

    /**
     * 初始化筛选的条件
     */
    private void initBaseParams() {
        // Only scope and paging are reset here. The filter, uid and location already in
        // mParamGetActs are kept from earlier calls.
        mParamGetActs.scope_id = ActActivityInstance.instance().getScopeId();
        mParamGetActs.scope_type = ActActivityInstance.instance().getScopeType();
        mParamGetActs.offset = String.valueOf(mRefreshListView.getOffset(mActCallStyle));
        mParamGetActs.limit = String.valueOf(mRefreshListView.getLimit(mActCallStyle));
    }


    private void initEvent() {
        // 设置刷新事件
        mRefreshListView.setIRefreshListViewListener(this);
        // 设置全部活动 我的活动 热门活动的点击事件
        mLlFilterNormal.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The popup is refilled with the selection last reported through selectedCallback
                // before it opens. It drops below the anchor when one is set, otherwise it is
                // shown at the top of this fragment's root view.
                mFilterPopupWindow.setFilterContent(mSelectedMine, mSelectedTimeType, mSelectedActivityType);
                // 设置PopupWindow是否获得聚焦
                mFilterPopupWindow.setFocusable(true);
                if (null != mPopupWindowAnchor) {
                    mFilterPopupWindow.showAsDropDown(mPopupWindowAnchor);
                } else {
                    mFilterPopupWindow.showAtLocation(getView(), Gravity.TOP, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        });
    }

    /**
     * 显示确认提示对话框
     *
     * @param content                    提示内容
     * @param negativeButtonClickListener 取消点击事件
     * @param positiveButtonClickListener 确定点击事件
     */
    private void showConfirmDialog(String content, CustomDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener,
                                   CustomDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        // Nothing is shown once the fragment is detached. commitAllowingStateLoss lets the
        // transaction run even after state has been saved, at the cost of the dialog possibly not
        // being restored.
        if (!isDetached()) {
            FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance("", content,
                    getString(R.string.act_str_common_dialog_tips_cancel),
                    getString(R.string.act_str_common_dialog_tips_sure));
            customDialogFragment.setOnNegativeButtonClickListener(negativeButtonClickListener);
            customDialogFragment.setOnPositiveButtonClickListener(positiveButtonClickListener);
            fragmentTransaction.add(customDialogFragment, TAG_CONFIRM_DIA);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏确定提示对话框
     */
    private void hideConfirmDialog() {
        // The dialog is looked up by the tag used in showConfirmDialog; when none is found,
        // nothing is committed.
        FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
        CustomDialogFragment cusDiaFrag = (CustomDialogFragment) fragmentManager.findFragmentByTag(TAG_CONFIRM_DIA);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (cusDiaFrag != null) {
            fragmentTransaction.remove(cusDiaFrag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 筛选条件集合
     * @param contenText
     * @param mFilterParams
     */
    private void handlerFilterContent(String contenText, ActivityFilterParam mFilterParams) {
        // The popup's params are added to this fragment's own mFilterParam, the object that also
        // holds the area ids from setAreaFilter. getActivities turns the combined object into the
        // filter string.
        mLlFilterNormal.setVisibility(View.VISIBLE);
        mTvFilterNormal.setText(contenText);
        mFilterParam.addFilterParams(mFilterParams);
    }

    /**
     * 展示没有推荐数据界面的不同的说明
     */
    private void showNoDataHeader() {
        // 当全部条件都没选（地市、活动类型、参与人、时间）
        if (mTaskCode == TASK_GET_ACTIVITIY
                && mFilterPopupWindow != null
                && mFilterPopupWindow.isDateAndTypeUnselected()) {
            // The header type depends on the request: all activities with no date or type chosen
            // gives 1 when no area is selected and 2 with the area name. Any other task or
            // selection gives 3.
            if (TextUtils.isEmpty(mSelectArea)) {
                addNoDataHeaderView(1, "");
            } else {
                addNoDataHeaderView(2, mSelectArea);
            }
        } else {
            addNoDataHeaderView(3, "");
        }
    }


    @Override
    public void selectedCallback(String selectedMine, String selectedTimeType, ActivityType selectedActivityType) {
        // Stored only so the popup can be refilled with the same choices the next time the filter
        // bar is clicked.
        mSelectedMine = selectedMine;
        mSelectedTimeType = selectedTimeType;
        mSelectedActivityType = selectedActivityType;
    }


    /**
     * 设置筛选弹窗日期选择器的年份，弹窗为空时跳过设置。
     *
     * @param mDatePickerYears 年份范围
     */
    public void setDatePickerYears(int[] mDatePickerYears) {
        if (mFilterPopupWindow != null) {
            mFilterPopupWindow.setDatePickerYears(mDatePickerYears);
        }
    }




    /**
     * Requires onCreateView to have run, since mRefreshListView is assigned there.
     */
    public void smoothScrollToPosition(int position) {
        mRefreshListView.smoothScrollToPosition(position);
    }

    @Override
    public void setArguments(Bundle args) {
        // Because values are read right away, args must not be null. Clearing the area ids
        // discards any earlier setAreaFilter, while the location is kept in mParamGetActs for
        // later requests.
        super.setArguments(args);
        //获取传入的地区参数
        mSelectArea = args.getString("selectArea");
        mCurrentCountryId = args.getLong("currentCountryId");
        //请求数据的地址信息
        mParamGetActs.geoLocation = args.getString("genLocation");
        //清空地区筛选条件
        mFilterParam.clearAreaIds();
    }

    public void setPopupWindowAn(View mPopupWindowAnchor) {
        this.mPopupWindowAnchor = mPopupWindowAnchor;
    }

    /**
     * @param hierarchy 所有有地址的等级
     */
    public void setAreaFilter(HashMap<String, String> hierarchy) {
        // Area ids are cleared first, so a null map leaves no area filter and a missing key gives
        // a null id for that level. Nothing is reloaded here; the change applies on the next
        // getActivities.
        if (mFilterParam == null) {
            mFilterParam = new ActivityFilterParam();
        }
        mFilterParam.clearAreaIds();
        if (hierarchy != null) {
            mFilterParam.setArea0Id(hierarchy.get("AREA0_ID"));
            mFilterParam.setArea1Id(hierarchy.get("AREA1_ID"));
            mFilterParam.setArea2Id(hierarchy.get("AREA2_ID"));
            mFilterParam.setArea3Id(hierarchy.get("AREA3_ID"));
        }
    }

    /**
     * 设置选中的地区及其id
     * @param area
     */
    public void setSelectArea(String area,long mCurrentCountryId) {
        // Only the stored values change. They decide whether results are cached, which no-data
        // header is shown and which area recommendations use.
        mSelectArea = area;
        this.mCurrentCountryId = mCurrentCountryId;
    }

    /**
     *  根据定位数据刷新地址信息
     * @param genLocation
     */
    public void setGenLocation(String genLocation) {
        // The new location is used by the next normal request, since initBaseParams does not reset
        // geoLocation; recommendation requests still send a blank one.
        if (mParamGetActs == null) {
            mParamGetActs = new ActParamGetActs();
        }
        mParamGetActs.geoLocation = genLocation;
    }

    /**
     * 设置下拉刷新时的外部刷新回调
     * @param iFragmentRefreshListener
     */
    public void setFragmentRefreshListener(IFragmentRefreshListener iFragmentRefreshListener) {
        // Passing null restores the default behaviour, where pull-down requests the newest data
        // itself.
        this.mFragmentRefreshListener = iFragmentRefreshListener;
    }

    /**
     *  下拉刷新时交由外部处理刷新
     */
    public interface IFragmentRefreshListener {
        void onRefresh();
    }
    /**
     * 设置显示状态
     */
    public void setLlFilterNormalVisibility(int visibility) {
        // Requires onCreateView to have run, since mLlFilterNormal is assigned there.
        mLlFilterNormal.setVisibility(visibility);
    }

}
