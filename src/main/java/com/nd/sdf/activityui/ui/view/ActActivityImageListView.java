/*
 * Hosts the pull-to-refresh grid of an activity's images together with local uploads in progress,
 * built in the constructor by initView, initData and initEvent in that order. A pull in either
 * direction calls doGetActivityImagesTask. Its callback puts pending upload paths from
 * ActGlobalVariable ahead of the server results for non-paged loads, then feeds the adapter.
 * uploadSelectedImage and reTryUploadAfterNetConnected record paths in ActGlobalVariable and hand
 * them to ActUploadThreadPoolMng; progress, success and failure come back as EventBus Messages
 * handled in onEventMainThread. A connectivity receiver starts retries, the two boolean flags keep
 * loads and retries from overlapping, and destroy undoes both registrations.
 */
package com.nd.sdf.activityui.ui.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activity.common.variable.ActGlobalVariable;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.sdf.activity.module.images.ActResultGetActImages;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.common.util.ActLogUtil;
import com.nd.sdf.activityui.common.util.NetStateChangeReceiver;
import com.nd.sdf.activityui.ui.activity.ActActivityImagePageActivity;
import com.nd.sdf.activityui.ui.adapter.ActActivityImageListAdapter;
import com.nd.sdf.activityui.ui.uiInterface.INetStateChangeCallback;
import com.nd.sdf.activityui.upload.ActUploadThreadPoolMng;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.content.CsManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页图片及上传列表页面.<br/>
 */
public class ActActivityImageListView extends ActBaseViewContainer {

    public final static String TAG = ActActivityImageListView.class
        .getSimpleName();
    /**
     * Activity unwrapped from the themed context, used for resources, the receiver, starting
     * activities and runOnUiThread; the mCtx used for tasks, toasts and uploads comes from the
     * base class.
     */
    private Activity mContext;                      // 二次去皮后的上下文.
    private PullToRefreshGridView mPullToRefreshGridView; // listview 的整体Layout.
    private GridView gv_image_list_view;            // 列表控件.
    private ActActivityImageListAdapter mAdapter;   // 对应 ListView 的 Adapter.
    private ActivityModule mActivityModule;         // 当前活动的activity
    /**
     * Changed only by an init-style call to doGetActivityImagesTask; refresh, load-more, upload
     * queuing and event filtering all read this value.
     */
    private String mActivity_id;
    private ActActivityProcessTask mActImagesTask;  // 加载任务
    private NetStateChangeReceiver mNetStateChangeReceiver;
    /**
     * True from task start until its callback runs; pull events are ignored while it is set.
     */
    private boolean mIsGettingData = false;         // 是否正在加载新数据.
    /**
     * Set when a retry begins and cleared only when the network callback reports no connection, so
     * at most one retry pass runs until the connection drops and returns.
     */
    private boolean mIsReTryUploading = false;      // 是否正在上传数据.

    public ActActivityImageListView(Context ctx) {
        this(ctx, null);
    }

    @SuppressWarnings("deprecation")
    public ActActivityImageListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        /** 加载皮肤 */
        mContext = StyleUtils.contextThemeWrapperToActivity(ctx);

        /** 初始化布局 */
        setContentView(R.layout.act_activity_image_list_view);

        // The order matters: initData uses the grid found by initView, and initEvent attaches
        // listeners to views and to the adapter created before it.
        initView();
        initData();
        initEvent();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {

        // The guard keeps a repeat call from replacing the adapter and its data; the item size is
        // still recomputed every time.
        if (mAdapter == null) {

            ActOffsetActPageInfo pageInfo = new ActOffsetActPageInfo();
            mAdapter = new ActActivityImageListAdapter(mContext, pageInfo);
            gv_image_list_view.setAdapter(mAdapter);

            /** 默认需要一个数据值，用于创建“图片添加”的控件 */
            List<ActActivityImageModule> list = new ArrayList<ActActivityImageModule>() {
                {
                    // A blank module is seeded first so the adapter has an entry to render the
                    // add-image control.
                    add(new ActActivityImageModule());
                }
            };
            mAdapter.addData(true, list);
        }

        // 计算IMAGEITEM的大小
        int VIEW_GAP = mContext.getResources().getDimensionPixelSize(R.dimen.act_dip_size_5);
        int marginLR = mContext.getResources().getDimensionPixelSize(R.dimen.act_dip_size_5);
        // Three columns share the screen width after three gaps and two side margins are taken
        // out. Example: at 1080 px wide with both dimensions at 15 px, (1080 - (45 + 30)) / 3 =
        // 335 px wide and 335 * 2 / 3 = 223 px high, with integer division truncating.
        int width =
            (mCtx.getResources().getDisplayMetrics().widthPixels - (VIEW_GAP * 3 + marginLR * 2))
                / 3;
        int height = width * 2 / 3;
        mAdapter.setItemSize(width, height);
    }

    private void initView() {

        /** 获取并设置GradeView的配置 */
        mPullToRefreshGridView =
            (PullToRefreshGridView) findViewById(R.id.gv_image_list_view);
        gv_image_list_view = mPullToRefreshGridView.getRefreshableView();
        // BOTH allows pulling from the start to refresh and from the end to load more; the labels
        // below apply only to the pull-up direction.
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshGridView.setPullLabel(
            mContext.getString(R.string.act_pull_from_bottom_pull_label),
            PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mPullToRefreshGridView.setReleaseLabel(
            mContext.getString(R.string.act_pull_from_bottom_release_label),
            PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mPullToRefreshGridView.setRefreshingLabel(
            mContext.getString(R.string.act_pull_from_bottom_refreshing_label),
            PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
    }

    private void initEvent() {

        /** 初始化网络监听，以便于网络恢复时能重新自动上传 先注册接收广播 */
        mNetStateChangeReceiver = new NetStateChangeReceiver(mINetStateChangeCallback);
        this.mContext.registerReceiver(mNetStateChangeReceiver,
                                       new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        /** 先注册，用以接收后台上传回来的消息 */
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        gv_image_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                List<ActActivityImageModule> list = mAdapter.getData();
                // A null list or null entry at the tapped position ends the click with no
                // feedback.
                if (list == null || list.get(position) == null) {
                    return;
                }
                ActLogUtil.d(TAG, "setOnItemClickListener : list.size = "
                    + list.size());
                ActLogUtil.d(TAG, "setOnItemClickListener : position = "
                    + position);

                ActActivityImageModule lCurrentModule
                    = list.get(position);
                // 当图片没有从客户端上传到cs上时，不允许点击打开大图预览
                if (TextUtils.isEmpty(lCurrentModule.getActivity_id())
                    || lCurrentModule.getCreated_at() == null) {
                    ToastUtil.showLongToast(mCtx,
                                            mCtx.getString(R.string.act_str_imghasnoupload));
                } else {

                    ActActivityImageModule lClickModule = list
                        .get(position);
                    // 过滤掉图片处于正在上传中的图片
                    ArrayList<ActActivityImageModule> lListupload = new ArrayList<ActActivityImageModule>();
                    // The cast expects the adapter to return an ArrayList; any other List type
                    // throws ClassCastException here.
                    for (ActActivityImageModule lModule : (ArrayList<ActActivityImageModule>) list) {

                        if (!TextUtils.isEmpty(lModule.getActivity_id())
                            && lModule.getCreated_at() != null) {
                            // Each uploaded module is changed in place: its file path becomes the
                            // 960-size content-service URL, and the list goes to the pager in the
                            // bundle.
                            lModule.setFilePath(
                                CsManager.getDownCsUrlByRangeDen(
                                    lModule.getImage_id(),
                                    CsManager.CS_FILE_SIZE.SIZE_960));
                            lListupload.add(lModule);
                        }
                    }

                    // indexOf relies on the module's equals, and the clicked module passed the
                    // same filter, so the index is relative to the filtered list. Example: if
                    // positions 0 and 3 are uploaded and 1 and 2 are not, tapping position 3 gives
                    // index 1.
                    int lIndex = lListupload.indexOf(lClickModule);
                    ActLogUtil.d(TAG, "setOnItemClickListener : realPosition = "
                        + lIndex);
                    Intent intent = new Intent();
                    intent.setClass(mContext, ActActivityImagePageActivity.class);
                    Bundle lBundle = new Bundle();
                    lBundle.putSerializable("ACT_IMAGEMODLE_OBJLIST", lListupload);
                    lBundle.putParcelable("activity", mActivityModule);
                    lBundle.putInt("POSITION", lIndex);
                    intent.putExtras(lBundle);
                    mContext.startActivity(intent);
                }
            }
        });

        // Left empty because loading is driven by the pull-event listener below.
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
            }
        });

        // 为 pullToRefreshListView 设置滑动监听
        mPullToRefreshGridView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<GridView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<GridView> refreshView,
                                    final com.handmark.pulltorefresh.library.PullToRefreshBase.State state,
                                    final PullToRefreshBase.Mode direction) {
                // Posts to the UI thread before checking mIsGettingData and starting the task.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        switch (state) {
                            case REFRESHING:
                            case MANUAL_REFRESHING:
                                // A pull from the start reloads in refresh style; any other
                                // direction pages in load-more style, which uses the adapter count
                                // as the offset.
                                if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {// 刷新

                                    if (!mIsGettingData) {
                                        doGetActivityImagesTask(ActCallStyle.CALL_STYLE_REFLASH,
                                                                mActivity_id);
                                    }
                                } else {
                                    // 加载更多
                                    if (!mIsGettingData) {
                                        doGetActivityImagesTask(ActCallStyle.CALL_STYLE_LOADMORE,
                                                                mActivity_id);
                                    }

                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    // 监听网络回调函数
    private INetStateChangeCallback mINetStateChangeCallback = new INetStateChangeCallback() {
        @Override
        public void afterWifiConnected() {
            reTryUploadAfterNetConnected();
        }

        @Override
        public void afterMobileConnected() {
            reTryUploadAfterNetConnected();
        }

        @Override
        public void netIsNotAvailable() {
            /** 设置标志位可以下次继续 */
            mIsReTryUploading = false;
        }
    };

    /**
     * 网络恢复后自动重试上传
     */
    private void reTryUploadAfterNetConnected() {
        if (mIsReTryUploading) {
            return;
        }
        mIsReTryUploading = true;

        ActLogUtil.d("HYK", "reTryUploadAfterNetConnected");

        /** 无效则不处理 */
        if (mContext == null || mContext.isFinishing() || mAdapter == null) {
            return;
        }

        List<ActActivityImageModule> list = mAdapter.getData();
        if (list == null || list.isEmpty()) {
            return;
        }

        /** 首先移除所有任务 */
        ActUploadThreadPoolMng.getInstance().removeUploadByParentId(mActivity_id);
        ActGlobalVariable.getInstance()
                         .removeUploadDataByActivityId(mActivity_id);

        /** 加入上传任务 */
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getDataState() == 274) {
                String path = list.get(i).getImage_id();
                ActGlobalVariable.getInstance()
                                 .addUploadData(0, mActivity_id,
                                                path);
                boolean lFlag = ActUploadThreadPoolMng.getInstance().uploadImage(
                    mCtx, mActivity_id, path, null);
                // A path the pool rejects is dropped from the global record, so a later refresh
                // will not show it as pending.
                if (!lFlag) {
                    ActGlobalVariable.getInstance()
                                     .removeUploadData(mActivity_id, path);
                }
            }
        }
    }

    /***
     * 刷新完成
     */
    private void refreshComplete() {
        if (mPullToRefreshGridView != null) {
            mPullToRefreshGridView.onRefreshComplete();
        }
    }

    /**
     * 销毁,避免内存泄漏和关闭资源使用
     */
    public void destroy() {
        // Undoes the bus and receiver registrations made in initEvent; this has to happen before
        // mContext is cleared, because the receiver is unregistered through it.
        EventBus.getDefault().unregister(this);
        /** 销毁广播接收器 */
        this.mContext.unregisterReceiver(mNetStateChangeReceiver);

        mContext = null;
        gv_image_list_view = null;
        mAdapter.doDestroy();
        mAdapter = null;

        ActUploadThreadPoolMng.getInstance().clear();
    }

    /**
     * 重新加载活动实体.
     *
     * @param style .
     * @param act_id
     */
    public void doGetActivityImagesTask(final ActCallStyle style, String act_id) {
        // The toast does not return; the task below is still started.
        if(!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            Toast.makeText(mContext, getResources().getString(
                    R.string.act_str_network_exception), Toast.LENGTH_SHORT)
            .show();
        }
        // 重置当前活动ID
        if (!TextUtils.isEmpty(act_id)
            && style == ActCallStyle.CALL_STYLE_INIT) {
            // Only an init call changes the current activity; refresh and load-more keep using the
            // stored id whatever act_id they pass.
            this.mActivity_id = act_id;
        }

        /** 开启任务 */
        if (null == mActImagesTask
            || !mActImagesTask.isRunning()) {
            // A running task blocks new requests completely, so overlapping pulls are dropped, not
            // queued.
            mActImagesTask = new ActActivityProcessTask(mCtx, ActActivityImageListView.this,
                                                        ActActivityProcessTask.TASK_CODE_GET_ACT_IMAGES,
                                                        style, mTaskCallback);

            ActParamGetActImages param = new ActParamGetActImages();

            // 如果相应分页则设置当前偏移量
            if (style == ActCallStyle.CALL_STYLE_LOADMORE) {
                // The offset is the adapter's item count as a string; for example, 21 items shown
                // sends offset "21".
                param.offset = mAdapter.getCount() + "";
            }

            // 设置正在刷新
            mIsGettingData = true;

            /** 设置 id */
            if (!TextUtils.isEmpty(this.mActivity_id)) {
                param.activityId = this.mActivity_id;
            }

            // The result class and the parameters go to the task together; the outcome comes back
            // through mTaskCallback.
            mActImagesTask.doExecute(new Object[] {
                ActResultGetActImages.class, param});
        }
    }

    private ActAsyncTaskCallback mTaskCallback = new ActAsyncTaskCallback() {
        public void processOnPostExecute(int taskId, ActCallStyle callStyle, Object result) {

            /** 无效则不处理 */
            if (mContext == null || mContext.isFinishing()) {
                return;
            }

            /** 重置Loading标记 */
            refreshComplete();
            // The mode is reset to BOTH after each load so both pull directions stay available.
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);

            // Cleared even when the result is null or of the wrong type, so the next pull can
            // start.
            mIsGettingData = false;

            /** 任务结束 */
            if (taskId == ActActivityProcessTask.TASK_CODE_GET_ACT_IMAGES && null != result) {

                try {
                    List<ActActivityImageModule> data = ((ActResultGetActImages) result)
                        .getList();

                    // 非分页时把上传中的图片加到前面
                    if (callStyle != ActCallStyle.CALL_STYLE_LOADMORE) {

                        // 重新加载服务器图片的时候将上传的图片添上去
                        List<String> listSaveUpload = ActGlobalVariable.getInstance()
                                                                       .getUploadList(mActivity_id);
                        // For init or refresh, each path still recorded for this activity becomes
                        // a state-274 module placed ahead of the server list. Example: two pending
                        // paths and ten server images give twelve items, the pending ones first.
                        if (null != listSaveUpload
                            && listSaveUpload.size() > 0) {
                            List<ActActivityImageModule> listUpload = new ArrayList<ActActivityImageModule>();

                            for (String pathUpload : listSaveUpload) {

                                ActActivityImageModule pModule = new ActActivityImageModule();
                                pModule.setImage_id(pathUpload);
                                pModule.setDataState(274);
                                listUpload.add(pModule);
                            }
                            // A null server list is replaced by an empty one so the pending
                            // uploads can still be shown.
                            if (null == data) {
                                data = new ArrayList<ActActivityImageModule>();
                            }
                            data.addAll(0, listUpload);
                        }
                    }
                    if (null != data) {
                        // 如果为分页则为分页数据
                        if (callStyle == ActCallStyle.CALL_STYLE_LOADMORE) {
                            // Load-more passes false and the other styles pass true, the same flag
                            // initData uses when it seeds the list.
                            mAdapter.addData(false, data);
                        } else {
                            mAdapter.addData(true, data);
                        }
                    }
                    // The no-data tip is only ever hidden here; with zero items it stays as it
                    // was.
                    if (mAdapter.getCount() > 0) {
                        setNoDataTipsDisplay(View.GONE);
                    }
                } catch (ClassCastException e) {
                    // A result of an unexpected type is printed and ignored; the loading state was
                    // already reset above.
                    e.printStackTrace();
                }
            }
        }
    };

    /** 接收上传的消息，用以更新Item状态 */
    public void onEventMainThread(Message msg) {

        /** 无效则不处理 */
        if (msg == null || mContext == null || mContext.isFinishing()) {
            return;
        }

        Bundle lBundle = msg.getData();
        // Messages with no data bundle are ignored.
        if (null != lBundle) {
            switch (msg.what) {

                // 正在上传 图片
                case 257:
                    String lActivityID = lBundle
                        .getString("activity_id");
                    // Progress for other activities is dropped; for the current one, the path with
                    // its current and total values goes to the adapter.
                    if (!TextUtils.isEmpty(lActivityID)
                        && lActivityID.equals(mActivity_id)) {
                        final String path = lBundle
                            .getString("path");
                        final long cur = lBundle
                            .getLong("PROGRESS");
                        final long total = lBundle
                            .getLong("TOTAL");

                        mContext.runOnUiThread(new Runnable() {
                            public void run() {

                                /** 更新进度 */
                                mAdapter.refreshProgress(path, cur, total);
                                gv_image_list_view.requestFocus();
                                gv_image_list_view.invalidate();
                            }
                        });
                    }
                    break;

                // 上传成功 移除失败图片 添加成功图片
                case 258:

                    final String path = lBundle
                        .getString("path");
                    final List<String> paths = new ArrayList<String>();
                    paths.add(path);

                    final ActActivityImageModule mModule = lBundle
                        .getParcelable("activity");

                    /** 图片上传成功，更新数据源 */
                    if (!TextUtils.isEmpty(path) && mModule != null) {
                        // Success events for other activities are ignored.
                        if (mActivity_id.equals(mModule.getActivity_id())) {

                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != mAdapter) {

                                        List<ActActivityImageModule> list = new ArrayList<ActActivityImageModule>();
                                        // Marking the module 275 at 100 makes its cell hide the
                                        // pie and load the server image; the single path in paths
                                        // tells addData which pending entry the new module
                                        // replaces.
                                        mModule.setDataState(275);
                                        mModule.setProgress(100);
                                        list.add(mModule);

                                        /** 活动上传成功后，移除掉原来的上传中的图标 */
                                        mAdapter.addData(false, list, 0, paths);

                                    }
                                }
                            });
                        }
                    }
                    break;

                // 上传失败
                case 259:

                    String lFailActivityID = lBundle
                        .getString("activity_id");

                    if (!TextUtils.isEmpty(lFailActivityID)
                        && !lFailActivityID.equals(mActivity_id)) {
                    }
                    break;

                case 260:    // 添加文件失败--重新上传图片列表

                    // A failed file add triggers a full init reload with the current id, and that
                    // reload merges pending paths again.
                    doGetActivityImagesTask(ActCallStyle.CALL_STYLE_INIT,
                                            mActivity_id);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 设置活动实体数据.
     *
     * @param activityModule .
     */
    public void setActivityModule(ActivityModule activityModule) {
        this.mActivityModule = activityModule;
    }

    /** 上传 选中的图片 */
    public void uploadSelectedImage(List<String> uploadList) {
        /** 填充完成后，需要进行上传操作 */
        if(!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            // With no network, only the toast is shown; nothing is added to the grid or queued.
            Toast.makeText(mContext, getResources().getString(
                    R.string.act_str_network_exception), Toast.LENGTH_SHORT)
                    .show();
        }else if (uploadList != null && uploadList.size() > 0) {

            // Each selected path becomes a state-274 module, so its cell shows the local file with
            // an empty pie.
            List<ActActivityImageModule> list = new ArrayList<ActActivityImageModule>();
            for (String str : uploadList) {
                ActActivityImageModule module = new ActActivityImageModule();
                module.setImage_id(str);
                module.setDataState(274);
                list.add(module);
            }

            /** 添加显示数据源 */
            mAdapter.addData(false, list, 0, null);

            /** 如果上传的 path 数据， list 大于0 ，则设置隐藏 */
            this.setNoDataTipsDisplay(View.GONE);

            // Each path is recorded in ActGlobalVariable before its upload is submitted, so a
            // refresh during the upload still lists it; a path the pool rejects is removed again.
            for (int i = uploadList.size() - 1; i >= 0; i--) {
                String path = uploadList.get(i);

                ActGlobalVariable.getInstance()
                                 .addUploadData(0, mActivity_id,
                                                path);
                boolean lFlag = ActUploadThreadPoolMng.getInstance().uploadImage(mCtx,
                                                                                 mActivity_id, path, null);

                if (!lFlag) {
                    ActGlobalVariable.getInstance()
                                     .removeUploadData(mActivity_id, path);
                }
            }
        }
    }
}
