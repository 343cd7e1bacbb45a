/*
 * Shows activities in a pull-to-refresh list, loading them page by page through
 * ActActivityProcessTask and showing them through an ActivityListAdapter. Callers must call
 * setData before any load, because the loaders read page offsets from the adapter that initData
 * creates and use mItemView to cast results. Each load stores its task code, search key and call
 * style, so later pull-down and pull-up gestures repeat the same kind of request. Results from
 * both callbacks pass through handlerGetActivitysCallback, which updates the adapter, the filter
 * bar, the no-data panel and a temporary header. When a non-search list comes back empty, it
 * switches to a recommended list filtered by the current area id.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.activity.ActResultGetActs;
import com.nd.sdf.activity.service.activity.IActActivityService;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.ui.activity.ActActivityDetail;
import com.nd.sdf.activityui.ui.adapter.ActivityListAdapter;
import com.nd.sdf.activityui.ui.adapter.impl.ActNormalDetailTabActPager;
import com.nd.sdf.activityui.ui.uiInterface.IRefreshListView;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdf.activityui.ui.widget.ActActivityNoDataHeader;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.List;

/**
 * Receives the pull-down and pull-up gestures from actListView through PullToActionListener; the
 * listener is registered in initView.
 */
public class ActActivityListView extends ActBaseViewContainer implements ActCustomPullToRefreshListView.PullToActionListener {
    /**
     * Passed unchanged into every list request, including the recommended fallback, and stays null
     * until initScope is called.
     */
    private String mScopeId;//活动范围标识

    private String mScopeType;//活动范围类型

    protected ActCustomPullToRefreshListView actListView;

    protected ActivityListAdapter adapter;

    protected ICreateActivityItemView mItemView;

    protected Activity mActivity;

    protected IRefreshListView mIRefreshListViewListener;

    protected ActCallStyle mActCallStyle;

    /**
     * Holds the most recently started network list task; getAcitivtyListTask checks it to drop
     * overlapping requests, and onDestroy cancels it. The cache task is never stored here.
     */
    protected ActActivityProcessTask mActGetActivityListTask;

    protected ActAsyncTaskCallback mTaskCallback;

    private OnLoadingListener mOnLoadingListener;

    private OnActivityItemClickListener mAItemClickListener;

    /**
     * Either empty or the first two entries of the array given to initGenLocation, joined by a
     * comma. Only general, hot and my-activity requests send it; search and recommended requests
     * do not.
     */
    private String mGeoLocation = "";

    private LinearLayout mLlNoData;

    private TextView mTvNoData;

    /**
     * Each load replaces this with the caller's map rather than a copy, and pull gestures reuse
     * it. showNoDataHeader reads its TYPE_ID and BEGIN_DATE keys, so it must be non-null when a
     * non-empty result arrives.
     */
    protected HashMap<String, String> mSearchKey = new HashMap<>();
    protected LinearLayout mLlFilter;


    public ActActivityListView(Context context) {
        this(context, null);
    }

    /**
     * The layout must be inflated before initView looks up its child views, and initEvent needs
     * the actListView that initView finds.
     */
    public ActActivityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.act_fragment_activity_list);
        initView();
        initEvent();
    }

    /**
     * 获取成功后保存数据
     **/
    public void doSaveCacheData(final ActResultGetActs acts) {
        IActActivityService actActivityService = ActivitySdkFactory.getInstance().getActActivityService();
        actActivityService.clearCurrentUserCacheActivities(String.valueOf(ActUICfg.getUid()));
        actActivityService.saveActivities(acts, String.valueOf(ActUICfg.getUid()));
    }

    /**
     * A non-null array must have at least two entries; for example, {1.5, 2.25} becomes
     * "1.5,2.25".
     */
    public void initGenLocation(double[] location) {
        if (location == null) {
            mGeoLocation = "";
        } else {
            mGeoLocation = location[0] + "," + location[1];
        }
    }

    /**
     * If the adapter does not exist yet, initData applies the stored listener when it creates the
     * adapter, so this can be called before or after setData.
     */
    public void setAItemClickListener(OnActivityItemClickListener mAItemClickListener) {
        this.mAItemClickListener = mAItemClickListener;
        if (adapter != null) {
            adapter.setOnItemClickListener(mAItemClickListener);
        }
    }

    protected void initView() {

        setLoadingText(getResources().getString(R.string.act_activity_list_loading), getResources().getString(R.string.act_activity_list_loading_wait));

        actListView = (ActCustomPullToRefreshListView) findViewById(R.id.actListView);

        // Re-registers this view for the custom pull callbacks after the list view is found.
        actListView.setPullToActionListerner(this);//重新设置监听器

        actListView.setActionMode(ActCustomPullToRefreshListView.ActionMode.BOTH);

        actListView.setOnItemClickListener(mItemClickListener);

        // Both callbacks are created once here: mTaskCallback serves the normal and cache loads,
        // and the recommended callback serves only the fallback list.
        mTaskCallback = initAsyncTaskCallback();

        mRecommonedTaskCallback = initRecommonedTaskCallback();

        mLlNoData = (LinearLayout) findViewById(R.id.llNoSearchView);

        mTvNoData = (TextView) findViewById(R.id.tvNoSearch);

        mLlFilter = (LinearLayout) findViewById(R.id.llFilter);
    }

    /**
     * parent.getAdapter() is the list's wrapping adapter, so a tap on a header such as the no-data
     * header returns null and is ignored. Otherwise a registered listener replaces the default
     * navigation to the detail screen.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ActivityModule activity = (ActivityModule) parent.getAdapter().getItem(position);
            if (activity != null) {
                if (mAItemClickListener != null) {
                    mAItemClickListener.OnActivityItemClick(activity.getActivityId());
                } else {
                    gotoActivityDetail(mActivity, activity.getActivityId());
                }
            }
        }
    };

    /**
     * Opens ActActivityDetail with the activity id and a fresh ActNormalDetailTabActPager as
     * extras. Passing an object through putExtra means that type must be Serializable or
     * Parcelable.
     */
    public static void gotoActivityDetail(Activity activity, String activityId) {
        Intent intent = new Intent();
        intent.setClass(activity, ActActivityDetail.class);
        intent.putExtra("ACTIVITY_ID", activityId);
        intent.putExtra("IPagerAdapter", new ActNormalDetailTabActPager(null));
        activity.startActivity(intent);
    }

    public void delete(String activityId){
        if (adapter != null){
            adapter.delete(activityId);
        }
    }

    public void doGetActivityListTask(ActCallStyle callStyle, HashMap<String, String> searchKey) {
        getAcitivtyListTask(ActActivityProcessTask.TASK_CODE_GET_ACTIVITY_LIST, callStyle, searchKey);
    }

    // 任务码：11 活动列表，21 缓存，22 我的活动，29 热门活动，30 搜索
    private int mTaskCode = ActActivityProcessTask.TASK_CODE_GET_ACTIVITY_LIST;

    /**
     * Loaded from ActiveComponent.componentDataMap "areaCode" in initData or set by setSelectArea;
     * it is read only to build the recommended-list filter.
     */
    private long mCurrentCountryId;

    /**
     * A non-empty value means an area is selected. It stops the header after a successful normal
     * load and selects header type 2 in showNoDataHeader.
     */
    private String mSelectArea;

    private void getAcitivtyListTask(int taskCode, ActCallStyle callStyle, HashMap<String, String> searchKey) {
        // A request started while another task is running is dropped silently; the task code and
        // search key stay those of the running task.
        if (mActGetActivityListTask == null || !mActGetActivityListTask.isRunning()) {
            // The fields are updated before the task starts so the callback, which reads
            // mTaskCode, knows which request the result belongs to.
            mTaskCode = taskCode;
            mSearchKey = searchKey;
            // Any no-data panel or header from the previous result is hidden before new data
            // arrives.
            findViewById(R.id.llNoSearchView).setVisibility(View.GONE);
            hideNoDataHeaderView();
            mActCallStyle = callStyle;
            if (callStyle == ActCallStyle.CALL_STYLE_SEARCH && actListView != null) {
                actListView.removeNoMoreDataFootView();
            }
            if (actListView != null) {
                actListView.setPageCtrlAction(callStyle);
            }
            // A new task object is built for every request. Offset and limit come from the
            // adapter's page info for this call style, so the adapter must already exist.
            mActGetActivityListTask = new ActActivityProcessTask(mCtx, this, taskCode, callStyle, mTaskCallback);
            // The branches differ only in their extra arguments: my-activity adds the user id and
            // location, search leaves out the location, and every other code sends the location
            // without the user id.
            if (taskCode == ActActivityProcessTask.TASK_CODE_GET_MY_ACTIVITY_LIST) {
                mActGetActivityListTask.doExecute(((ActOffsetActPageInfo) adapter.getPageInfo()).getOffsetForRequest(callStyle), ((ActOffsetActPageInfo) adapter.getPageInfo()).getLimitForRequest(callStyle), mItemView.getRealListDataType(), ActUICfg.getUid(), searchKey, mScopeId, mScopeType, mGeoLocation);
            } else if (taskCode == ActActivityProcessTask.TASK_CODE_GET_SEARCH_ACTIVITY_LIST) {
                mActGetActivityListTask.doExecute(((ActOffsetActPageInfo) adapter.getPageInfo()).getOffsetForRequest(callStyle), ((ActOffsetActPageInfo) adapter.getPageInfo()).getLimitForRequest(callStyle), mItemView.getRealListDataType(), searchKey, mScopeId, mScopeType);
            } else {
                mActGetActivityListTask.doExecute(((ActOffsetActPageInfo) adapter.getPageInfo()).getOffsetForRequest(callStyle), ((ActOffsetActPageInfo) adapter.getPageInfo()).getLimitForRequest(callStyle), mItemView.getRealListDataType(), searchKey, mScopeId, mScopeType, mGeoLocation);
            }
        } else if (callStyle == ActCallStyle.CALL_STYLE_REFLASH && actListView != null) {
            actListView.onRefreshComplete();
        }
    }

    public void doGetSearchActivityListTask(ActCallStyle callStyle, HashMap<String, String> searchKey) {
        getAcitivtyListTask(ActActivityProcessTask.TASK_CODE_GET_SEARCH_ACTIVITY_LIST, callStyle, searchKey);
    }

    public void doGetMyActivityListTask(ActCallStyle callStyle, HashMap<String, String> searchKey) {
        getAcitivtyListTask(ActActivityProcessTask.TASK_CODE_GET_MY_ACTIVITY_LIST, callStyle, searchKey);
    }

    public void doGetHotActivityListTask(ActCallStyle callStyle, HashMap<String, String> searchKey) {
        getAcitivtyListTask(ActActivityProcessTask.TASK_CODE_GET_HOT_ACTIVITY_LIST, callStyle, searchKey);
    }

    /**
     * 如果有缓存，先从获取缓存，并更新列表，再获取数据
     **/
    public void doGetCacheActivityListTask(HashMap<String, String> searchKey) {
        mSearchKey = searchKey;
        findViewById(R.id.llNoSearchView).setVisibility(View.GONE);
        ActActivityProcessTask actGetActivityListTask = new ActActivityProcessTask(mCtx, this, ActActivityProcessTask.TASK_CODE_GET_CACHE_ACTIVITY_LIST, ActCallStyle.CALL_STYLE_INIT, mTaskCallback);
        actGetActivityListTask.doExecute(null);
    }

    /**
     * Results arriving after the host activity is finishing, or after onDestroy has cleared
     * mActivity, are dropped.
     */
    protected ActAsyncTaskCallback initAsyncTaskCallback() {
        ActAsyncTaskCallback actAsyncTaskCallback = new ActAsyncTaskCallback() {
            @Override
            public void processOnPostExecute(int currentTask, ActCallStyle callStyle, Object resultObj) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (currentTask == ActActivityProcessTask.TASK_CODE_GET_CACHE_ACTIVITY_LIST) {
                        actListView.setVisibility(View.VISIBLE);
                        List<?> listData = null;
                        // Cached rows are shown only when the result is neither null nor a
                        // ResourceException. If the cast fails, updateData still receives null.
                        if (resultObj != null && !(resultObj instanceof ResourceException)) {
                            try {
                                listData = mItemView.castToRealListData(resultObj);
                                if (listData != null && !listData.isEmpty()) {
                                }
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                            adapter.updateData((List<ActivityModule>) listData);
                        }
                        // The network load starts whether or not the cache had data, so cached
                        // rows show first and are then replaced.
                        doGetActivityListTask(ActCallStyle.CALL_STYLE_INIT, mSearchKey);
                    } else {
                        handlerGetActivitysCallback(callStyle, resultObj, false);
                    }
                }
            }
        };

        return actAsyncTaskCallback;
    }

    /**
     * isRecommended is true only for results of the area-filtered fallback. Any null or
     * ResourceException result takes the final else branch.
     */
    private void handlerGetActivitysCallback(ActCallStyle callStyle, Object resultObj, boolean isRecommended) {
        List<ActivityModule> listData = null;
        if (resultObj != null && !(resultObj instanceof ResourceException)) {
            actListView.setVisibility(View.VISIBLE);
            try {

                listData = (List<ActivityModule>) mItemView.castToRealListData(resultObj);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (listData != null) {
                // Every non-null activity id in the page is passed to
                // ActiveComponent.compareMaxActivityId, including load-more pages.
                for (ActivityModule module : listData) {
                    if (module != null) {
                        ActiveComponent.compareMaxActivityId(module.getActivityId());
                    }
                }
            }



            // The loading listener receives the cast list, which may be null, before the adapter
            // is updated.
            if (mOnLoadingListener != null) {
                mOnLoadingListener.onFinish(listData);
            }

            adapter.updateData(listData);

            // Load-more pages only extend the adapter; every other call style sets the adapter on
            // the list again before the empty-state handling runs.
            if (callStyle != ActCallStyle.CALL_STYLE_LOADMORE) {
                actListView.setAdapter(adapter);
                if (isRecommended) {
                    if (mLlFilter.getVisibility() == View.GONE) {
                        mLlFilter.setVisibility(View.VISIBLE);
                    }

                    if (listData == null || listData.size() <= 0) {
                        mLlNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.act_activity_list_no_filter_activitys);
                    } else {
                        showNoDataHeader();
                    }
                } else {
                    // A search result hides the filter bar whether or not it found anything.
                    if (mTaskCode == ActActivityProcessTask.TASK_CODE_GET_SEARCH_ACTIVITY_LIST) {
                        mLlFilter.setVisibility(View.GONE);
                    }

                    if (listData == null || listData.size() == 0) {
                        if (mTaskCode == ActActivityProcessTask.TASK_CODE_GET_SEARCH_ACTIVITY_LIST) {
                            adapter.clearData();
                            mLlNoData.setVisibility(View.VISIBLE);
                            mTvNoData.setText(R.string.act_activity_search_nodata);
                        } else {
                            // An empty non-search result starts the recommended fallback instead
                            // of showing the no-data panel.
                            doGetRecommondedActivityListTask(ActCallStyle.CALL_STYLE_INIT);
                        }
                    } else {
                        if (mTaskCode != ActActivityProcessTask.TASK_CODE_GET_SEARCH_ACTIVITY_LIST) {
                            if (mLlFilter.getVisibility() == View.GONE) {
                                mLlFilter.setVisibility(View.VISIBLE);
                            }
                            if (TextUtils.isEmpty(mSelectArea)) {
                                showNoDataHeader();
                            }
                        }
                    }
                }
            }

            // The no-data panel is hidden whenever any rows are present, including rows kept from
            // earlier pages.
            if (adapter.getCount() != 0) {
                mLlNoData.setVisibility(View.GONE);
            }

            // Only first pages loaded by init or refresh are cached, and only when the result is
            // an ActResultGetActs. Recommended first pages also qualify.
            if ((callStyle == ActCallStyle.CALL_STYLE_REFLASH || callStyle == ActCallStyle.CALL_STYLE_INIT)
                    && resultObj instanceof ResourceException == false
                    && resultObj instanceof ActResultGetActs) {
                final ActResultGetActs acts = (ActResultGetActs) resultObj;
                new Thread() {
                    public void run() {
                        //保存缓存数据
                        doSaveCacheData(acts);
                    }
                }.start();
            }
        } else {
            // A failed or null result empties the list and hides the filter bar, but it does not
            // show the no-data panel.
            adapter.clearData();
            mLlFilter.setVisibility(View.GONE);
        }

        // Init, refresh and search end the pull-down indicator, and load-more ends the footer
        // indicator.
        if (callStyle == ActCallStyle.CALL_STYLE_REFLASH || callStyle == ActCallStyle.CALL_STYLE_SEARCH || callStyle == ActCallStyle.CALL_STYLE_INIT) {
            actListView.onRefreshComplete();
        } else if (callStyle == ActCallStyle.CALL_STYLE_LOADMORE || callStyle == ActCallStyle.CALL_STYLE_SEARCH) {
            actListView.onLoadMoreComplate();
        }

    }

    /**
     * Picks the header type: 1 for a general list with no TYPE_ID or BEGIN_DATE filter and no
     * area, 2 for the same with an area name, and 3 for anything else, such as hot or my-activity
     * lists or filtered lists.
     */
    private void showNoDataHeader() {
        if (mTaskCode == ActActivityProcessTask.TASK_CODE_GET_ACTIVITY_LIST && TextUtils.isEmpty(mSearchKey.get("TYPE_ID")) && TextUtils.isEmpty(mSearchKey.get("BEGIN_DATE"))) {
            if (TextUtils.isEmpty(mSelectArea)) {
                addNoDataHeaderView(1, "");
            } else {
                addNoDataHeaderView(2, mSelectArea);
            }
        } else {
            addNoDataHeaderView(3, "");
        }
    }

    /**
     * Used only by the tasks that doGetRecommondedActivityListTask starts.
     */
    protected ActAsyncTaskCallback mRecommonedTaskCallback;

    /**
     * Created once, on first use, and reused for every header.
     */
    private ActActivityNoDataHeader mNoDataHeader;

    /**
     * 无数据头部，5秒后自动移除
     *
     * @param type     1未选择地区，2已选择地区，3其他筛选条件
     * @param typeName 地区名称（type为2时使用）
     */
    public void addNoDataHeaderView(int type, String typeName) {
        // new Handler() posts on the looper of the calling thread, and the removal checks
        // actListView again because onDestroy may have cleared it during the 5000 ms delay.
        if (mNoDataHeader == null) {
            mNoDataHeader = new ActActivityNoDataHeader(mCtx);
        }
        mNoDataHeader.showView(type, typeName);
        if (actListView != null) {
            actListView.getRefreshableView().addHeaderView(mNoDataHeader);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (actListView != null) {
                        actListView.getRefreshableView().removeHeaderView(mNoDataHeader);
                    }
                }
            }, 5000);
        }

    }

    /**
     * Removes the header early, before a new load, so the header from an earlier result does not
     * stay above the new rows.
     */
    private void hideNoDataHeaderView() {
        if (mNoDataHeader != null && actListView != null && actListView.getRefreshableView() != null) {
            if (actListView.getRefreshableView() != null) {
                actListView.getRefreshableView().removeHeaderView(mNoDataHeader);
            }
        }
    }

    /**
     * Accepts only TASK_CODE_GET_ACTIVITY_LIST results, which is the only code that the fallback
     * starts.
     */
    protected ActAsyncTaskCallback initRecommonedTaskCallback() {
        ActAsyncTaskCallback actAsyncTaskCallback = new ActAsyncTaskCallback() {
            @Override
            public void processOnPostExecute(int currentTask, ActCallStyle callStyle, Object resultObj) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (currentTask == ActActivityProcessTask.TASK_CODE_GET_ACTIVITY_LIST) {
                        handlerGetActivitysCallback(callStyle, resultObj, true);
                    }
                }
            }
        };

        return actAsyncTaskCallback;
    }

    /**
     * Builds a new key map holding only the area filter; for example, an id of 86 gives "area0_id
     * eq 86". CALL_STYLE_NONE marks fallback mode so that pull-up keeps paging the recommended
     * list. mTaskCode and mSearchKey stay unchanged, so pull-down reloads the original list.
     */
    private void doGetRecommondedActivityListTask(final ActCallStyle callStyle) {
        HashMap<String, String> tempSearchKey = new HashMap<>();
        tempSearchKey.put("AREA0_ID", "area0_id eq " + mCurrentCountryId);
        mActCallStyle = ActCallStyle.CALL_STYLE_NONE;
        if (actListView != null) {
            actListView.removeNoMoreDataFootView();
            actListView.setPageCtrlAction(callStyle);
        }
        // Skips the running-task check and replaces mActGetActivityListTask, so onDestroy cancels
        // this task.
        mActGetActivityListTask = new ActActivityProcessTask(mCtx, this, ActActivityProcessTask.TASK_CODE_GET_ACTIVITY_LIST, callStyle, mRecommonedTaskCallback);
        mActGetActivityListTask.doExecute(((ActOffsetActPageInfo) adapter.getPageInfo()).getOffsetForRequest(callStyle), ((ActOffsetActPageInfo) adapter.getPageInfo()).getLimitForRequest(callStyle), mItemView.getRealListDataType(), tempSearchKey, mScopeId, mScopeType);

    }

    private void initEvent() {
        actListView.setOnItemClickListener(mItemClickListener);
        // When the list is attached to a window again, the rows are rebound so that changes made
        // while it was detached are shown.
        actListView.getRefreshableView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The adapter is built only on the first call, so later setData calls keep the first activity
     * and item view in it. Long.valueOf throws if "areaCode" is missing or not numeric.
     */
    private void initData() {
        if (adapter == null) {
            ActOffsetActPageInfo pageInfo = new ActOffsetActPageInfo();
            adapter = new ActivityListAdapter(mActivity, mItemView, pageInfo);
            adapter.setOnItemClickListener(mAItemClickListener);
        }
        // This overwrites any earlier setSelectArea id, so setSelectArea must be called after
        // setData.
        mCurrentCountryId = Long.valueOf(ActiveComponent.componentDataMap.get("areaCode"));
        actListView.setAdapter(adapter);
    }

    /**
     * Must be called before any load, click or pull gesture, since those use mActivity, mItemView
     * and the adapter.
     */
    public void setData(Activity activity, ICreateActivityItemView itemView) {
        mActivity = activity;
        mItemView = itemView;
        initData();
    }

    //设置监听
    public void setIRefreshListViewListener(IRefreshListView iRefreshListView) {
        mIRefreshListViewListener = iRefreshListView;
    }


    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // The external listener is told about the refresh before the reload starts.
        if (mIRefreshListViewListener != null) {
            mIRefreshListViewListener.refreshListView();
        }
        // Search and cache codes fall to the general list here. While searching, setIsSearching
        // turns pull-down off.
        if (mTaskCode == ActActivityProcessTask.TASK_CODE_GET_MY_ACTIVITY_LIST) {
            doGetMyActivityListTask(ActCallStyle.CALL_STYLE_REFLASH, mSearchKey);
        } else if (mTaskCode == ActActivityProcessTask.TASK_CODE_GET_HOT_ACTIVITY_LIST) {
            doGetHotActivityListTask(ActCallStyle.CALL_STYLE_REFLASH, mSearchKey);
        } else {
            doGetActivityListTask(ActCallStyle.CALL_STYLE_REFLASH, mSearchKey);
        }

    }

    @Override
    public void onPullUpToLoadMore(
            PullToRefreshBase<ListView> refreshView) {
        // CALL_STYLE_NONE stays set after the fallback until the next getAcitivtyListTask call, so
        // every pull-up until then loads the next recommended page.
        if (mActCallStyle != null && mActCallStyle == ActCallStyle.CALL_STYLE_NONE) {
            doGetRecommondedActivityListTask(ActCallStyle.CALL_STYLE_LOADMORE);
        } else {
            if (mTaskCode == ActActivityProcessTask.TASK_CODE_GET_MY_ACTIVITY_LIST) {
                doGetMyActivityListTask(ActCallStyle.CALL_STYLE_LOADMORE, mSearchKey);
            } else if (mTaskCode == ActActivityProcessTask.TASK_CODE_GET_HOT_ACTIVITY_LIST) {
                doGetHotActivityListTask(ActCallStyle.CALL_STYLE_LOADMORE, mSearchKey);
            } else if (mTaskCode == ActActivityProcessTask.TASK_CODE_GET_SEARCH_ACTIVITY_LIST) {
                doGetSearchActivityListTask(ActCallStyle.CALL_STYLE_LOADMORE, mSearchKey);
            } else {
                doGetActivityListTask(ActCallStyle.CALL_STYLE_LOADMORE, mSearchKey);
            }
        }
    }

    /**
     * Clearing mActivity makes the callbacks drop any late results. cancel(false) does not
     * interrupt a task that is already running. Because the search key and item view are also
     * cleared, no further loads should be started.
     */
    public void onDestroy() {
        mActivity = null;
        actListView = null;
        if (adapter != null) {
            adapter.destroy();
        }
        if (mActGetActivityListTask != null && mActGetActivityListTask.isRunning()) {
            mActGetActivityListTask.cancel(false);
        }
        mActGetActivityListTask = null;
        mSearchKey = null;
        mItemView = null;
    }

    /**
     * Called with the cast list, which may be null, for every non-failed result, both normal and
     * recommended.
     */
    public interface OnLoadingListener {
        void onFinish(List<?> listData);
    }

    /**
     * When one is set, OnActivityItemClick receives the tapped activity's id in place of the
     * default detail navigation.
     */
    public interface OnActivityItemClickListener {
        void OnActivityItemClick(String activityId);

        void onDelete(String activityId);
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.mOnLoadingListener = onLoadingListener;

    }

    /**
     * Rebinds the visible rows from the adapter's current data without reloading.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Should be called before the first load, because every request reads these values.
     */
    public void initScope(String scopeId, String scopeType) {
        mScopeId = scopeId;
        mScopeType = scopeType;
    }

    /**
     * A non-empty name stops the header after successful normal loads; the id becomes the next
     * recommended-list filter.
     */
    public void setSelectArea(final String areaName, long areaId) {
        mSelectArea = areaName;
        mCurrentCountryId = areaId;
    }

    public void setIsEditStatus(boolean isEditStatus) {
        if (adapter != null) {
            adapter.setIsEditStatus(isEditStatus);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (actListView != null) {
            actListView.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    /**
     * While searching, only pull-up load-more is enabled; otherwise both gestures are enabled.
     */
    public void setIsSearching(boolean isSearching) {
        if (isSearching) {
            actListView.setActionMode(ActCustomPullToRefreshListView.ActionMode.ONLY_PULLUPTOLOADMORE);
        } else {
            actListView.setActionMode(ActCustomPullToRefreshListView.ActionMode.BOTH);
        }
    }


}
