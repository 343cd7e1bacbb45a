/*
 * Shows a pull-to-refresh list of forum posts as a Fragment, in one of six list kinds chosen by
 * the int stored under TYPE in its arguments. onCreateView reads the arguments and registers
 * broadcast receivers that depend on the kind. initView then either asks MessageTask for a cached
 * list (kinds 1, 2 and 6) or goes online at once. Every task reports back through
 * processOnPostExecute, which switches on the task code to fill SubscribePostListAdapter, fetch
 * missing authors, save a cache, and choose between the list, an empty view and a network-error
 * view. Paging state in mCurrnetPage and mMaxActive is reset on init or refresh and advanced after
 * each page, while receivers edit the adapter's list in place and onDestroy unregisters them by
 * the same kind checks.
 */
package com.nd.schoollife.ui.square.view.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.section.ForumSectionSummary;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.SchoolLifeContext;
import com.nd.schoollife.bussiness.HasMoreDataJudge;
import com.nd.schoollife.bussiness.bean.ForumImageInfo;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.bussiness.bean.PostInfoBeanList;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.bussiness.service.ForumPostBusiness;
import com.nd.schoollife.common.utils.PreferenceHelper;
import com.nd.schoollife.common.utils.DensityUtil;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.common.bean.SquareErrorBean;
import com.nd.schoollife.common.receiver.PostChangeReceiver;
import com.nd.schoollife.common.receiver.PraiseChangeReceiver;
import com.nd.schoollife.ui.common.base.listener.ReloadClickListener;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.process.InputContentViewManager;
import com.nd.schoollife.ui.common.process.PraiseListener;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.view.RefreshBtn;
import com.nd.schoollife.ui.common.view.widget.CustomPullToRefreshListView;
import com.nd.schoollife.ui.common.view.widget.pagination.ActivePageCtrlAdapter;
import com.nd.schoollife.ui.common.view.widget.pagination.ActivePageInfo;
import com.nd.schoollife.ui.post.adapter.SubscribePostListAdapter;
import com.nd.schoollife.ui.square.task.MessageTask;
import com.nd.schoollife.ui.square.util.ScreenUtils2;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 *
 * 帖子列表页面：热门、我订阅的、我发送的、我参与的、同城及版块帖子
 */
public class SubscribeView extends Fragment implements View.OnClickListener, PostChangeReceiver.PostChangeListener, TaskResultListener, ReloadClickListener, RefreshBtn.RefreshBtnOnClickListener, CustomPullToRefreshListView.PullToActionListener, ActivePageCtrlAdapter.CtrlViewCallBack {


    //群id（传入建群后的groupid即可展示某一个群的同城帖子列表）
    public static final String FORUM_ID = "forum_id";
    //城市id（传入城市code即为获取某一个城市的同城帖子列表）
    public static final String CITY_CODE = "city_code";
    /**
     * Bundle key for the list kind, 1 to 6 as listed on mListType; onCreateView falls back to 2
     * when the key or the whole bundle is missing.
     */
    public static final String TYPE = "listtype";
    // 是否需要置顶和推荐帖子
    public static final String IS_NEED_TOP_AND_RECOMENT = "is_need_top_and_recommend";

    /**
     * Tag used when Logger2 writes fragmentInfo after each online page.
     */
    public static final String TAG = SubscribeView.class.getSimpleName();

    /**
     * 订阅列表
     */
    private CustomPullToRefreshListView mCustomListView;

    /**
     * 无数据显示View
     */
    private View mNoDataView;

    /**
     * 无数据显示顶部布告栏
     */
    private TextView mNoDataTopTV;

    /**
     * 无数据显示底部布告栏
     */
    private TextView mNoDataBottomTV;

    /**
     * 无数据显示的ImaegView
     */
    private ImageView mNoDataIV;

    /**
     * 刷新View
     */
    private RefreshBtn mRefreshBtn;

    /**
     * 根View
     */
    private RelativeLayout mRootView;

    /**
     * 组件引用的上下文
     */
    private Activity mActivity;

    /**
     * 列表类型 1:热门 2:我订阅的 3:我发送的 4:我参与的 5:版块的同城帖子 6:版块的所有帖子
     */
    private int mListType = 2;

    /**
     * 是否为初始化刷新
     */
    private boolean isInit = false;

    /**
     * 当前页
     */
    private int mCurrnetPage = 0;

    /**
     * 最后一条记录的活跃时间
     */
    private long mMaxActive = Long.MAX_VALUE;

    /**
     * Last list result taken from a task; its getMinActive value becomes the next mMaxActive
     * cursor and is handed to the adapter on each update.
     */
    private PostInfoBeanList postsResult = null;

    /**
     * Built once in initView; its getList() is the list that findPost, changeThreadNum, the praise
     * listener and the delete handler index into and edit in place.
     */
    private SubscribePostListAdapter mPostAdapter;

    /**
     * Forum id sent as a request parameter for kinds 5 and 6, and in kind 6 used to drop send
     * broadcasts for other forums. A value set through setForumId before onCreateView is
     * overwritten whenever arguments exist, and becomes null if the bundle has no FORUM_ID.
     */
    private String mForumId;
    private String mCityCode;

    /**
     * Every use is guarded by a null check, so hiding the comment view, comment results and
     * activity results do nothing while this is null.
     */
    private InputContentViewManager mInputContentManager;

    /**
     * Created and registered in initView and unregistered in onDestroy, so the same instance must
     * be kept between the two.
     */
    private PraiseChangeReceiver mPraiseChangeReceiver;
    /**
     * Taken from mPostAdapter.getList() after each online page, or on the first kind-6 send
     * broadcast if still null; the local-post helpers insert into it and then call
     * notifyDataSetChanged.
     */
    private List<PostInfoBean> mPostInfoBeans;
    /**
     * Posts being sent locally in kind 6; kept apart so a refresh can put them back in front of
     * freshly loaded server posts.
     */
    private List<PostInfoBean> mLocalPostInfoBeans;

    /**
     * Shown only for CALL_STYLE_INIT online loads and hidden again by dismissLoading once a list
     * result is handled.
     */
    private ProgressBar mProgressBar;

    /**
     * 当前列表的描述，用于日志输出
     */
    String fragmentInfo = "";
    /**
     * True only while a first page (init or refresh) is being handled, so only a first page is
     * written to the cache; every online request clears it before the task starts.
     */
    private boolean isNeedSaveData = false;

    /**
     * 判断热门帖子列表是否还有更多数据
     */
    private static HasMoreDataJudge mHotJudge = new HasMoreDataJudge() {
        @Override
        public boolean judgeHasMoreData(List data, int result) {
            return data != null && data.size() != 0;
        }
    };

    /**
     * Read from the arguments in onCreateView and passed on to the adapter's constructor.
     */
    boolean isNeedTopAndRecommend = false;

    /**
     * The framework recreates fragments through a public no-argument constructor, so state travels
     * only in the arguments bundle set by newInstance.
     */
    public SubscribeView() {
    }

    /**
     * Creates a list for the given kind with no forum or city id, so it suits kinds 1 to 4; kinds
     * 5 and 6 need the overloads below.
     */
    public static SubscribeView newInstance(int listType) {
        SubscribeView fragment = new SubscribeView();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Kind 5 list for one city within one forum; both ids go into the request in that order.
     */
    public static SubscribeView newInstance(String cityCode ,String forumId, boolean isNeedTopAndRecoment) {
        SubscribeView fragment = new SubscribeView();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, 5);
        bundle.putString(FORUM_ID, forumId);
        bundle.putString(CITY_CODE,cityCode);
        bundle.putBoolean(IS_NEED_TOP_AND_RECOMENT, isNeedTopAndRecoment);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Kind 6 list of all posts in one forum; no city code is stored, so mCityCode stays null.
     */
    public static SubscribeView newInstance( String forumId, boolean isNeedTopAndRecoment) {
        SubscribeView fragment = new SubscribeView();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, 6);
        bundle.putString(FORUM_ID, forumId);
        bundle.putBoolean(IS_NEED_TOP_AND_RECOMENT, isNeedTopAndRecoment);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after mActivity and mRootView are set, since it looks views up in mRootView. It
     * registers the listeners, wires the list and adapter, and only then starts the first load,
     * because every result path writes into mPostAdapter.
     */
    private void initView() {

        // Registered with the shared singleton so onDeletePost is called here; onDestroy removes
        // this listener again.
        PostChangeReceiver.INSTANCE.addPostChangeListener(this);

        mPraiseChangeReceiver = getPraiseReceiver();
        IntentFilter praiseChangeFilter = new IntentFilter();
        praiseChangeFilter.addAction("com.nd.schoollife.praisechange");
        // Praise and cancel-praise broadcasts with this action reach the listener built in
        // getPraiseReceiver.
        mActivity.registerReceiver(mPraiseChangeReceiver, praiseChangeFilter);

        mNoDataView = mRootView.findViewById(R.id.rl_square_subscribe_nodata);
        mNoDataView.setOnClickListener(SubscribeView.this);

        mNoDataTopTV = (TextView) mRootView.findViewById(R.id.tv_square_subscribe_nodata_top);
        mNoDataBottomTV = (TextView) mRootView.findViewById(R.id.tv_square_subscribe_nodata_bottom);
        mNoDataIV = (ImageView) mRootView.findViewById(R.id.iv_square_subscribe_nodata);

        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.pb_baseview_loading);

        View FindGourpBtn = mRootView.findViewById(R.id.btn_square_subscribe_find_group);
        FindGourpBtn.setOnClickListener(SubscribeView.this);

        View FindCommunityBtn = mRootView.findViewById(R.id.btn_square_subscribe_find_community);
        FindCommunityBtn.setOnClickListener(SubscribeView.this);

        mCustomListView = (CustomPullToRefreshListView) mRootView.findViewById(R.id.plv_square_subscribe);
        // A transparent cache colour hint keeps the list background from being painted over while
        // scrolling.
        mCustomListView.getRefreshableView().setCacheColorHint(mActivity.getResources().getColor(R.color.forum_cor_common_transparent));
        mCustomListView.setPullToActionListerner(SubscribeView.this);
        // BOTH enables pull-down refresh and pull-up load-more, which arrive as
        // onPullDownToRefresh and onPullUpToLoadMore.
        mCustomListView.setActionMode(CustomPullToRefreshListView.ActionMode.BOTH);
        TextView textView = mCustomListView.getNoMoreDataToLoadText();
        // 10 pixels on top and 20 dp on the bottom, converted to pixels for the current screen
        // density.
        textView.setPadding(0, 10, 0, DensityUtil.dip2px(mActivity, 20.0f));
        textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mCustomListView.setOnItemClickListener(null);
        mCustomListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state, including the start of a fling, closes an open
                // comment input.
                if (null != mInputContentManager) {
                    mInputContentManager.hideCommentView();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // ActivePageInfo(20) matches the page size "20" sent in every list request below.
        mPostAdapter = new SubscribePostListAdapter(mActivity, new ActivePageInfo(20), mInputContentManager, isNeedHideForumItemInfo(),isNeedTopAndRecommend);// 创建列表的适配器

        mCustomListView.setAdapter(mPostAdapter);

        mRefreshBtn = (RefreshBtn) mRootView.findViewById(R.id.refresh_btn);
        // The refresh button stays hidden but is still driven by pull-down and stopRefreshBtn.
        mRefreshBtn.setVisibility(View.GONE);
        // Stays true until the first list or cache result arrives; onRefreshOnClick and
        // mPullDownRefresh pass it to callPullDownToRefresh.
        isInit = true;
        // Kinds 1, 2 and 6 have a local cache and show it first; kinds 3, 4 and 5 request the
        // first online page straight away.
        if (mListType == 1 || mListType == 2 || mListType == 6) {
            getSubPostListCache();
        }else
        {
            getSubPostListOnLine(CallStyle.CALL_STYLE_INIT);
        }



    }

    /**
     * Empty-state layout: hides the list and shows the bottom tip and the empty picture, with the
     * top text hidden and its background removed.
     */
    protected void showNoDataView() {
        mCustomListView.setVisibility(View.INVISIBLE);

        mNoDataView.setVisibility(View.VISIBLE);
        mNoDataBottomTV.setText(getString(R.string.forum_str_square_subscribe_nodata_tip1));
        mNoDataBottomTV.setVisibility(View.VISIBLE);

        // setBackground exists from API 16 on; older devices need setBackgroundDrawable.
        if (ScreenUtils2.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            mNoDataTopTV.setBackground(null);
        } else {
            mNoDataTopTV.setBackgroundDrawable(null);
        }

        mNoDataTopTV.setVisibility(View.INVISIBLE);
        mNoDataIV.setImageResource(R.drawable.forum_ic_square_subscribe_nodata);
    }

    public void setForumId(String mForumId) {
        this.mForumId = mForumId;
    }

    /**
     * Error layout with a reload prompt on top; tapping mNoDataView reaches onClick, which reloads
     * from the first page.
     */
    protected void showNetworkErrorView() {
        mCustomListView.setVisibility(View.INVISIBLE);

        mNoDataView.setVisibility(View.VISIBLE);
        mNoDataTopTV.setText(getString(R.string.forum_common_no_data_click_to_reload));
        mNoDataTopTV.setBackgroundResource(R.drawable.forum_bg_square_message_nodata_tv_tip);
        mNoDataTopTV.setVisibility(View.VISIBLE);

        mNoDataBottomTV.setVisibility(View.GONE);
        mNoDataIV.setImageResource(R.drawable.forum_ic_square_message_nodata);
    }

    @Override
    public void onClick(View view) {
        // Only the empty or error panel has a branch here; clicks from the two find buttons, which
        // are also routed to this listener, match no id and do nothing.
        int i = view.getId();

        if (i == R.id.rl_square_subscribe_nodata)// 点击重新加载
        {
            // Reloads as INIT, which resets the paging cursors and shows the spinner.
            getSubPostListOnLine(CallStyle.CALL_STYLE_INIT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Kept in a field because receivers, tasks and onDestroy need the activity after this
        // call.
        mActivity = getActivity();

        // Reset to 2 first so a fragment without arguments behaves as the subscribed list.
        mListType = 2;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mListType = bundle.getInt(TYPE, 2);
            mForumId = bundle.getString(FORUM_ID);
            mCityCode = bundle.getString(CITY_CODE);
            isNeedTopAndRecommend = bundle.getBoolean(IS_NEED_TOP_AND_RECOMENT, false);
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = (RelativeLayout) inflater.inflate(R.layout.forum_fragment_square_subscribe, container, false);

        // Kind 3 listens for sent posts and puts each new post at the top of the list.
        if (3 == mListType) {
            mActivity.registerReceiver(mRefreshLocalMicroblogReceiver, new IntentFilter("BROADCAST_SENDPOST_ACTION"));
        }

        // Kind 5 listens for a new forum or city selection and reloads with the new ids.
        if (5 == mListType) {
            mActivity.registerReceiver(mRefreshSameCityReceiver, new IntentFilter("BROADCAST_REFRESH_SAME_CITY_POST_LIST"));
        }

        // Registered for every kind; the receiver itself filters on the list_type extra.
        mActivity.registerReceiver(mPullDownRefresh, new IntentFilter("BROADCAST_PULL_DOWN_TO_REFRESH_SUBSCRIBVIEW"));

        // Kind 6 listens on the same send action as kind 3, but tracks sending, failed and sent
        // states.
        if (6 == mListType) {
            mActivity.registerReceiver(mSendLocalMicroblogReceiver, new IntentFilter("BROADCAST_SENDPOST_ACTION"));
        }

        // Kinds 1 and 2 track reply-count changes; the add receiver also listens on the send
        // action but only counts sent replies.
        if (1 == mListType || 2 == mListType) {
            mActivity.registerReceiver(mPostNumDelReceiver, new IntentFilter("com.nd.schoollife.threadnumchange"));
            mActivity.registerReceiver(mPostNumAddReceiver, new IntentFilter("BROADCAST_SENDPOST_ACTION"));
        }

        // Called last, after the arguments are read, so mListType, the ids and
        // isNeedTopAndRecommend are already set when the adapter and first load are made.
        initView();

        return mRootView;
    }

    /**
     * 获取帖子列表 (初始化化)
     */
    public void getSubPostListCache() {
        // Task code for reading the cache; initView calls this only for kinds 1, 2 and 6, each of
        // which has its own code below.
        int messageTask = 0;

        switch (mListType)
        {
            case 1:
                messageTask = 6357010;
                fragmentInfo = " 热门帖子列表  ";
                break;
            case 2:
                messageTask = 6357009;
                fragmentInfo = " 我订阅的帖子列表  ";
                break;
            case 6:
                messageTask = 6357011;
                fragmentInfo = " 版块的所有帖子列表  ";
                break;
            default:
                break;

        }

        // The result comes back in processOnPostExecute under the same code, which falls back to
        // an online INIT load when the cache is empty or unreadable.
        new MessageTask(mActivity, messageTask, CallStyle.CALL_STYLE_INIT, this).executeTask(new String[0]);

    }


    /**
     * 获取帖子列表
     */
    public void getSubPostListOnLine(CallStyle callStyle) {
        // Cleared at the start of every request; processOnPostExecute sets it again only for INIT
        // or refresh results.
        isNeedSaveData = false;
        //state修正
        if(PreferenceHelper.getInstance(mActivity).getBoolean("FLAG_GET_MYRSS_INT",false))
        {
            callStyle = CallStyle.CALL_STYLE_INIT;
            PreferenceHelper.getInstance(mActivity).putBoolean("FLAG_GET_MYRSS_INT",false);
        }

        // The list is told which action is running before the cursors are reset, so its footer and
        // header match the request.
        mCustomListView.setPageCtrlAction(callStyle);

        // INIT and refresh start again from the top: page 0 and Long.MAX_VALUE as the upper
        // activity bound. Load-more keeps the values left by the previous result.
        if (callStyle == CallStyle.CALL_STYLE_INIT || callStyle == CallStyle.CALL_STYLE_REFLASH) {
            mCurrnetPage = 0;
            mMaxActive = Long.MAX_VALUE;
        }

        String[] params = null;
        int messageTask = 0;


        switch (mListType) {

            // Kinds 1, 3 and 4 page by page number: the first request sends "20","0", and after
            // one page has been handled mCurrnetPage is 1, so the next load-more sends "20","1".
            case 1:
                messageTask = 514;
                params = new String[]{"20", mCurrnetPage + ""};
                fragmentInfo = " 热门帖子列表  ";

                break;
            case 2:
                messageTask = 513;
                // Kinds 2, 5 and 6 page by an activity cursor: the first request sends
                // Long.MAX_VALUE as text, later ones the min-active value of the last page
                // received.
                params = new String[]{"20", mMaxActive + ""};
                fragmentInfo = " 我订阅的帖子列表  ";
                break;
            case 3:
                messageTask = 515;
                params = new String[]{"20", mCurrnetPage + ""};
                fragmentInfo = " 我发送的帖子列表  ";
                break;
            case 4:
                messageTask = 516;
                params = new String[]{"20", mCurrnetPage + ""};
                fragmentInfo = " 我参与的帖子列表  ";

                break;
            case 5:
                messageTask = 517;
                // City code and forum id come before the page size and cursor, and either can be
                // null if not supplied.
                params = new String[]{mCityCode, mForumId, "20", mMaxActive + ""};
                fragmentInfo = " 版块的同城帖子列表  ";
                break;
            case 6:
                messageTask = 518;
                params = new String[]{mForumId, "20", mMaxActive + ""};
                fragmentInfo = " 版块的所有帖子列表  ";
                break;
            // For any other kind the task is started with code 0 and null parameters.
            default:
                break;

        }

        // Only INIT shows the central spinner; refresh and load-more use the list's own
        // indicators.
        if(callStyle == CallStyle.CALL_STYLE_INIT)
            mProgressBar.setVisibility(View.VISIBLE);
        new MessageTask(mActivity, messageTask, callStyle, this).executeTask(params);
    }

    /**
     * 是否需要隐藏帖子中的版块信息：
     * 同城帖子及版块帖子列表总是隐藏，其余列表取决于组件配置
     */
    public boolean isNeedHideForumItemInfo() {
        // Kinds 1 to 4 follow the component-wide setting, kinds 5 and 6 always hide the per-post
        // forum info, and any other value shows it.
        switch (mListType) {
            case 1:
            case 2:
            case 3:
            case 4:
                return ForumComponent.PROPERTY_FORUM_INFO_HIDE;
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }

    /**
     * 无论哪个方向下拉或上拉都获取列表
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The comment input is closed before the list content is replaced.
        if (null != mInputContentManager) {
            mInputContentManager.hideCommentView();
        }

        // performClick is made only when the button is not already rotating; stopRefreshBtn stops
        // it when the refresh result arrives.
        if (!mRefreshBtn.isRoting()) {
            mRefreshBtn.performClick();
        }

        // A pull-down always reloads from the first page, which also makes the next result
        // eligible for caching.
        getSubPostListOnLine(CallStyle.CALL_STYLE_REFLASH);
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
        if (null != mInputContentManager) {
            mInputContentManager.hideCommentView();
        }

        // Load-more continues from the page number or cursor stored by the previous result.
        getSubPostListOnLine(CallStyle.CALL_STYLE_LOADMORE);
    }

    @Override
    public void processHasMoreData() {

    }

    @Override
    public void processNoMoreData() {

    }

    @Override
    public void processOnPostExecute(int what, CallStyle callStyle, Object result) {
        switch (what) {

            case 514://1.热门
            case 513://2.我订阅的
            case 515://3.我发送的
            case 516://4.我参与的
            case 517://5.得到同城帖子列表
            case 518://6.得到所有帖子列表  //特指版块的所有帖子
            {
                // Only first-page results are cached, so a load-more never overwrites the cache
                // with a later page.
                if (callStyle == CallStyle.CALL_STYLE_REFLASH || callStyle == CallStyle.CALL_STYLE_INIT) {
                    isNeedSaveData = true;
                }

                boolean isNetworkError = false;

                // Anything other than a PostInfoBeanList, including null, is handled as a failure
                // in the else branch.
                if (null != result && result instanceof PostInfoBeanList) {

                    postsResult = (PostInfoBeanList) result;
                    List<PostInfoBean> data = postsResult.getList();
                    // For the hot list the adapter page size follows the rows received minus one,
                    // e.g. 20 rows sets 19; an empty or null page becomes an empty list with page
                    // size 20.
                    if (what == 514)// 热门帖子
                    {
                        if (data != null && !data.isEmpty()) {
                            mPostAdapter.setPageSize(data.size() - 1);
                        } else {
                            data = new ArrayList<PostInfoBean>();
                            mPostAdapter.setPageSize(20);
                        }
                    }
                    if (null != data ) {
                        // Collects the uids of posts that have no User yet as a comma-separated
                        // string, e.g. three posts where the first and third lack a user give
                        // "uidA,uidC".
                        StringBuilder user_ids = new StringBuilder();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getUser() == null) {
                                if (i == data.size() - 1) {
                                    user_ids.append(data.get(i).getMainPost().getUid());
                                } else {
                                    user_ids.append(data.get(i).getMainPost().getUid() + ",");
                                }
                            }
                        }


                        // With no missing authors the page is cached now; otherwise caching waits
                        // until updatePostUser has filled in the authors.
                        if (TextUtils.isEmpty(user_ids.toString()))
                        {
                            if(isNeedSaveData)
                            {
                                PostInfoBeanList list = new PostInfoBeanList();
                                list.setList(data);
                                saveCacheData(list);
                            }

                        } else {
                            startGetUserTask(user_ids.toString());
                        }

                        // Both cursors advance after any non-null page, even an empty one, and
                        // each list kind reads only the one it pages by.
                        mCurrnetPage++;
                        mMaxActive = postsResult.getMinActive();
                    } else {
                        data = new ArrayList<PostInfoBean>();
                    }

                    // On a kind-6 refresh the posts still being sent are put back at the front of
                    // the new page so they stay visible after reload.
                    if (mListType == 6 && //版块的所有帖子
                            (callStyle == CallStyle.CALL_STYLE_REFLASH || callStyle == CallStyle.CALL_STYLE_REFLASH)
                            && null != mLocalPostInfoBeans && !mLocalPostInfoBeans.isEmpty()) {
                        data.addAll(0, mLocalPostInfoBeans);
                    }

                    // The hot list uses mHotJudge to decide whether more pages exist; other kinds
                    // use the adapter's own rule.
                    if (514 == what)// 热门帖子
                    {
                        mPostAdapter.updateData(data, postsResult.getMinActive(), 0, false, mHotJudge);
                    } else {
                        mPostAdapter.updateData(data, postsResult.getMinActive(), 0, false);
                    }

                    // Keeps the adapter's list for the local-post helpers, which insert into it
                    // directly.
                    mPostInfoBeans = mPostAdapter.getList();
                } else {
                    // A SquareErrorBean with code "network_not_connection" marks a network
                    // failure, which changes which empty view is shown below.
                    ForumUiHelper.showErrorToast(mActivity, result, mActivity.getString(R.string.forum_get_list_fail));
                    if (null != result && result instanceof SquareErrorBean) {
                        SquareErrorBean error = (SquareErrorBean) result;
                        if (error.getErrorCode() != null && error.getErrorCode().equals("network_not_connection")) {
                            isNetworkError = true;
                        }
                    }
                }

                // Refresh results stop the spinning button and close the pull-down header.
                if (callStyle == CallStyle.CALL_STYLE_REFLASH) {
                    stopRefreshBtn();
                    mCustomListView.onRefreshComplete();
                }

                // Any style other than INIT, refresh included, also closes the load-more footer;
                // only INIT clears isInit.
                if (callStyle == CallStyle.CALL_STYLE_INIT) {
                    isInit = false;
                    mCustomListView.onRefreshComplete();
                } else {
                    mCustomListView.onLoadMoreComplate();
                }

                // Empty views are chosen only for INIT and only when the adapter holds no rows: a
                // network error shows the reload view, any other empty INIT shows the no-data
                // view, and every other case shows the list.
                if (callStyle == CallStyle.CALL_STYLE_INIT && isNetworkError && (mPostAdapter == null || mPostAdapter.getCount() <= 0)) {
                    showNetworkErrorView();

                } else if (callStyle == CallStyle.CALL_STYLE_INIT && (mPostAdapter == null || mPostAdapter.getCount() <= 0)) {
                    showNoDataView();

                } else {
                    mNoDataView.setVisibility(View.INVISIBLE);
                    mCustomListView.setVisibility(View.VISIBLE);
                }
                dismissLoading();

                Logger2.log(TAG, fragmentInfo);

            }
            break;

            // Cache results: a non-empty cache is shown at once and the list is then set
            // refreshing; an empty or failed cache falls back to an online INIT load.
            case 6357010:
            case 6357009:
            case 6357011:
            {
                    // Cleared here as well, so a later refresh button click no longer passes true
                    // as the init flag.
                    isInit = false;//是否初始化
                if (null != result && result instanceof PostInfoBeanList) {

                    postsResult = (PostInfoBeanList) result;
                    List<PostInfoBean> data = postsResult.getList();

                    if (data != null && !data.isEmpty()) {
                        mPostAdapter.updateData(data, postsResult.getMinActive(), 0, false);
                        mNoDataView.setVisibility(View.INVISIBLE);
                        mCustomListView.setVisibility(View.VISIBLE);
                        mCustomListView.setRefreshing();
                    }else
                    {
                        getSubPostListOnLine(CallStyle.CALL_STYLE_INIT);

                    }
                }else
                {
                    getSubPostListOnLine(CallStyle.CALL_STYLE_INIT);

                }
            }
            break;

            // Author lookup result. The cast is unchecked, and any exception from it or from
            // updatePostUser is caught and printed, so the list keeps its current authors.
            case 6356999://获取作者信息
            {
                if(null!=result)
                {
                    try {
                        List<User> users = (List<User>) result;
                        updatePostUser(users);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            break;

            //更新列表后再次在线刷新帖子列表
            case 512:
            {
                if (null != result && result instanceof PostInfoBeanList) {
                    postsResult = (PostInfoBeanList) result;
                    if (postsResult.getList() != null) {
                        List<PostInfoBean> data = postsResult.getList();
                        mPostAdapter.updateData(data, 0, postsResult.getMinActive(), true);
                    }
                }

                if (callStyle == CallStyle.CALL_STYLE_REFLASH) {
                    stopRefreshBtn();
                    mCustomListView.onRefreshComplete();
                }

                if (callStyle == CallStyle.CALL_STYLE_INIT) {
                    isInit = false;
                    mCustomListView.onRefreshComplete();
                } else {
                    mCustomListView.onLoadMoreComplate();
                }

                getSubPostListOnLine(CallStyle.CALL_STYLE_REFLASH);
            }
            break;

            // Comment reply result: a ThreadInfoBean counts as success, shows a toast, informs the
            // input manager and sends a broadcast; resetInput receives the success flag in both
            // cases.
            case 12: {
                boolean success;
                if (result != null && result instanceof ThreadInfoBean) {
                    success = true;
                    ThreadInfoBean threadInfoBean = (ThreadInfoBean) result;
                    ToastUtil2.showToast(mActivity, mActivity.getString(R.string.forum_str_do_comment_success));
                    dismissLoading();
                    if (mInputContentManager != null) {
                        mInputContentManager.notifyCommentInfo(threadInfoBean);
                    }
                    Intent intent = new Intent("com.nd.schoollife.changemainbottom");
                    intent.putExtra("BOOL_MAIN_BOTTOM_CHANGE", true);
                    mActivity.sendBroadcast(intent);
                } else {
                    success = false;
                    ForumUiHelper.showErrorToast(mActivity, result, mActivity.getString(R.string.forum_str_do_comment_fail));
                }
                if (mInputContentManager != null) {
                    mInputContentManager.resetInput(success);
                }
            }
            break;

            default:
                break;
        }
    }


    /**
     * Puts a server post before the first regular post, skipping leading top, featured and local
     * posts. With flags [1, 2, 0] the first two are skipped and the post goes in at index 2; if no
     * regular post is found startPos stays 0 and it goes to the front.
     */
    private void insertPost(PostInfoBean bean) {
        if (bean == null)
            return;

        //过滤置顶推荐帖子后的可用数据
        int startPos = 0;//插入的开始坐标
        PostInfoBean postInfoBean;
        // mPostInfoBeans must already be set here; it is filled after an online page or by the
        // kind-6 send receiver.
        for (int i = 0; i < mPostInfoBeans.size(); ++i) {
            postInfoBean = mPostInfoBeans.get(i);
            if(null!= postInfoBean && postInfoBean.isValidObject())//是有效对象
            {
                //过滤置顶
                if(!postInfoBean.isLocalPost() //非本地帖
                        &&(postInfoBean.getMainPost().getFlag()&1)!=1 //非置顶
                        &&(postInfoBean.getMainPost().getFlag()&2)!=2)//非精选
                {
                    startPos = i;
                    break;
                }
            }
        }

        mPostInfoBeans.add(startPos, bean);
        mPostAdapter.notifyDataSetChanged();
    }

    /**
     * Adds num to a post's reply count and clamps at zero, e.g. 3 plus -5 stores 0. Empty ids, a
     * zero change and posts not in the adapter are ignored.
     */
    private void changeThreadNum(String postId, int num) {
        if (TextUtils.isEmpty(postId))
            return;

        if (num == 0)
            return;

        int i = findPost(postId);
        if (i == -1)
            return;

        PostInfoBean bean = (PostInfoBean) mPostAdapter.getList().get(i);

        if (null == bean)
            return;

        ForumPostInfo forumPostInfo = bean.getMainPost();

        if (null == forumPostInfo)
            return;

        int threadNum = forumPostInfo.getThreadNum() + num;
        forumPostInfo.setThreadNum(threadNum < 0 ? 0 : threadNum);
        mPostAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a placeholder for a post still being sent: current user, send status 1, local flag,
     * an empty counter, and one image entry per local path when any are given.
     */
    private PostInfoBean createPostInfoBean(String forumId, String postId, String content, ArrayList<String> images) {

        ForumPostInfo postInfo = new ForumPostInfo();
        postInfo.setId(postId);
        ForumSectionSummary sectionSummary = new ForumSectionSummary();
        sectionSummary.setId(forumId);
        postInfo.setForumSummary(sectionSummary);
        postInfo.setArticle(content);
        postInfo.setSummary(content);

        PostInfoBean bean = new PostInfoBean();
        User user = SchoolLifeContext.getCurrentUser();

        bean.setUser(user);
        bean.setMainPost(postInfo);
        bean.setSendStatus(1);
        bean.setIsLocalPost(true);

        CmtIrtObjectCounter counter = new CmtIrtObjectCounter();
        bean.setCounter(counter);

        if (null != images && !images.isEmpty()) {
            ArrayList<ForumImageInfo> imageInfos = new ArrayList<ForumImageInfo>();
            for (String image : images) {
                ForumImageInfo imageInfo = new ForumImageInfo();
                imageInfo.setLocalImgUrl(image);
                imageInfos.add(imageInfo);
            }

            bean.setImageList(imageInfos);
        }
        return bean;
    }

    /**
     * A post already in the list, such as one being resent, is only switched back to status 1 in
     * both lists; otherwise the placeholder goes to the front of both lists.
     */
    private void insertSendingLocalPost(String postId, PostInfoBean localPostInfoBean) {
        if (localPostInfoBean == null) {
            return;
        }

        int i = findPost(postId);
        if (i >= 0) {
            mPostInfoBeans.get(i).setSendStatus(1);
            int j = findLocalPost(postId);
            if (j >= 0) {
                mLocalPostInfoBeans.get(j).setSendStatus(1);
            }
            mPostAdapter.notifyDataSetChanged();
        } else {
            if (null == mLocalPostInfoBeans) {
                mLocalPostInfoBeans = new ArrayList<PostInfoBean>();
            }

            mLocalPostInfoBeans.add(0, localPostInfoBean);
            mPostInfoBeans.add(0, localPostInfoBean);
            mPostAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets status 2 on every entry with this post id, in the shown list and in the local list, and
     * redraws once.
     */
    private void localPostSendFailed(String postId) {
        if (TextUtils.isEmpty(postId)) {
            return;
        }

        for (int i = 0; i < mPostInfoBeans.size(); ++i) {
            if (postId.equals(mPostInfoBeans.get(i).getPostId())) {
                mPostInfoBeans.get(i).setSendStatus(2);
            }
        }

        if (mLocalPostInfoBeans != null) {
            for (int j = 0; j < mLocalPostInfoBeans.size(); ++j) {
                if (postId.equals(mLocalPostInfoBeans.get(j).getPostId())) {
                    mLocalPostInfoBeans.get(j).setSendStatus(2);
                }
            }
        }

        mPostAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a sent post from JSON into a list entry: the local copy and the placeholder are
     * removed first, then the server version is built and placed by insertPost. An empty string or
     * a null parse leaves the placeholder unchanged.
     */
    private void postSendSuccess(String postId, String postInfo) {
        if (TextUtils.isEmpty(postInfo)) {
            return;
        }

        Gson gson = new Gson();
        ForumPostInfo newPostInfo = gson.fromJson(postInfo, ForumPostInfo.class);
        if (newPostInfo == null) {
            return;
        }

        deleteLocalPost(postId);
        int i = findPost(postId);
        if (i >= 0) {
            try {
                mPostAdapter.getList().remove(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            ForumPostBusiness mForumPostBusiness = new ForumPostBusiness();
            PostInfoBean postInfoBean = mForumPostBusiness.toPostInfoBean(newPostInfo, false, false, false);
            CmtIrtObjectCounter counter = new CmtIrtObjectCounter();
            postInfoBean.setCounter(counter);
            postInfoBean.setUser(SchoolLifeContext.getCurrentUser());
            insertPost(postInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first local entry with this id; does nothing when the list is null or the
     * id empty.
     */
    private void deleteLocalPost(String postId) {
        if (mLocalPostInfoBeans != null && !TextUtils.isEmpty(postId)) {
            int pos = -1;
            for (int i = 0; i < mLocalPostInfoBeans.size(); ++i) {
                if (postId.equals(mLocalPostInfoBeans.get(i).getPostId())) {
                    pos = i;
                    break;
                }
            }

            if (pos >= 0) {
                try {
                    mLocalPostInfoBeans.remove(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void dismissLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Returns the index of a valid local post whose main post id equals postId, or -1 when none
     * matches or the local list is null.
     */
    private int findLocalPost(String postId) {
        if (mLocalPostInfoBeans != null) {
            for (int i = 0; i < mLocalPostInfoBeans.size(); ++i) {
                PostInfoBean postInfoBean = mLocalPostInfoBeans.get(i);
                if (postInfoBean != null && postInfoBean.isValidObject() &&
                        postInfoBean.getMainPost().getId().equals(postId)) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Returns an index into mPostAdapter.getList(), or -1; callers read that index from the same
     * list, so nothing may change the list in between.
     */
    private int findPost(String postId) {
        for (int i = 0; i < mPostAdapter.getList().size(); ++i) {
            PostInfoBean bean = (PostInfoBean) mPostAdapter.getList().get(i);
            if (bean != null && bean.getMainPost().getId().equals(postId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Gives each post the first user in l whose uid equals the post author's uid; posts with no
     * match keep their current user. A first-page result is then cached with the authors filled
     * in.
     */
    private void updatePostUser(List<User> l) {
        List<PostInfoBean> postList = mPostAdapter.getList();
        if (null != postList && l != null) {
            for (int i = 0; i < postList.size(); ++i) {
                PostInfoBean postInfoBean = postList.get(i);
                for (User user : l) {
                    if (user.getUid() == postInfoBean.getMainPost().getUid()) {
                        postInfoBean.setUser(user);
                        break;
                    }
                }
            }

            if (isNeedSaveData) {
                PostInfoBeanList list = new PostInfoBeanList();
                list.setList(postList);
                saveCacheData(list);
            }

            mPostAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a fresh receiver each call; the one stored by initView is the one registered and
     * later unregistered. Both callbacks find the post by id, change its counter and redraw.
     */
    public PraiseChangeReceiver getPraiseReceiver() {
        return new PraiseChangeReceiver(new PraiseListener() {

            /**
             * 点赞
             */
            @Override
            public void onPraise(String praiseId, boolean isPraise, PRAISE_TYPE praise_Type) {
                // Ignores empty ids and posts that are not in the adapter.
                if (TextUtils.isEmpty(praiseId))
                    return;

                final int pos = findPost(praiseId);
                if (pos == -1)
                    return;
                PostInfoBean bean = (PostInfoBean) mPostAdapter.getList().get(pos);

                CmtIrtObjectCounter counter = bean.getCounter();

                if (null == counter)
                    return;

                // For LIST events an unpraise always clears the flag and lowers the count by one,
                // never below zero, while a praise counts only if not already praised. Other event
                // types change the counter only when the state actually flips, e.g. count 5 and
                // not praised with isPraise true becomes praised with 6.
                if (praise_Type == PRAISE_TYPE.LIST) {
                    if (!isPraise) {
                        counter.setPraised(false);
                        int praise = counter.getPraise();
                        counter.setPraise(praise > 0 ? praise - 1 : praise);
                    } else if (!counter.isPraised()) {
                        counter.setPraised(true);
                        counter.setPraise(counter.getPraise() + 1);
                    }
                } else {
                    if (isPraise) {
                        if (!counter.isPraised()) {
                            counter.setPraised(true);
                            counter.setPraise(counter.getPraise() + 1);
                        }
                    } else {
                        if (counter.isPraised()) {
                            counter.setPraised(false);
                            int praise = counter.getPraise();
                            counter.setPraise(praise > 0 ? praise - 1 : praise);
                        }
                    }
                }
                mPostAdapter.notifyDataSetChanged();
            }

            /**
             * 取消点赞
             */
            @Override
            public void onCancelPraise(String praiseId, boolean isPraise, PRAISE_TYPE praise_Type) {
                if (TextUtils.isEmpty(praiseId))
                    return;

                final int pos = findPost(praiseId);
                if (pos == -1)
                    return;
                PostInfoBean bean = (PostInfoBean) mPostAdapter.getList().get(pos);

                CmtIrtObjectCounter counter = bean.getCounter();


                // The mirror of onPraise with isPraise inverted: for LIST, isPraise false sets
                // praised and adds one without checking the current state, while isPraise true
                // removes a praise only if one is set.
                if (praise_Type == PRAISE_TYPE.LIST) {
                    if (!isPraise) {
                        counter.setPraised(true);
                        counter.setPraise(counter.getPraise() + 1);

                    } else if (counter.isPraised()) {
                        counter.setPraised(false);
                        int praise = counter.getPraise();
                        counter.setPraise(praise > 0 ? praise - 1 : praise);
                    }
                } else {
                    if (isPraise) {
                        if (counter.isPraised()) {
                            counter.setPraised(false);
                            int praise = counter.getPraise();
                            counter.setPraise(praise > 0 ? praise - 1 : praise);
                        }
                    } else if (!counter.isPraised()) {
                        counter.setPraised(true);
                        counter.setPraise(counter.getPraise() + 1);
                    }
                }
                mPostAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches the authors for the given uid list; the result returns under code 6356999, and
     * CALL_STYLE_NONE leaves the list indicators untouched.
     */
    private void startGetUserTask(String userIds) {
        if (!TextUtils.isEmpty(userIds)) {
            new MessageTask(mActivity, 6356999, CallStyle.CALL_STYLE_NONE, this).executeTask(new String[]{userIds});
        }
    }

    /**
     * Stops the refresh button only while it is spinning, and copes with a null button.
     */
    private void stopRefreshBtn() {
        if (mRefreshBtn != null) {
            if (mRefreshBtn.isRoting()) {
                mRefreshBtn.stopRoting();
            }
        }
    }


    @Override
    public boolean onRefreshOnClick(RefreshBtn btn) {
        mCustomListView.callPullDownToRefresh(isInit);
        if (isInit) {
            isInit = false;
        }
        return true;
    }

    @Override
    public void onReloadClicked() {
        getSubPostListOnLine(CallStyle.CALL_STYLE_INIT);
    }

    /**
     * Kind 3 only: a broadcast carrying a "post" JSON extra is turned into an entry and put at
     * index 0 of the adapter list. Parse or conversion errors are printed and the list is left as
     * it was.
     */
    private BroadcastReceiver mRefreshLocalMicroblogReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String forumPostStr = intent.getStringExtra("post");
            if (!TextUtils.isEmpty(forumPostStr)) {
                try {
                    Gson gson = new Gson();
                    ForumPostInfo postInfo = gson.fromJson(forumPostStr, ForumPostInfo.class);
                    if (null != postInfo) {
                        ForumPostBusiness mForumPostBusiness = new ForumPostBusiness();
                        PostInfoBean postInfoBean = mForumPostBusiness.toPostInfoBean(
                                postInfo, false, false, true);
                        CmtIrtObjectCounter counter = new CmtIrtObjectCounter();
                        postInfoBean.setCounter(counter);
                        mPostAdapter.getList().add(0, postInfoBean);
                        mPostAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Kind 5 only: takes the forum and city ids from the extras, either of which can be null, and
     * reloads from the first page.
     */
    private BroadcastReceiver mRefreshSameCityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mListType == 5 && null != intent) {
                String forumId = intent.getStringExtra(FORUM_ID);
                String cityCode = intent.getStringExtra(CITY_CODE);
                mForumId = forumId;
                mCityCode = cityCode;
                getSubPostListOnLine(CallStyle.CALL_STYLE_INIT);
            }
        }
    };


    /**
     * Refreshes only when the list_type extra matches this fragment's kind; the default -1 never
     * matches kinds 1 to 6.
     */
    private BroadcastReceiver mPullDownRefresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int listType = intent.getIntExtra("list_type", -1);
            if (mListType == listType) {
                mCustomListView.callPullDownToRefresh(isInit);
            }
        }
    };


    /**
     * Kind 6 send tracker: accepts only broadcasts for this forum with send type 0, then routes by
     * status, where 1 is sending, 2 is failed and any other value, including the default 0, is
     * sent.
     */
    private BroadcastReceiver mSendLocalMicroblogReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            String forumId = intent.getStringExtra("LONG_TEAM_OR_COMMUNITY_ID");

            if (TextUtils.isEmpty(forumId) || !forumId.equals(mForumId)) {
                return;
            }

            int sendType = intent.getIntExtra("service_send_type", -1);
            if (sendType != 0) {
                return;
            }

            final int sendStatus = intent.getIntExtra("service_send_status", 0);
            String postId = intent.getStringExtra("INT_POST_ID");
            // A send can arrive before any online result has set mPostInfoBeans, so it is taken
            // from the adapter here.
            if (null == mPostInfoBeans) {
                mPostInfoBeans = mPostAdapter.getList();
            }
            if (sendStatus == 1) {// 发送中
                ArrayList<String> images = intent.getStringArrayListExtra("service_image_list");
                String content = intent.getStringExtra("service_content");
                PostInfoBean localPostInfoBean = createPostInfoBean(forumId, postId, content, images);
                insertSendingLocalPost(postId, localPostInfoBean);

            } else if (sendStatus == 2) {// 发送失败

                localPostSendFailed(postId);

            } else {// 发送成功

                String forumPost = intent.getStringExtra("service_forum_post");
                postSendSuccess(postId, forumPost);
            }
        }
    };


    /**
     * A change of reply count for one post; a missing count extra gives 0, which changeThreadNum
     * ignores.
     */
    private BroadcastReceiver mPostNumDelReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.nd.schoollife.threadnumchange".equals(intent.getAction())) {

                int num = intent.getIntExtra("thread_num_change", 0);
                String postId = intent.getStringExtra("INT_POST_ID");
                changeThreadNum(postId, num);
            }
        }
    };


    /**
     * Only send type 1 with status 0 counts, adding exactly one reply to the post named by
     * INT_POST_ID.
     */
    private BroadcastReceiver mPostNumAddReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("BROADCAST_SENDPOST_ACTION".equals(intent.getAction())) {

                int sendType = intent.getIntExtra("service_send_type", -1);
                if (sendType != 1) {
                    return;
                }

                int sendStatus = intent.getIntExtra("service_send_status", 0);

                if (sendStatus != 0) {
                    return;
                }

                String postId = intent.getStringExtra("INT_POST_ID");
                changeThreadNum(postId, 1);
            }
        }
    };

    @Override
    public void onDeletePost(boolean isSuccess, PostInfoBean bean) {

        if (null == bean || mPostAdapter == null)
            return;

        deleteLocalPost(bean.getPostId());

        int index = findPost(bean.getPostId());

        if (index >= 0) {
            if (isSuccess) {
                try {
                    mPostAdapter.getList().remove(index);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mPostAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        result(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only RESULT_OK results are handled; request codes 100, 101 and 102 go to image selection,
     * at-user insertion and pending pictures on the input manager, with errors printed.
     */
    public void result(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)// 取消不返回数据
        {
            return;
        }

        switch (requestCode) {
            case 100:
                try {
                    if (null != mInputContentManager) {
                        mInputContentManager.onImagesSelected(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 101:
                try {
                    if (null != mInputContentManager) {
                        mInputContentManager.insertAtUser(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 102:
                try {
                    if (null != mInputContentManager) {
                        mInputContentManager.appendPendingPic(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (3 == mListType) {
            mActivity.unregisterReceiver(mRefreshLocalMicroblogReceiver);
        }

        if (5 == mListType) {
            mActivity.unregisterReceiver(mRefreshSameCityReceiver);
        }

        if (6 == mListType) {
            mActivity.unregisterReceiver(mSendLocalMicroblogReceiver);
        }

        if (1 == mListType || 2 == mListType) {
            mActivity.unregisterReceiver(mPostNumDelReceiver);
            mActivity.unregisterReceiver(mPostNumAddReceiver);
        }

        mActivity.unregisterReceiver(mPullDownRefresh);
        mActivity.unregisterReceiver(mPraiseChangeReceiver);

        PostChangeReceiver.INSTANCE.removePostChangeListener(this);
    }

    /**
     * Writes a first page to the cache on a new background thread, keyed by the current user's
     * uid, using the method for this kind; kinds other than 1, 2 and 6 are not cached.
     */
    public void saveCacheData(final PostInfoBeanList list) {
        // 仅缓存 1.热门 2.我订阅的 6.版块
        if (mListType == 1 || mListType == 2|| mListType == 6) {
            new Thread() {
                @Override
                public void run() {
                    ForumPostBusiness mForumPostBusiness = new ForumPostBusiness();
                    if(mListType == 2)
                    {
                        mForumPostBusiness.cacheSubscribePosts(list, SchoolLifeContext.getCurrentUid());
                    }else if(mListType == 1)
                    {
                        mForumPostBusiness.cacheHotPosts(list, SchoolLifeContext.getCurrentUid());
                    }else if(mListType == 6)
                    {
                        mForumPostBusiness.cacheAllPosts(list, SchoolLifeContext.getCurrentUid());
                    }
                }
            }.start();
        }
    }


}
