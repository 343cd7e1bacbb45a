/*
 * Shows a pull-to-refresh list of microblogs for one scope and keeps it in step with posts made on
 * the device and with update broadcasts. A pull refresh or the last item coming into view builds a
 * ListTaskParam and starts a GetMicroblogListTask. The task reports back through CallbackImpl,
 * which replaces or extends the adapter data, and through GetInfoResult, which applies extra
 * per-item info and writes the newest list to the cache. mState keeps refresh and load more apart,
 * and mRefreshTime tags each refresh so GetInfoResult only acts on results for the current one.
 * Empty protected hooks let subclasses add request parameters and react to each stage.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.AsyncRequestToken;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.TaskProgressObserver;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.SingleSubscriber;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * Registers itself as the list's refresh and last-item listener and as the adapter's change
 * listener, so every adapter data change can update the empty-list header.
 */
public class BaseMicroblogListFragment extends Fragment implements PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        MicroblogListAdapter.INotifyDataSetChanged {
    /**
     * Optional argument read into mStartTime and passed to every GetMicroblogListTask;
     * Bundle.getLong gives 0 when it is absent.
     */
    protected static final String PARAM_START_TIME = "PARAM_START_TIME";
    public static final String PARAM_LIST_PARAM = "ListFragmentParam";
    public static final String LOGIN_FILTER = "weibo_login_filter";
    private static final String TAG = "AbsMicroListFragment";

    protected Activity mActivity;
    protected boolean mViewCreated;
    protected ListFragmentParam mListFragmentParam;
    protected View mRootView;
    protected PullToRefreshListView mListView;
    protected MicroblogListAdapter mAdapter;

    /**
     * Request state: 0 idle, 1 pull refresh running, 2 load more running. It is checked and set
     * under the fragment's lock and reset to 0 by CallbackImpl.onLoadFinish.
     */
    private volatile int mState = 0;
    /**
     * Set from each network result through onSetHasMoreFlag; while false, onLastItemVisible starts
     * no request.
     */
    protected boolean mHasMoreMicroblog = true;
    /**
     * Cleared on every refresh; when a subclass sets it, load more passes its min mid as
     * minRequestId.
     */
    protected MicroblogTimeScope mTimeScope;
    protected long mStartTime;

    /**
     * Set at the start of each refresh and given to every task's parameters; GetInfoResult drops
     * results whose token time differs, so results from an older refresh are ignored.
     */
    private long mRefreshTime = 0;
    /**
     * Number of background info requests the task reports; the cache is written once that many
     * distinct request types have finished.
     */
    private int mAsyncTaskCount = 0;
    private Set<Integer> mFinishAsyncTask = new HashSet<Integer>();

    /**
     * Latest full list from a refresh or the cache, kept for the cache write in GetInfoResult and
     * set to null after it is written.
     */
    protected List<MicroblogInfoExt> mNewestMicroblogList = null;

    protected TextView mHeaderView;
    private ISocialLoginListener mLoginListener;
    /**
     * Becomes true when the first refresh starts, so only that first refresh may read the cache.
     */
    private boolean isFirstRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitConfig(savedInstanceState);
    }

    /**
     * 获取一些配置，抽取出来方便子类扩展
     *
     * @see #mActivity
     * @see #mListFragmentParam
     */
    protected void onInitConfig(Bundle savedInstanceState) {
        // The list parameter is required; arguments that lack it make creation fail at once
        // instead of failing later in init.
        mActivity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mListFragmentParam = (ListFragmentParam) arguments.getSerializable(PARAM_LIST_PARAM);
            mStartTime = arguments.getLong(PARAM_START_TIME);
        }
        if (mListFragmentParam == null) {
            throw new IllegalArgumentException("参数错误,ListFragmentParam不能为null");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so init runs once per fragment. A reused
        // view must be detached from its old parent before it can be returned again.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.weibo_fragment_microblog_list, null);
            init(inflater, mRootView);
        }
        return mRootView;
    }

    private void init(LayoutInflater inflater, View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.lvContent);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        // Image loading keeps going while the list scrolls slowly and pauses during a fling.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, null));
        onAddHeaderView(inflater, mListView);
        onAddFooterView(inflater, mListView);

        mAdapter = new MicroblogListAdapter(mActivity, mListFragmentParam.viewConfig);
        mListView.setAdapter(mAdapter);
        mAdapter.setNotifyDataSetChanged(this);

        // Only lists that show posts made on the device follow the local microblog manager;
        // onDestroy removes the observer.
        if (mListFragmentParam.needHandleLocalMicroblog) {
            mObserver = new Observer();
            LocalMicroblogManager.registerObserve(mListFragmentParam.scope, mObserver);
        }

        // Receives the update broadcasts handled by mUpdateWeiboReceiver, such as deletes and
        // changes to single microblogs.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mUpdateWeiboReceiver, new IntentFilter("com.nd.android.weibo.refresh_microblog"));

        mViewCreated = true;
        // A hidden fragment delays its first load unless the parameter asks for data right away.
        if (mListFragmentParam.isNeedAutoRequestData || getUserVisibleHint()) {
            pullToRefresh(false);// 默认主页Fragment 对用户默认不可见，所有要延迟加载
        }

        // 公共平台首页游客体验的情况
        if (GlobalSetting.isGuestMode()) {
            // In guest mode a later login reloads the list with the refresh view shown and then
            // calls onLoginNotify.
            mLoginListener = new ISocialLoginListener() {
                @Override
                public void onLoginCancel() {
                }

                @Override
                public void onLogin() {
                    if (isAlive()) {
                        pullToRefresh(true);
                        onLoginNotify();
                    }
                }
            };
            SocialLoginListenerUtils.getInstance().register(LOGIN_FILTER, mLoginListener);
        }

    }

    /**
     * 子类扩展drawHeader
     */
    protected void onAddHeaderView(LayoutInflater inflater, PullToRefreshListView lv) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.weibo_list_header, null);
        mHeaderView = (TextView) view.findViewById(R.id.no_file);
        mHeaderView.setText(R.string.weibo_no_data_now);
        mListView.getRefreshableView().addHeaderView(view, null, false);
    }

    /**
     * 子类扩展addFooter
     */
    protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView lv) {

    }

    @Override
    public void onNotifyChanged(List list) {
        // 添加没有微博显示
        if (mHeaderView != null) {
            // The "no data" header is visible exactly when the adapter list is null or empty.
            if (list != null && list.size() > 0) {
                mHeaderView.setVisibility(View.GONE);
            } else {
                mHeaderView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageLoader.getInstance().resume();
        isOnTheForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoader.getInstance().resume();
        isOnTheForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        RecordPlayerManager.getInstance().stopMusic();//退出图文混排承载页停止播放语音
    }

    /**
     * onSetTaskParam runs first, so the scope, refresh time and result handler passed to setParam
     * after it are always applied.
     */
    private ListTaskParam createListTaskParam() {
        ListTaskParam param = new ListTaskParam();
        onSetTaskParam(param);
        param.setParam(mListFragmentParam.scope, mRefreshTime, mAsyncGetUserHandler);
        return param;
    }

    /**
     * 子类写这个方法
     */
    protected void onSetTaskParam(ListTaskParam param) {
        // 一些特殊参数
    }

    /**
     * 拉取刷新开始时调用，子类扩展。
     */
    protected void onPullRefreshBegin() {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A second refresh while one is running is dropped. A refresh may start during a load
        // more; it then takes mState, and the finishing load more leaves mState unchanged.
        synchronized (this) {
            if (mState == 1) {
                return;
            }
            mState = 1;
        }

        onPullRefreshBegin();
        mRefreshTime = System.currentTimeMillis();
        mFinishAsyncTask.clear();
        ListTaskParam listParam = createListTaskParam();
        // Only the first refresh takes the needCacheNewList setting for isNeedCache; each later
        // refresh skips the cache.
        if (!isFirstRefresh) {
            listParam.isNeedCache = mListFragmentParam.needCacheNewList; //首次加载默认读缓存
            isFirstRefresh = true;  //首次加载时判断是否要缓存微博列表
        } else {
            listParam.isNeedCache = false;
        }
        listParam.isPullRefresh = true;
        // A refresh asks for the newest page with no upper mid limit (Long.MAX_VALUE) and no lower
        // limit (-1).
        listParam.page = 0;
        listParam.maxRequestId = Long.MAX_VALUE;
        listParam.minRequestId = -1;

        mTimeScope = null;
        listParam.timeScope = null;

        // onSetTaskParam is called a second time only when a subclass set isExpandFold, so it can
        // apply its values over the refresh defaults above.
        if (listParam.isExpandFold) {
            onSetTaskParam(listParam);
        }

        // The largest mid already shown is passed to the task as endMid.
        long endMid = WeiboUtil.getCurrentMicroblogMaxMid(mAdapter.getMicroblogData());

        GetMicroblogListTask backgroundTask = new GetMicroblogListTask(mActivity,
                mBridge,
                listParam,
                mStartTime,
                endMid);
        WbAsyncTask.executeOnExecutor(backgroundTask);
    }

    @Override
    public void onLastItemVisible() {
        // Load more needs a real last item: an empty list or a last item with mid 0 starts no
        // request.
        if (mHasMoreMicroblog) {
            MicroblogInfoExt lastMicroblogItem = mAdapter.getLastMicroblogItem();
            if (lastMicroblogItem != null && lastMicroblogItem.getMid() != 0) {
                // Load more starts only from idle, so it never overlaps a refresh or another load
                // more.
                synchronized (this) {
                    if (mState != 0) {
                        return;
                    }
                    mState = 2;
                }

                onLoadMoreBegin();
                ListTaskParam listParam = createListTaskParam();
                // Outside page mode the next page ends at the last shown mid. A max mid from the
                // latest network result overrides that: last mid 500 and mMaxMidInLastTask 470
                // give maxRequestId 470, and the values -1 and 0 mean no override.
                if (!mListFragmentParam.isPageMode) {
                    listParam.maxRequestId = lastMicroblogItem.getMid();
                }

                if (mMaxMidInLastTask != -1 && mMaxMidInLastTask != 0) {
                    listParam.maxRequestId = mMaxMidInLastTask;
                }
                listParam.isNeedCache = false;
                listParam.isPullRefresh = false;
                // The lower bound is kept only when a time scope is set, so a load more after a
                // refresh has none.
                if (mTimeScope != null) {
                    listParam.minRequestId = mTimeScope.getMinMid();
                }
                long endMid = WeiboUtil.getCurrentMicroblogMaxMid(mAdapter.getMicroblogData());
                GetMicroblogListTask backgroundTask = new GetMicroblogListTask(mActivity,
                        mBridge,
                        listParam,
                        mStartTime,
                        endMid);
                WbAsyncTask.executeOnExecutor(backgroundTask);
            }
        }
    }

    /**
     * There is more to load as long as the server list is not marked finished; subclasses can
     * change the rule.
     */
    protected boolean onSetHasMoreFlag(MicroblogInfoExtList list) {
        return !list.isFinished();
    }

    /**
     * 加载更多开始，子类扩展
     */
    protected void onLoadMoreBegin() {
    }

    /**
     * Passing true shows the refresh header, as for the login reload; false refreshes quietly, as
     * for the first automatic load.
     */
    public synchronized void pullToRefresh(boolean isAuto) {
        // pull-to-refresh 2.1.1 shows the refresh view in setRefreshing itself, but calls no listener
        mListView.setRefreshing(isAuto);
        onRefresh(mListView);
    }

    protected boolean onInterceptAddLocalMicroblog(MicroblogInfoExt ext) {
        return false;
    }

    /**
     * Returns the first item that is not a topic partition entry, so local posts go below those
     * entries. For flags [partition, partition, normal] it returns 2; an empty list, or one made
     * only of partition entries, gives 0.
     */
    protected int getIndexExceptTopicPartitionMicroblogList(List<MicroblogInfoExt> microblogList) {
        for (int i = 0; i < microblogList.size(); i++) {
            MicroblogInfoExt ext = microblogList.get(i);
            if (!ext.isUsePartition()) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Single callback shared by all list tasks; its methods update the adapter and the request
     * state for both refresh and load more.
     */
    private GetMicroblogListTask.Callback mBridge = new CallbackImpl();

    private class CallbackImpl implements GetMicroblogListTask.Callback {
        @Override
        public void onError(boolean isRefresh, DaoException needErr) {
            if (needErr != null) {
                String errDes = ErrMsgHelper.getDaoExceptionErrMsg(mActivity, needErr);
                ToastUtils.display(mActivity, errDes);
            } else {
                ToastUtils.display(mActivity, R.string.weibo_get_weibo_fail_msg);
            }

        }

        @Override
        public void onProgressUpdate(int progress, GetMicroblogListTask task) {

            onProgressUpdateExt(progress, task);
        }

        @Override
        public void onLoadFinish(boolean isRefresh, GetMicroblogListTask task) {
            // mState is reset only when the finished task matches the running kind, so a load more
            // that ends during a refresh does not clear the refresh state.
            if (isRefresh && mState == 1) {
                mListView.onRefreshComplete();
                mState = 0;
            } else if (!isRefresh && mState == 2) {
                mState = 0;
            }

            onTaskFinish(isRefresh, task);

            WeiboUtil.disMissWeiboDynamicState();
        }

        @Override
        public void onGetCacheMicroblogListFinish(List<MicroblogInfoExt> microblogList) {
            // Cached items replace the adapter data at once, with local posts in front, and become
            // the list that a later cache write uses.
            mNewestMicroblogList = microblogList;
            mAdapter.setMicroblogData(getEntryList(microblogList));
            mAdapter.notifyDataSetChanged();
            bindWithRewardInfo(microblogList);
        }

        @Override
        public void onNotifyAsyncTaskCount(int count) {
            mAsyncTaskCount = count;
        }

        @Override
        public void onDoInBackgroundFinish(TaskProgressObserver observer) {

            onDoInBackgroundExt(observer);
        }

        @Override
        public void onGetNetMicroblogListFinish(MicroblogInfoExtList microblogListExt, boolean isRefresh) {

            // Permission info is saved and fold placeholders are inserted before the items reach
            // the adapter, so the placeholders are shown and counted as items.
            handlePermissionInfo(microblogListExt);

            dealWithFoldInfo(microblogListExt);

            List<MicroblogInfoExt> list = microblogListExt.getItems();
            mHasMoreMicroblog = onSetHasMoreFlag(microblogListExt);
            // A max mid of 0 or less keeps the previous value, so load more goes on from the last
            // valid cursor.
            if (microblogListExt.getMaxMid() > 0) {
                mMaxMidInLastTask = microblogListExt.getMaxMid();
            }
            // A refresh replaces the list, with local posts in front, and records it for caching;
            // load more appends without local posts.
            if (isRefresh) {
                mNewestMicroblogList = list;
                mAdapter.setMicroblogData(getEntryList(list));
            } else {
                mAdapter.addMicroblogList(list);
            }
            mAdapter.notifyDataSetChanged();

            onNetMicroblogFinish(microblogListExt, isRefresh);
            bindWithRewardInfo(list);
        }

        private void bindWithRewardInfo(List<MicroblogInfoExt> microblogList) {
            if (RewardManager.INSTANCE.isRewardSupported()) {
                // Reward info is fetched after the list is shown; on success the returned list
                // replaces the one kept for caching and the adapter is redrawn, and errors are
                // ignored.
                RewardManager.getRewardPersonAsync(microblogList, new SingleSubscriber<List<MicroblogInfoExt>>() {
                    @Override
                    public void onSuccess(List<MicroblogInfoExt> value) {
                        mNewestMicroblogList = value;
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
            }
        }

        /**
         * 处理动集消息折叠信息
         * @param microblogListExt
         */
        private void dealWithFoldInfo(MicroblogInfoExtList microblogListExt) {
            // Does nothing unless folding is turned on and the result has fold groups. Items [90,
            // 80, 50] with a group of max 80 and min 60 become [90, 80, placeholder 60, 50].
            if (WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE && microblogListExt.getFolds() != null && microblogListExt.getFolds().size() > 0) {
                List<String> mids = new ArrayList<>();
                List<MicroblogInfoExt> foldInfoToAdd = new ArrayList<>();
                List<MicroblogFoldInfo> foldInfos = microblogListExt.getFolds();
                final List<MicroblogInfoExt> items = microblogListExt.getItems();
                for (MicroblogFoldInfo foldInfo : foldInfos) {
                    long maxMid = foldInfo.getMaxMid();
                    for (int i = 0; i < items.size(); i++) {
                        // The placeholder goes directly after the item whose mid equals the
                        // group's max mid. Its mid is set to the group's min mid, so load more
                        // cursors read from the last item keep working. The inserted placeholder
                        // is skipped on the next step, so it is never matched itself.
                        if (items.get(i).getMid() == maxMid) {
                            // 在折叠组的最大mid之后插入折叠占位微博
                            MicroblogInfoExt foldMicroblog = new MicroblogInfoExt();
                            foldMicroblog.setCurrentScope(mListFragmentParam.scope);
                            foldMicroblog.setScopeType(mListFragmentParam.scope.scopeType);
                            foldMicroblog.setScopeId(mListFragmentParam.scope.scopeId);
                            foldMicroblog.setFold(foldInfo);
                            foldMicroblog.setMid(foldInfo.getMinMid());
                            foldMicroblog.setRootStatus(4);
                            items.add(i + 1, foldMicroblog);
                            i++;
                        }
                    }
                }
            }
        }

        private void handlePermissionInfo(MicroblogInfoExtList microblogListExt) {
            // The hot ranking lists keep any permission settings already saved; every other branch
            // saves the official flag and operation rights from this result.
            switch (mListFragmentParam.scope.branch) {
                case MicroblogScopeHelper.LIST_TYPE_HOT_DAY:
                case MicroblogScopeHelper.LIST_TYPE_HOT_WEEK:
                case MicroblogScopeHelper.LIST_TYPE_HOT_YEAR:
                case MicroblogScopeHelper.LIST_TYPE_HOT_MONTH:
                case MicroblogScopeHelper.LIST_TYPE_HOT_QUARTER:
                    break;
                default:// 非以上几种情况,保存权限,用于非本人特殊权限控制用
                    if (microblogListExt != null) {
                        PermissionConfigInfo permissionConfig = new PermissionConfigInfo();
                        permissionConfig.useOfficial = microblogListExt.isUseOfficial();
                        permissionConfig.operRight = microblogListExt.getOperRight();
                        PermissionConfigInfo.saveToSharedPreference(mActivity, permissionConfig);
                    }
                    break;
            }
        }
    }

    /**
     * 后台线程获取微博信息结束，子类扩展
     */
    protected void onTaskFinish(boolean isRefresh, GetMicroblogListTask task) {

    }

    /**
     * 子类扩展进度
     */
    protected void onProgressUpdateExt(int progress, GetMicroblogListTask task) {
    }

    /**
     * 网络、本地获取后台获取网络微博结束
     */
    public void onNetMicroblogFinish(MicroblogInfoExtList microblogListExt, boolean isRefresh) {
    }

    /**
     * 子类扩展后台线程
     */
    protected void onDoInBackgroundExt(TaskProgressObserver taskProgressIns) {

    }

    /**
     * 获取更多 返回数据构造 List<MicroblogInfoExt>
     */
    private List<MicroblogInfoExt> getEntryList(List<MicroblogInfoExt> list) {
        // Local posts go in front of the given list and are converted for display with the current
        // text size. With no local posts the same list object comes back unchanged, null included.
        List<MicroblogInfoExt> localList = getLocalMicroblogList();
        if (localList != null && !localList.isEmpty()) {
            List<MicroblogInfoExt> entryList = new ArrayList<MicroblogInfoExt>();
            entryList.addAll(localList);
            ConvertTweetListUtils.convertTopicList(entryList, true, TextSizeUtil.getMicroblogTextSize(getActivity()));
            if (list != null && !list.isEmpty()) {
                entryList.addAll(list);
            }
            return entryList;
        }
        return list;
    }

    /**
     * Handler passed with every task's parameters; its results arrive in GetInfoResult.
     */
    private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(new GetInfoResult());

    private class GetInfoResult implements ListAsyncGetInfoTask.IGetInfoResult {
        @Override
        public void onGetInfoResult(ListAsyncGetInfoTask task) {
            if (isAlive()) {
                AsyncRequestToken token = task.asyncRequestInfo.requestToken;
                // Results are used only while the fragment is alive and only for the current
                // refresh, matched by its time token.
                if (token != null && token.timeToken == mRefreshTime) {
                    ObjectExtProxy.notifyForMicroblogList(mAdapter, task, TextSizeUtil.getMicroblogTextSize(getActivity()));
                    // The cache is written only when this list keeps a newest-list cache and the
                    // token's arg3 flag is set; other request types are only shown.
                    if (mListFragmentParam.needCacheNewList && token.arg3) {

                        switch (task.asyncRequestInfo.requestType) {
                            case 0:
                            case 1:
                            case 2:
                                try {
                                    // Each request type 0 to 2 counts once toward completion,
                                    // because the set ignores repeats. The cache is written when
                                    // the number of distinct finished types equals the count
                                    // reported by the task. mFinishAsyncTask is cleared when
                                    // each pull refresh starts.
                                    mFinishAsyncTask.add(task.asyncRequestInfo.requestType);
                                    if (mFinishAsyncTask.size() == mAsyncTaskCount) {
                                        MicroBlogInfoDao blogInfoDao = new MicroBlogInfoDao();
                                        if (mNewestMicroblogList != null) {
                                            int size = mNewestMicroblogList.size();
                                            // Follow and custom-follow lists cache the whole list;
                                            // other branches with more than 20 items cache the
                                            // last 20, so 35 items give subList(15, 35).
                                            boolean isSubListCache = size > 20
                                                    && mListFragmentParam.scope.branch != MicroblogScopeHelper.LIST_TYPE_FOLLOW
                                                    && mListFragmentParam.scope.branch != MicroblogScopeHelper.LIST_TYPE_CUSTOM_FOLLOW;
                                            //如果返回的微博结果>20条,那么只缓存后20条的微博
                                            List<MicroblogInfoExt> microblogList = isSubListCache ? mNewestMicroblogList.subList(size - 20, size) : mNewestMicroblogList;
                                            blogInfoDao.refreshCacheData(microblogList, GlobalSetting.getUid(), mListFragmentParam.scope);
                                            // The list is dropped after writing, so later results
                                            // for the same refresh do not write the cache again.
                                            mNewestMicroblogList = null;
                                        }
                                    }
                                } catch (Exception de) {
                                    de.printStackTrace();
                                    // A failed cache write is only logged; the shown list is not
                                    // affected.
                                    WeiboLogTool.d(TAG, "缓存最新微博异常");
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    public final MicroblogScope getMicroblogScope() {
        if (mListFragmentParam != null) {
            return mListFragmentParam.scope;
        }
        return null;
    }

    /**
     * 子类扩展登录回调
     */
    protected void onLoginNotify() {
    }

    /**
     * True while the fragment is attached and its activity is set and not finishing; callbacks
     * that come in late check it before touching the views.
     */
    protected final boolean isAlive() {
        return !isDetached() && mActivity != null && !mActivity.isFinishing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mObserver != null) {
            // The observer and receiver are unregistered only when the fragment is destroyed,
            // because mRootView is kept and a recreated view does not call init again.
            LocalMicroblogManager.unregisterObserve(mListFragmentParam.scope, mObserver);
            mObserver = null;
        }

        if (mActivity != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mActivity);
            if (mUpdateWeiboReceiver != null) {
                broadcastManager.unregisterReceiver(mUpdateWeiboReceiver);
                mUpdateWeiboReceiver = null;
            }

            // The login listener is removed only when an activity was captured in onInitConfig.
            if (mLoginListener != null) {
                SocialLoginListenerUtils.getInstance().unregister(LOGIN_FILTER, mLoginListener);
            }
        }
    }

    /**
     * Max mid from the latest network result; -1 until one arrives. Load more uses it as its upper
     * bound.
     */
    protected Long mMaxMidInLastTask = -1L; // 请求更多微博时，传参数用到
    private boolean isOnTheForeground = false;

    protected List<MicroblogInfoExt> getLocalMicroblogList() {
        return LocalMicroblogManager.getMicroblogList(mListFragmentParam.scope);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 257 with RESULT_OK carries a reward result. It is passed on as a REWARD
        // refresh for the rewarded microblog id.
        if (resultCode == Activity.RESULT_OK && requestCode == 257) {
            if (data != null) {
                Intent intent = new Intent();
                intent.putExtra("tweet_id", RewardManager.getMicIdFromRewardResult(data));
                intent.putExtra("broadcast_action_type", BroadcastHelper.BroadcastActionType.REWARD);
                mAdapter.refreshMicroblogInfo(intent);
            }

        }
    }

    private LocalMicroblogManager.LocalMicroblogObserver mObserver;

    private class Observer implements LocalMicroblogManager.LocalMicroblogObserver {

        @Override
        public void onAddLocalMicroblog(MicroblogScope scope, MicroblogInfoExt ext) {
            // A subclass can keep a new local post out of this list by returning true.
            if (onInterceptAddLocalMicroblog(ext)) {
                return;
            }
            ConvertTweetListUtils.convertTopic(ext, true, TextSizeUtil.getMicroblogTextSize(getActivity()));
            List<MicroblogInfoExt> microblogList = mAdapter.getMicroblogData();
            // The new post goes right after any leading topic partition entries. The adapter is
            // set on the list again before the redraw.
            int index = getIndexExceptTopicPartitionMicroblogList(microblogList);
            microblogList.add(index, ext);
            mAdapter.setMicroblogData(microblogList);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            onAddLocalMicroblogFinish();
        }

        @Override
        public void onDelLocalMicroblog(MicroblogScope scope, long localId) {
            List<MicroblogInfoExt> microblogList = mAdapter.getMicroblogData();
            int size = microblogList.size();
            // Only the first matching local post is removed; onDelLocalMicroblogFinish runs even
            // when none matched.
            for (int i = 0; i < size; i++) {
                if (UiBusinessHelper.checkIsTargetLocalMicroblog(microblogList.get(i), localId)) {
                    microblogList.remove(i);
                    mAdapter.setMicroblogData(microblogList);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
            onDelLocalMicroblogFinish();
        }

        @Override
        public void onRefreshMicroblog(MicroblogScope scope, long localId, MicroblogInfoExt ext) {
            int pos;
            if (ext != null) {
                // A sent post is not inserted a second time if an item with the same mid is
                // already shown, for example from a refresh that finished first.
                boolean needInsert = true;
                List<MicroblogInfoExt> microblogList = mAdapter.getMicroblogData();

                for (MicroblogInfoExt item : microblogList) {
                    if (item.getMid() == ext.getMid()) {
                        needInsert = false;
                    }
                }
                int size = microblogList.size();
                if (size != 0) {

                    for (int i = 0; i < size; i++) {
                        if (UiBusinessHelper.checkIsTargetLocalMicroblog(microblogList.get(i), localId)) {

                            if (needInsert) {
                                ConvertTweetListUtils.convertTopic(ext, true, TextSizeUtil.getMicroblogTextSize(getActivity()));
                                // The sent post goes after the run of local posts that follows its
                                // local copy. For [L1, L2, N1] with L1 as the copy, pos moves to
                                // 2, giving [L1, L2, sent, N1]. Removing index i then gives [L2,
                                // sent, N1].
                                pos = i + 1;
                                for (; pos < size && WeiboUtil.isLocalMicroblog(microblogList.get(pos)); pos++) {
                                }
                                microblogList.add(pos, ext);
                            }
                            // The local copy is removed after the insert; since pos is always
                            // greater than i, the insert does not move it.
                            microblogList.remove(i);
                            mAdapter.setMicroblogData(microblogList);
                            break;
                        }
                    }

                } else {
                    // With an empty list the sent post is simply added. With a non-empty list that
                    // has no matching local copy, nothing is changed.
                    ConvertTweetListUtils.convertTopic(ext, true, TextSizeUtil.getMicroblogTextSize(getActivity()));
                    microblogList.add(ext);
                    mAdapter.setMicroblogData(microblogList);
                }
            } else {
                // A null result means sending failed: the matching local post is marked as failed
                // to send and kept in the list.
                for (MicroblogInfoExt item : mAdapter.getMicroblogData()) {
                    if (UiBusinessHelper.checkIsTargetLocalMicroblog(item, localId)) {
                        if (item.getPostParam() != null) {
                            item.getPostParam().setIsFailToSend(true);
                        } else {
                            WeiboLogTool.e(TAG, "刷新本地微博异常，PostParam == null");
                        }
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    protected void onAddLocalMicroblogFinish() {

    }

    protected void onDelLocalMicroblogFinish() {

    }

    private void handleTopicPartitionMicroblogClickBroadcast(Intent intent) {
        if (mAdapter != null) {
            List<MicroblogInfoExt> microblogList = mAdapter.getMicroblogData();
            // Removes the microblog whose id comes in the broadcast's tweet_id extra, then runs
            // the same hook as a local delete.
            if (microblogList != null && !microblogList.isEmpty()) {
                UiBusinessHelper.removeMicroblogById(microblogList, intent.getStringExtra("tweet_id"));
                mAdapter.notifyDataSetChanged();
                onDelLocalMicroblogFinish();
            }
        }
    }

    private void handleDelMicroblogBroadcast(Intent intent) {
        if (mAdapter != null) {

            List<MicroblogInfoExt> microblogList = mAdapter.getMicroblogData();
            if (microblogList != null && !microblogList.isEmpty()) {
                UiBusinessHelper.removeMicroblogById(microblogList, intent.getStringExtra("tweet_id"));
                mAdapter.notifyDataSetChanged();
                onDelLocalMicroblogFinish();
            }
        }
    }

    /**
     * 接收来自微博模块各个界面更新微博UI的广播
     */
    private BroadcastReceiver mUpdateWeiboReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing action type reads as 0 and is handled as a change to one microblog, which
            // the adapter looks up from the intent.
            int type = intent.getIntExtra("broadcast_action_type", 0);
            if (type == BroadcastHelper.BroadcastActionType.DELETE) {
                //删除动态,目前分为删除本地动态和删除网络动态,删除本地动态需刷新本地列表项
                handleDelMicroblogBroadcast(intent);
                return;
            } else if (type == BroadcastHelper.BroadcastActionType.TOPIC_PARTITION_CLICK) {
                handleTopicPartitionMicroblogClickBroadcast(intent);
            } else {
                //其他类型,根据消息ID找到微博更新
                mAdapter.refreshMicroblogInfo(intent);
                return;
            }

        }
    };
}
