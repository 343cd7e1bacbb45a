/*
 * Shows the full, paged participant list for an activity, with pull-down refresh and pull-up
 * load-more. setData must run before any request. It supplies the Activity and the
 * ICreateActivityUserItemView strategy and creates the adapter, whose page info gives each request
 * its offset and limit. Every task reports to mTaskCallback. The callback branches on task id: a
 * participant page goes through the strategy into the adapter, then users are filled from cache; a
 * user map goes to the adapter. Afterwards the pull indicator is completed according to the call
 * style. Reload and both pull gestures reuse the last activity id.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.ActOnReloadClickedListener;
import com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.ui.adapter.ActActivityUserListAdapter;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityUserItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 类说明：活动参与用户列表view
 * </pre>
 */
public class ActActivityUserListView extends ActBaseViewContainer implements ActCustomPullToRefreshListView.PullToActionListener {

    private Activity mActivity;
    // 用户列表
    private ActCustomPullToRefreshListView mLvActUser;
    private ActActivityUserListAdapter mAdapter;
    private ActActivityProcessTask mGetActivityUserTask;
    /** 获取真实数据的类型 */
    private ICreateActivityUserItemView mItemView;

    public ActActivityUserListView(Context context) {
        this(context, null);
    }

    public ActActivityUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.act_activity_user_list_view);

        initView();
        initEvent();
    }

    private void initView() {
        mLvActUser = (ActCustomPullToRefreshListView) findViewById(R.id.lv_act_user);
        mLvActUser.setActionMode(ActCustomPullToRefreshListView.ActionMode.BOTH);
        setHideContentWhenInitLoading(true);
    }
    /**
     * The id from the last doGetActivityUserListTask call, reused by reload and pull gestures;
     * null before the first call.
     */
    private String activity_id;

    private void initEvent() {
        mLvActUser.setPullToActionListerner(this);
        setOnReloadClickListener(new ActOnReloadClickedListener() {

            @Override
            public void onReloadClicked() {
                doGetActivityUserListTask(ActCallStyle.CALL_STYLE_INIT,activity_id);
            }
        });
    }

    private ActAsyncTaskCallback mTaskCallback = new ActAsyncTaskCallback() {

        @Override
        public void processOnPostExecute(int taskId, ActCallStyle taskStyle, Object result) {
            // Drops results once the Activity is finishing, or after onDestroy has set mActivity
            // to null.
            if (null != mActivity && !mActivity.isFinishing()) {
                List listData = null;
                // 14: 获取活动参与用户, 24: 获取用户信息列表
                if (taskId == ActActivityProcessTask.TASK_CODE_GET_ACTIVITY_USER) {
                    // An Exception result skips the list update, but the pull indicator below is
                    // still completed.
                    if (result != null && !(result instanceof Exception)) {
                        try {
                            // The strategy turns the raw result into a list; a failed cast leaves
                            // listData null.
                            listData = mItemView.castToRealListData(result);
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                        // Collects participant uids as "uid," pieces, e.g. uids 12 and 34 give
                        // "12,34,".
                        StringBuilder stringBuilder = new StringBuilder();
                        if (listData == null) {
                            // A null result list becomes empty, so updateData still runs and the
                            // adapter receives no rows.
                            listData = new ArrayList<Object>();
                        } else {
                            for (Object object : listData) {
                                if (null != object && object instanceof ActActivityUserModule) {
                                    ActActivityUserModule userModule = (ActActivityUserModule) object;
                                    stringBuilder.append(userModule.getUid()).append(",");
                                }

                            }
                        }
                        if(mAdapter != null){
                            mAdapter.updateData(listData);
                        }
                        ActUserUtil userUtil = new ActUserUtil();
                        // Runs after updateData so the cache lookup covers the rows just set.
                        userUtil.setUserFromCache(mAdapter);
                    }
                } else if (taskId == ActActivityProcessTask.TASK_CODE_GET_USER_LIST) {
                    if (result != null) {
                        try {
                            // A non-Map result throws ClassCastException, which the catch below
                            // absorbs.
                            Map map = (Map) result;
                            mAdapter.setUserMap(map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Completes the matching indicator for either task id; INIT and NONE styles leave
                // both indicators untouched.
                if (taskStyle == ActCallStyle.CALL_STYLE_REFLASH) { // 下拉刷新
                    mLvActUser.onRefreshComplete();
                } else if (taskStyle == ActCallStyle.CALL_STYLE_LOADMORE) { // 底部加载更多
                    mLvActUser.onLoadMoreComplate();
                }
            }
        }
    };

    private void initData() {
        if (mAdapter == null) {
            // The adapter is created only once. Later setData calls keep the first adapter with
            // its original Activity and item strategy.
            ActOffsetActPageInfo pageInfo = new ActOffsetActPageInfo();
            mAdapter = new ActActivityUserListAdapter(mActivity, pageInfo, mItemView);
        }
        mLvActUser.setAdapter(mAdapter);
    }

    /**
     * <pre>
     * 获取活动用户列表异步任务
     * @param taskStyle
     * </pre>
     */
    public void doGetActivityUserListTask(ActCallStyle taskStyle,String activity_id) {
        this.activity_id = activity_id;
        // Calls made while a request runs are ignored, though activity_id is already updated.
        if (mGetActivityUserTask == null || !mGetActivityUserTask.isRunning()) {
            // The page action is set before the task starts so the list knows which direction the
            // request serves.
            mLvActUser.setPageCtrlAction(taskStyle);
            mGetActivityUserTask = new ActActivityProcessTask(mCtx, this, ActActivityProcessTask.TASK_CODE_GET_ACTIVITY_USER, taskStyle,
                    mTaskCallback);
            // Task arguments in order: result type from the strategy, activity id, offset and
            // limit from the page info for this style, and an empty sort string. Offset and limit
            // need mAdapter, so setData must have run.
            mGetActivityUserTask.doExecute(new Object[]{mItemView.getRealListDataType(), activity_id,
                    ((ActOffsetActPageInfo) mAdapter.getPageInfo()).getOffsetForRequest(taskStyle),
                    ((ActOffsetActPageInfo) mAdapter.getPageInfo()).getLimitForRequest(taskStyle), ""});
        }
    }

    /**
     * <pre>
     * 获取用户列表
     * </pre>
     */
    public void doGetUserInfoListTask(String listUserIds) {
        // An empty or null id string starts no task. The task is not stored, so onDestroy cannot
        // cancel it; its result is dropped by the mActivity check.
        if (!TextUtils.isEmpty(listUserIds)) {
            new ActActivityProcessTask(mCtx, this, ActActivityProcessTask.TASK_CODE_GET_USER_LIST, ActCallStyle.CALL_STYLE_NONE,
                    mTaskCallback).execute(listUserIds);
        }
    }

    public void onDestroy() {
        mActivity = null;
        mLvActUser = null;
        // Requires setData to have run, since mAdapter is used without a null check.
        mAdapter.destroy();
        if (mGetActivityUserTask != null && mGetActivityUserTask.isRunning()) {
            // cancel(false) lets a running task finish, but its callback then finds mActivity null
            // and ignores the result.
            mGetActivityUserTask.cancel(false);
        }
        mGetActivityUserTask = null;
        mItemView = null;
    }

    public void setData(Activity mActivity, ICreateActivityUserItemView userItemView) {
        this.mActivity = mActivity;
        this.mItemView = userItemView;
        initData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Refresh and load-more run the same request; they differ only in the style that the page
        // info uses for offset and limit.
        doGetActivityUserListTask(ActCallStyle.CALL_STYLE_REFLASH,activity_id);
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
        doGetActivityUserListTask(ActCallStyle.CALL_STYLE_LOADMORE,activity_id);
    }

}
