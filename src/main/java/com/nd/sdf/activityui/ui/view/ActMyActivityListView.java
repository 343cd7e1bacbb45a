/*
 * Lists the current user's own activities in a pull-to-refresh list, first from the local cache
 * and then from the server. doGetCacheActivityListTask reads the scope from the saved criteria and
 * runs the cache task. Its callback fills the adapter, then either requests the list from the
 * server when the cache is empty, or starts a refresh that comes back through onPullDownToRefresh.
 * Server results update the adapter, and results from init or refresh calls replace the user's
 * cache on a background thread. mUid goes with every server request and stays 0 until setUid is
 * called. The view registers with EventBus when its views are built and unregisters in onDestroy.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.activity.ActResultGetActs;
import com.nd.sdf.activity.service.activity.IActActivityService;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.smartcan.core.restful.ResourceException;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 我参加的/我的所有活动 Listview。
 */
public class ActMyActivityListView extends ActActivityListView {

    /** 用户ID. */
    private long mUid;

    /** 范围ID. */
    private String mScopeId;

    /** 范围类型. */
    private String mScopeType;

    /**
     * 构造函数.
     *
     * @param context 上下文
     */
    public ActMyActivityListView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数.
     *
     * @param context 上下文
     * @param attrs 属性集合
     */
    public ActMyActivityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void doGetActivityListTask(ActCallStyle callstyle, HashMap<String, String> searchKey) {

        // Only one list request runs at a time: a refresh that arrives while one is running just
        // stops the spinner, and any other call style is dropped without notice.
        if (mActGetActivityListTask != null && mActGetActivityListTask.isRunning()) {
            if (callstyle == ActCallStyle.CALL_STYLE_REFLASH && actListView != null) {
                actListView.onRefreshComplete();
            }
            return;
        }
        if (callstyle == ActCallStyle.CALL_STYLE_SEARCH && actListView != null) {
            actListView.removeNoMoreDataFootView();// 去除没有更多数据提示。
        }
        mSearchKey.clear();// 之前的重新搜索和全部分组切换的搜索条件不要带过来

        // 设置下拉加载更多事件的动作
        actListView.setPageCtrlAction(callstyle);

        // 22：获取我的活动列表
        mActGetActivityListTask = new ActActivityProcessTask(mCtx, this, ActActivityProcessTask.TASK_CODE_GET_MY_ACTIVITY_LIST,
                callstyle, mTaskCallback);

        // Offset and limit come from the page info for this call style. The arguments are
        // positional, and the scope fields are whatever the last doGetCacheActivityListTask call
        // stored, null before that.
        mActGetActivityListTask.doExecute(new Object[]{
                ((ActOffsetActPageInfo) adapter.getPageInfo()).getOffsetForRequest(callstyle),
                ((ActOffsetActPageInfo) adapter.getPageInfo()).getLimitForRequest(callstyle),
                mItemView.getRealListDataType(), mUid, mSearchKey, mScopeId, mScopeType});
    }

    @Override
    public void doGetCacheActivityListTask(HashMap<String, String> searchCriteria) {

        // 获取之前保存的条件
        mSearchKey = searchCriteria;

        // The scope is read once here and reused by every later server request.
        mScopeId = mSearchKey.get("scopeId");
        mScopeType = mSearchKey.get("scopeType");

        // 采用默认的请求方式（23：获取缓存的我的活动列表）：
        new ActActivityProcessTask(mCtx, this,
                ActActivityProcessTask.TASK_CODE_GET_MY_CACHE_ACTIVITY_LIST, ActCallStyle.CALL_STYLE_INIT, mTaskCallback).doExecute(null);
    }

    /**
     * 将读取到的缓存数据保存到本地（需要子类实现）.
     *
     * @param result 保存的缓存数据
     */
    @Override
    public void doSaveCacheData(ActResultGetActs result) {
        // The old cache is cleared first so it holds only the latest result; the key is the uid
        // from ActUICfg, not mUid.
        IActActivityService actService = ActivitySdkFactory.getInstance().getActActivityService();
        // 先清后存
        actService.clearCurrentUserCacheMyActivities(String.valueOf(ActUICfg.getUid()));
        actService.saveMyActivities(result, String.valueOf(ActUICfg.getUid()));
    }

    /**
     * 活动回调：子类各个活动视图均需实现.
     *
     * @return the ac act async task callback
     */
    @Override
    protected ActAsyncTaskCallback initAsyncTaskCallback() {
        return new ActAsyncTaskCallback() {

            @Override
            public void processOnPostExecute(int taskId, ActCallStyle callStyle, Object resultObj) {

                // 如果已经被回收，或者Activity已经结束，不进行任何UI处理。
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // 根据TASKID，分析结果。
                if (taskId == ActActivityProcessTask.TASK_CODE_GET_MY_ACTIVITY_LIST) {
                    // 根据API，判断API执行命令的合理性。
                    if (resultObj != null && !(resultObj instanceof ResourceException)) {

                        List listData = null;
                        try {
                            // If the cast fails, listData stays null and the adapter is updated
                            // with null.
                            listData = mItemView.castToRealListData(resultObj);
                        } catch (ClassCastException e1) {
                            e1.printStackTrace();
                        }
                        adapter.updateData(listData);
                        // 在获取到最新数据的情况下，才会给予缓存。
                        if (callStyle == ActCallStyle.CALL_STYLE_REFLASH || callStyle == ActCallStyle.CALL_STYLE_INIT) {
                            if (resultObj instanceof ActResultGetActs) {
                                final ActResultGetActs actResultGetActs = (ActResultGetActs) resultObj;
                                // The clear-and-save runs on its own thread, off the thread that
                                // runs this callback.
                                new Thread() {

                                    @Override
                                    public void run() {
                                        doSaveCacheData(actResultGetActs);
                                    }
                                }.start();

                            }
                        }
                    }

                    // finish pullTorefresh and loadMore
                    if (callStyle == ActCallStyle.CALL_STYLE_REFLASH || callStyle == ActCallStyle.CALL_STYLE_SEARCH) {// 刷新或者搜索
                        // An init result ends neither indicator, since INIT matches neither
                        // condition.
                        actListView.onRefreshComplete();
                    } else if (callStyle == ActCallStyle.CALL_STYLE_LOADMORE || callStyle == ActCallStyle.CALL_STYLE_SEARCH) {// 加载更多
                        actListView.onLoadMoreComplate();
                    }
                } else if (taskId == ActActivityProcessTask.TASK_CODE_GET_MY_CACHE_ACTIVITY_LIST) {// 获取本地活动列表缓存成功

                    // Starts as empty so that a null result, a ResourceException or a failed cast
                    // all lead to a server request.
                    boolean bIsCacheEmpty = true;
                    // 根据API，判断API执行命令的合理性。
                    if (resultObj != null && !(resultObj instanceof ResourceException)) {

                        List listData = null;
                        try {
                            listData = mItemView.castToRealListData(resultObj);
                            if (listData == null || listData.isEmpty()) {
                                bIsCacheEmpty = true;
                            } else {
                                bIsCacheEmpty = false;
                            }
                        } catch (ClassCastException e1) {
                            e1.printStackTrace();
                        }
                        adapter.updateData(listData);
                    }

                    // Example: a cache of three items fills the list, then setRefreshing shows the
                    // header and the refresh runs the pull-down handler; zero items or a read
                    // error goes straight to the init request.
                    if (bIsCacheEmpty) {// 缓存无数据
                        // 获取最新活动数据
                        doGetActivityListTask(ActCallStyle.CALL_STYLE_INIT, null);
                    } else {// 有缓存且有数据,直接利用缓存，之后，进入一次静默刷新
                        actListView.setRefreshing();// 代替下拉事件
                    }
                }
            }
        };
    }

    @Override
    protected void initView() {
        super.initView();
        mLlFilter.setVisibility(View.GONE);
        // The check guards against a second register, which EventBus rejects, if initView runs
        // more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * On destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    // 处理活动删除等事件，更新列表并清空缓存
    public void onEventMainThread(Message msg) {
        if (msg != null) {
            // EventBus calls this on the main thread for each posted Message; for what 2005 or
            // 2006, a non-null obj is removed from the adapter, and the user's cache is cleared
            // either way so a later cache load cannot bring the item back.
            switch (msg.what) {
                case 2005:
                case 2006:
                    if (msg.obj != null) {
                        if (adapter != null) {
                            // obj must be a String id here; any other type throws
                            // ClassCastException.
                            adapter.delete((String) msg.obj);
                        }
                    }
                    ActivitySdkFactory.getInstance().getActActivityService()
                            .clearCurrentUserCacheMyActivities(String.valueOf(ActUICfg.getUid()));// 清空本地缓存
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // 如果注册有下拉刷新界面顶部的事件处理，需要进行处理。
        if (mIRefreshListViewListener != null) {
            mIRefreshListViewListener.refreshListView();
        }
        // The outside listener is told first, then the list is requested with the refresh call
        // style.
        doGetActivityListTask(ActCallStyle.CALL_STYLE_REFLASH, null);
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
        doGetActivityListTask(ActCallStyle.CALL_STYLE_LOADMORE, null);
    }

    @Override
    public void processNoDataViewDisplay(boolean isForce, String errorMessage, boolean nowVisible) {
        // Whatever nowVisible the caller passes is replaced with true.
        super.processNoDataViewDisplay(isForce, errorMessage, true);
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

}
