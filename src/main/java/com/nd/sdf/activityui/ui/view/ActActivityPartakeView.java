/*
 * Shows a strip of up to five participant avatars for one activity, plus a join-count title.
 * doGetActivityUsersTask starts an ActActivityProcessTask with this view as its callback.
 * processOnPostExecute then pads the result to exactly five entries with placeholder modules, or
 * cuts it to five. It passes the list to the adapter and fills user data from cache. Taps on the
 * title, the more icon or the frame open ActActivityUserListActivity for the stored activity id.
 * onDestroy releases the adapter and cancels any running task.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activity.module.activity.ActResultGetActivityUser;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.ui.activity.ActActivityUserListActivity;
import com.nd.sdf.activityui.ui.adapter.ActActivityPartakeAdapter;
import com.nd.sdf.activityui.ui.utils.ActivityUiUtil;
import com.nd.sdf.activityui.ui.widget.ActNoScrollGridView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取活动参与用户
 */
public class ActActivityPartakeView extends ActBaseViewContainer implements View.OnClickListener, ActAsyncTaskCallback {

    private ActNoScrollGridView mGridView;
    private RelativeLayout mLayoutTitle;
    private TextView mTvNum;
    private ImageView mIvMore;
    private ActActivityPartakeAdapter mAdapter;
    private ActivityModule mActivityDetail;
    /**
     * The number of avatar slots, also sent as the request limit.
     */
    static final int mIntShowCount = 5;
    // 没有认领/报名情况
    private TextView mTvNoData;
    private Context mContext;
    private ActActivityProcessTask mTask;
    private String mActivityId;

    public ActActivityPartakeView(Activity context) {
        this(context, null);
    }

    public ActActivityPartakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        setContentView(R.layout.act_view_activity_partake);
        initComponent();
        initComponentValue();
        initEvent();
    }

    public void doGetActivityUsersTask(String activityId) {
        // When offline the method returns before storing the id, so later taps still use the
        // previous id, or null if none was stored.
        if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
        } else {
            mActivityId = activityId;
            mAdapter.setActivityId(mActivityId);
            // A call made while a task is running starts nothing new, although the id and the
            // adapter's id have already been updated.
            if (mTask == null || !mTask.isRunning()) {
                // 14: 获取活动参与用户
                mTask = new ActActivityProcessTask(mCtx, this, ActActivityProcessTask.TASK_CODE_GET_ACTIVITY_USER, ActCallStyle.CALL_STYLE_INIT, this);
                // Task arguments in order: result class, activity id, offset 0, limit 5 and sort
                // "desc".
                mTask.doExecute(new Object[]{ActResultGetActivityUser.class, activityId, 0, mIntShowCount, "desc"});
            }
        }
    }

    /**
     * Builds a new empty list on each call; it does not read the adapter's items.
     */
    public List<ActActivityUserModule> getList() {
        List<ActActivityUserModule> list = new ArrayList<>();
        return list;
    }

    public void initComponent() {
        mLayoutTitle = (RelativeLayout) findViewById(R.id.act_view_layout_activity_partake);
        mTvNum = (TextView) findViewById(R.id.act_view_activity_partake_num);
        mIvMore = (ImageView) findViewById(R.id.iv_act_view_activity_partake_more);
        mGridView = (ActNoScrollGridView) findViewById(R.id.act_lv_detail_partake);
        mTvNoData = (TextView) findViewById(R.id.act_tv_detail_partake_no_data);
        setHideContentWhenInitLoading(false);
    }

    public void initComponentValue() {
        if (mAdapter == null) {
            // The adapter takes an Activity, so the view's context is converted through StyleUtils
            // first.
            mAdapter = new ActActivityPartakeAdapter(StyleUtils.contextThemeWrapperToActivity(mContext));
        }

        mGridView.setAdapter(mAdapter);
    }

    public void initEvent() {
        mLayoutTitle.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        findViewById(R.id.act_ff_partake).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every matched id opens the full participant list with the current mActivityId.
        if (R.id.act_view_layout_activity_partake == view.getId()
                || R.id.iv_act_view_activity_partake_more == view.getId()
                || R.id.act_ff_partake == view.getId()
                || R.id.act_lv_detail_partake == view.getId()) {
            Intent intent = new Intent();
            intent.setClass(mContext, ActActivityUserListActivity.class);
            intent.putExtra("ACTIVITY_ID", mActivityId);
            mContext.startActivity(intent);
        }
    }

    public void onDestroy() {
        // Calling this twice would dereference the cleared adapter; the adapter must still be set
        // when it runs.
        mAdapter.onDestroy();
        mAdapter = null;
        if (mTask != null) {
            // cancel(true) allows the running task's thread to be interrupted.
            mTask.cancel(true);
        }
        mTask = null;
    }

    @Override
    public void processOnPostExecute(int taskId, ActCallStyle taskStyle, Object result) {
        try {
            if (mContext != null) {
                // Hides the base container's no-data tip before the result decides what to show; a
                // null result leaves the grid as it was.
                setNoDataTipsDisplay(GONE);
                if (result != null) {
                    try {
                        ActResultGetActivityUser resultGetActivityUser = (ActResultGetActivityUser) result;
                        List<ActActivityUserModule> list = resultGetActivityUser.getList();
                        if (list != null && list.size() > 0) {
                            // 头像不足5个的用户信息补头像
                            if (list.size() <= mIntShowCount) {
                                // The literal 5 here matches mIntShowCount; both must change
                                // together.
                                int num = 5 - list.size();
                                if (num == 0) {
                                    mAdapter.addData(true, list);
                                } else {
                                    for (int i = 0; i < num; i++) {
                                        ActActivityUserModule fakeModule = new ActActivityUserModule();
                                        fakeModule.setUid("fakeuid" + i);
                                        // Appends to the list object held by the result, so that
                                        // result object now contains the placeholders too.
                                        list.add(fakeModule);
                                    }
                                    mAdapter.addData(true, list);
                                }
                            } else {
                                // Example: 8 users become the first 5. subList returns a view
                                // backed by the original list.
                                list = list.subList(0, mIntShowCount);
                                mAdapter.addData(true, list);
                            }
                            ActUserUtil activityUtil = new ActUserUtil();
                            // Runs after addData so the cache lookup covers the items just added
                            // to the adapter.
                            activityUtil.setUserFromCache(mAdapter);
                            mTvNoData.setVisibility(GONE);
                            mGridView.setVisibility(VISIBLE);
                        } else {
                            // A null or empty list hides the grid and shows the "no claim or
                            // sign-up" text instead.
                            mGridView.setVisibility(GONE);
                            mTvNoData.setVisibility(VISIBLE);
                        }
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setParam(Activity activity, ActivityModule activityDetail) {
        mActivityDetail = activityDetail;
        // The count text is built from the detail's join number and join limit. mActivityDetail
        // must be non-null here.
        ActivityUiUtil.setViewText(mTvNum, ActivityUiUtil.getJoinInfo(mContext, mActivityDetail.getJoin_num(), mActivityDetail.getJoin_limit()));
    }

}
