/*
 * Shows one category of study tasks as a paged, pull-to-refresh list, with a shared panel for the
 * loading, empty and error states and, for today's tasks, a red-dot badge. afterCreate maps the
 * restored task type to pageType, builds the views, then starts a database loader for this user's
 * cached rows and a network request. The request's success callback receives only an Integer
 * total; the rows reach the list through mStudyTaskInfoLoaderListener, which hands them to
 * TaskListInterMediary and refreshes the adapter. Scrolling to the end calls loadMore, which
 * derives a page index and calls remoteData again. mTotalCount, mPageIndex, isLoadingMore and
 * mReqConError are shared by the scroll listener, the loader listener and the request callbacks.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.BadgetHelper;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.excption.BizException;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.TaskDetailActivity;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.FastClickUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TaskListTotalCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TodayTaskCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TodayTaskIsDragCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.elearning.compulsorynew.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import retrofit.RetrofitError;

import rx.functions.Action1;

/**
 * The fragment is its own refresh and click listener. It is also passed to TaskListInterMediary,
 * so row clicks with id ll_root arrive in onClick carrying the StudyTaskInfo as the view tag.
 */
public class BaseTaskFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    /**
     * intData maps these values, in declaration order, to pageType 1 to 4.
     */
    public enum TaskType {
        TODAYTASK, WEEKYTASK, LEARNINGTASK, ENDTASK
    }
    private static final String E_LEARNING_MAIN = "cmp://com.nd.hy.elearning";

    /**
     * Used only on the non-new-mode path of cmpJumpStudy, followed by the formatted query; a study
     * type X gives ".../emylearn?type=X".
     */
    private static final String E_LEARNING_MY_STUDY = "cmp://com.nd.hy.elearning/emylearn";
    private static final String E_LEARNING_MY_STUDY_PARAM_FORMATER = "?type=%1$s";


    // 进行分页获取
    private static final int mPageSize = 50;

    /**
     * The empty-container views are shared by showLoading, setEmptyView and showErr, and each of
     * them rewrites the text, icon and buttons.
     */
    NestedScrollView mVgEmptyContainer;
    TextView mTvEmpty;
    ImageView mIvTaskSrc;
    ProgressBar mProgressBar;
    TextView mTvFindCourse;
    TextView mTvTetry;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    // 数据列表适配器
    protected RecyclerViewHeaderFooterAdapter mTaskListAdapter;
    /**
     * Built in initFootView and attached to the adapter as its only footer here; the show-footer
     * methods null-check them because they may run before initView.
     */
    protected View mFooterView;
    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;
    protected RelativeLayout mRlFooter;
    /**
     * Besides laying out the list, it supplies the visible positions used by the load-more test
     * and by isContentOverScreen.
     */
    LinearLayoutManager mLayoutManager;
    // 任务中间层数据
    protected TaskListInterMediary mInterMediary;
    // 任务数据列表
    List<StudyTaskInfo> mStudyTaskInfoList;

    /**
     * Filled from the "task_type" argument set in newInstance. intData switches on it, so a null
     * value would throw NullPointerException.
     */
    @Restore("task_type")
    TaskType type;
    /**
     * Decides whether the find-course button appears in initView and in the empty view; showErr
     * and showLoading always hide it.
     */
    @Restore("isFromMutualSub")
    boolean isFromMutual;
    // 页面类型 0:默认 1:今日任务 2:一周任务 3:进行中 4:已结束
    int pageType = 0;
    // 是否为网络加载错误
    boolean isNetWoriErr;
    // 是否显示找课程按钮
    boolean isShowFindCourse;
    /**
     * Set just before loadMore and cleared in both request callbacks, so the scroll listener
     * cannot start a second page load while one is pending.
     */
    protected boolean isLoadingMore = false;
    private String mEmptySrc;
    /**
     * Zero-based page sent by remoteData; onRefresh and refreshDataChange reset it, and loadMore
     * derives it from the loaded item count.
     */
    private int mPageIndex = 0;
    /**
     * Cleared at the start of each remoteData call and incremented on failure. The loader listener
     * uses it so an empty result counts as an error only after a failed request.
     */
    private int mReqConError = 0;
    /**
     * Total from the last successful request. Zero means not yet known, and the loader listener
     * then falls back to the cached total.
     */
    protected int mTotalCount = 0;
    /**
     * Becomes true once onReadyResume has run. Until then a failed request only updates the footer
     * and does not show the error panel.
     */
    boolean iSonResume = false;
    /**
     * Receives the rows of the local query started in initLocalData and may fire again whenever
     * the underlying data changes.
     */
    IUpdateListener<List<StudyTaskInfo>> mStudyTaskInfoLoaderListener = new IUpdateListener<List<StudyTaskInfo>>() {
        @Override
        public void onUpdate(List<StudyTaskInfo> studyTaskInfos) {
            // The list is stored even when null or empty, so the scroll listener and the onClick
            // paths must handle null themselves.
            mStudyTaskInfoList = studyTaskInfos;
            if (studyTaskInfos != null)
                Ln.d("studyTaskInfos size:" + studyTaskInfos.size());

            if (mTotalCount == 0) {
                // The cache key is "StudytaskList" plus the page type, for example
                // "StudytaskList1" for today's tasks.
                mTotalCount = TaskListTotalCache.getTotal("StudytaskList" + String.valueOf(pageType));
            }

            // Data can arrive before initView has built the views or after the fragment has left
            // its activity; the list is still stored for later use.
            if (mTaskListAdapter == null || mRecyclerView == null || getActivity() == null) {
                return;
            }
            try {
                if (mStudyTaskInfoList != null && !mStudyTaskInfoList.isEmpty()) {
                    completeRefresh();
                    // 每次更新数据配置页面加载状态
                    resetData();
                } else {
                    // An empty result with no failed request leaves the loading panel alone;
                    // setEmptyView is triggered by a zero total from the request instead.
                    if (mReqConError > 0) {
                        showErr(isNetWoriErr);
                    }
                }
            } catch (Exception e) {
                Ln.d("mCommonArticleListLoaderListener.resetData():", e);
            }
        }
    };

    public BaseTaskFragment() {
    }

    @ReceiveEvents(name = {"event_fresh_home"})
    private void onTabRefresh(String event) {
        // Acts only while this tab is visible and its views exist, and shows the swipe spinner
        // before the request starts.
        if (!isHidden() && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * 模块刷新后台任务列表接受刷新通知
     */
    @ReceiveEvents(name = {"ele_f_refresh_task_item"})
    private void refreshData() {
        // Only the today and week pages react to this event; the in-progress and ended pages
        // ignore it.
        if (pageType == 1 || pageType == 2) {
            showLoading();
            remoteData();
        }
    }

    /**
     * 任务的完成或者移除时触发，数据改变或者升班，数据从没到有，当前页面从不可见到可见时要刷新列表
     * 主页红点的刷新
     */
    @ReceiveEvents(name = { "ele_f_data_change_refresh_item" })
    private void refreshDataChange(String event) {
        // Unlike onTabRefresh it shows no spinner and posts no header refresh; it only restarts
        // paging from the first page.
        if (!isHidden() && mSwipeRefreshLayout != null) {
            mPageIndex = 0;
            remoteData();
        }
    }


    /**
     * Stores both values as arguments under the keys that the Restore fields read.
     */
    static BaseTaskFragment newInstance(TaskType type, boolean isFromMutualSub) {
        BaseTaskFragment fragment = new BaseTaskFragment();
        Bundle args = new Bundle();
        args.putSerializable("task_type", type);
        args.putBoolean("isFromMutualSub", isFromMutualSub);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_task_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // intData must run before initLocalData and remoteData, which read pageType. initView must
        // run before bindListener, which uses the views it looks up.
        intData();
        initView();
        bindListener();
        // 优先加载本地缓存
        showLoading();
        // Cached rows are requested first so the list can fill before the network answers; the
        // loading panel stays until rows arrive.
        initLocalData();
        remoteData();

    }

    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvTetry.setOnClickListener(this);
        mTvFindCourse.setOnClickListener(this);
    }

    /**
     * Besides stopping the spinner, it hides the empty panel, so it is called only when the loaded
     * list is non-empty.
     */
    protected void completeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            hideLoading();
        }
    }

    protected void hideSwipeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Needs mTaskListAdapter, so initView calls it last. The footer starts INVISIBLE rather than
     * GONE, so its space is kept in the list.
     */
    public void initFootView() {
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_fnew_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mTaskListAdapter.addFooter(mFooterView);
        mFooterView.setVisibility(View.INVISIBLE);
    }

    protected void initLocalData() {

        // Cached rows are limited to this page type and the signed-in user, so other users' rows
        // on the device are not shown.
        ProviderCriteria criteria = new ProviderCriteria()
                .addEq("TaskType", pageType);
        criteria.addEq("userId", UCManagerUtil.INSTANCE.getUserId());

        DbBasicListLoader<StudyTaskInfo> listLoader = new DbBasicListLoader<StudyTaskInfo>(StudyTaskInfo.class,
                mStudyTaskInfoLoaderListener);
        listLoader.setSelection(criteria.getWhereClause(), criteria.getWhereParams());
        // The layout id serves as the loader id, so a second call replaces the earlier loader
        // instead of adding another one.
        getLoaderManager().restartLoader(getLayoutId(), null, listLoader);
    }

    protected void initView() {
        mVgEmptyContainer = getViewWithoutButterKnife(R.id.vg_empty_container);
        mTvEmpty = getViewWithoutButterKnife(R.id.tv_empty);
        mIvTaskSrc = getViewWithoutButterKnife(R.id.iv_task_src);
        mProgressBar = getViewWithoutButterKnife(R.id.pb_empty_loader);
        mTvFindCourse = getViewWithoutButterKnife(R.id.tv_find_course);
        if (isFromMutual) {
            mTvFindCourse.setVisibility(View.VISIBLE);
        } else {
            mTvFindCourse.setVisibility(View.GONE);
        }
        mTvTetry = getViewWithoutButterKnife(R.id.tv_retry);
        mRecyclerView = getViewWithoutButterKnife(R.id.rv_task_list);
        mSwipeRefreshLayout = getViewWithoutButterKnife(R.id.swipe_refresh);
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        // represents which direction the items are laid out
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The intermediary gets this fragment as its second argument, which is how row clicks come
        // back to onClick.
        mInterMediary = new TaskListInterMediary(getActivity(), this);
        mTaskListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mTaskListAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                // The adapter position of the last data row; for example, one header and 50 items
                // give index 50.
                int index = mTaskListAdapter.getIntermediaryItemCount() + mTaskListAdapter.getHeaderCount() - 1;
                // Loads more only when scrolling has stopped at the last row, no load is pending,
                // the list exists and the server total exceeds the rows held.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition >= index &&
                        isLoadingMore == false &&
                        mStudyTaskInfoList != null &&
                        mTotalCount > mStudyTaskInfoList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (mStudyTaskInfoList != null && mTotalCount == mStudyTaskInfoList.size()) {
                    showNoMoreView();
                }
            }
        });
        initFootView();
    }

    /**
     * 初始化数据，类型判断
     */
    protected void intData() {
        switch (type) {
            /*
             * 1:今日任务
             * 2:一周任务
             * 3:进行中
             * 4:已结束
              */

            case TODAYTASK:
                pageType = 1;
                isShowFindCourse = false;
                break;
            case WEEKYTASK:
                pageType = 2;
                isShowFindCourse = false;
                break;
            case LEARNINGTASK:
                pageType = 3;
                isShowFindCourse = true;
                break;
            case ENDTASK:
                pageType = 4;
                isShowFindCourse = true;
                break;
        }
    }

    protected void loadMore() {
        // Integer division turns the item count into the next page; 50 items give page 1, and 73
        // items also give 1, so that page is requested again.
        mPageIndex = (mTaskListAdapter.getIntermediaryItemCount())/ mPageSize;
        showFooterLoading();
        remoteData();
    }

    @Override
    public void onClick(View v) {
       // Clicks that come too soon after the previous one are ignored for every clickable view
       // handled here.
       if(FastClickUtils.isFastDoubleClick()){
           return;
       }
        int id = v.getId();
        // Besides reloading the list, it asks the header to refresh through the event bus, as
        // onRefresh does.
        if (R.id.tv_retry == id) {
            showLoading();
            remoteData();
            EventBus.postEvent("ele_f_refresh_task_head");
        } else if (R.id.ll_root == id) {
            // The tag is cast without a type check, so every view with id ll_root must carry a
            // StudyTaskInfo or null.
            StudyTaskInfo studyTaskInfo= (StudyTaskInfo) (v.getTag());
            if(studyTaskInfo!=null) {
                AnalyticsUtils.eventTaskSelect(getContext());
                // Type 1 opens the detail screen, which reads the task from CurrentTaskProvider,
                // so it must be set before startActivity. Type 2 jumps to the my-study component,
                // and other types only log the analytics event.
                if (studyTaskInfo.getType() == 1) {
                    CurrentTaskProvider.INSTANCE.setCurrentTask(studyTaskInfo);
                    startActivity(new Intent(getActivity(), TaskDetailActivity.class));
                } else if (studyTaskInfo.getType() == 2) {
                cmpJumpStudy(studyTaskInfo);
                }
                // On the today page a clicked task is recorded as seen, which lowers the red-dot
                // count.
                if(pageType==1) {
                    setRetDot(mTotalCount, studyTaskInfo);
                }
            }
        }else if(R.id.tv_find_course == id){
            EventBus.postEvent("ele_f_go_to_all_courses");
        }

    }

    private void cmpJumpStudy(StudyTaskInfo studyTaskInfo) {
        // In new mode the study type becomes a path segment of the component URL; otherwise it is
        // passed as the type query parameter.
        if (AppFactoryConfWrapper.getInstance().isNewCmpMode()) {
            String url = String.format("cmp://com.nd.sdp.component.ele-my-study/%1$s", studyTaskInfo.getElearningStudyType());
            AppFactory.instance().goPage(getActivity(), url);
            Ln.d(url);
        } else {
            String url = String.format(E_LEARNING_MY_STUDY_PARAM_FORMATER, studyTaskInfo.getElearningStudyType());
            AppFactory.instance().goPage(getActivity(), E_LEARNING_MY_STUDY + url);
            Ln.d(E_LEARNING_MY_STUDY + url);
        }
    }

    @Override
    public void onPause() {
        // Stops the spinner so it is not left running while paused; any exception from the call is
        // ignored so super.onPause still runs.
        try{
            if(mSwipeRefreshLayout!=null)
                mSwipeRefreshLayout.setRefreshing(false);
        }catch (Exception err){}
        super.onPause();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        iSonResume = true;
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page; the loader listener replaces the whole displayed list with
        // what it delivers.
        mPageIndex = 0;
        remoteData();
        //刷新任务完成率
        EventBus.postEvent("ele_f_refresh_task_head");
    }

    protected  void remoteData() {
        // Clearing the error count lets a later empty result be read as a fresh error only if this
        // request fails too.
        mReqConError = 0;
            // 网络获取
            bindLifecycle(getDataLayer().getApiService().getStudyTaskList(pageType, mPageIndex, mPageSize, true))
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer studyTaskInfos) {
                            mTotalCount = studyTaskInfos;
                            // A zero total is the only path to the empty view; a non-zero total
                            // leaves the panel to the loader listener.
                            if (mTotalCount == 0) {
                                setEmptyView();
                            }
                            hideSwipeRefresh();
                            isLoadingMore = false;
                            // Passing null means no task is recorded as seen, only the count is
                            // refreshed; it does nothing outside the today page.
                            setRetDot(mTotalCount,null);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideSwipeRefresh();
                            isLoadingMore = false;
                            // The footer goes back to its idle text, so a later scroll to the end
                            // can retry the page.
                            showErrFooterLoading();
                            mReqConError++;
                            // Only a BizException whose kind is NETWORK counts as a network error;
                            // any other failure is shown as a generic load failure.
                            if (throwable instanceof BizException) {
                                BizException ex = (BizException) throwable;
                                RetrofitError.Kind kind = ex.getErrorKind();
                                isNetWoriErr = (kind == RetrofitError.Kind.NETWORK);
                            } else {
                                isNetWoriErr = false;
                            }

                            if (iSonResume)
                                showErr(isNetWoriErr);
                        }
                    });

    }

    /**
     * 初始化数据列表的UI
     */
    public void resetData() {
        // The intermediary receives the same list object the loader delivered, and the adapter is
        // then redrawn in full.
        mInterMediary.setData(mStudyTaskInfoList);
        mTaskListAdapter.notifyDataSetChanged();
    }

    /**
     * 空页面的显示
     */
    protected void setEmptyView() {
        // Enables swipe so the user can pull to retry from the empty state. The message depends on
        // pageType, and pageType 0 keeps the previous text.
        if (mVgEmptyContainer != null) {
            mSwipeRefreshLayout.setEnabled(true);
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            if (pageType == 1) {
                mTvEmpty.setText(getString(R.string.ele_fnew_no_today_task));
            } else if (pageType == 2) {
                mTvEmpty.setText(getString(R.string.ele_fnew_no_week_task));
            } else if(pageType == 3 || pageType == 4){
                mTvEmpty.setText(getString(R.string.ele_fnew_no_task));
            }
            mProgressBar.setVisibility(View.GONE);
            mIvTaskSrc.setImageResource(R.drawable.general_not_icon_elearning);
            mIvTaskSrc.setVisibility(View.VISIBLE);
            mTvTetry.setVisibility(View.GONE);
            if (isFromMutual) {
                mTvFindCourse.setVisibility(View.VISIBLE);
            } else {
                mTvFindCourse.setVisibility(View.GONE);
            }


        }
    }

    /**
     * 设置主页的小红点
     */
    protected void setRetDot(int totalCount,StudyTaskInfo studyTaskInfo) {
        // On the today page the dot count is the total minus the ids seen today. With a total of 5
        // and 2 cached ids it shows 3; a new clicked id is added first, giving 2.
        int retDotCount;
        String dds = "";
        boolean isShow = false;
        if (pageType == 1) {
            long currentTime = new Date().getTime();

            String currentDate = TimeFormat.formatToYmd(currentTime);
            TodayTaskIsDragCache dragCache = new TodayTaskIsDragCache(AppContextUtils.getContext(), "" + UCManagerUtil.INSTANCE.getUserId());
            // Once the home navigation bar has been dragged today, the dot and badges stay hidden
            // for the rest of that date.
            boolean isDrag = dragCache.getIsDragCache(currentDate);

            if (isDrag) {
                //如果当天拖动过主页的导航栏，则隐藏小红点
                retDotCount = 0;
                isShow = false;
                dds="";
            } else {
                //获取存储的缓存数据
                TodayTaskCache cache = new TodayTaskCache(AppContextUtils.getContext(), "" + UCManagerUtil.INSTANCE.getUserId());
                HashSet<String> cacheIdList = cache.getIdListCache(currentDate);//当天最后一次的缓存点的 taskId

                //每成功点击完成学习跳回进行中时，更新缓存
                if (studyTaskInfo != null) {
                    // The clicked id is stored only when a cache for today exists; with a null
                    // cache it is not recorded and the count is 0.
                    if (cacheIdList != null && !cacheIdList.contains(studyTaskInfo.getTaskId())) {
                        cacheIdList.add(studyTaskInfo.getTaskId());

                        cache.updateIdListCache(currentDate, cacheIdList);
                    }
                }

                //如果当天没有拖动主页的导航栏，则进行常规的红点逻辑
                if (cacheIdList == null) {
                    retDotCount = 0;
                } else {
                    // This can go negative, for example a total of 3 with 4 cached ids gives -1;
                    // isShow is then false, although the text still reads "-1".
                    retDotCount = totalCount - cacheIdList.size();
                }

                if (retDotCount > 0) {
                    isShow = true;
                } else {
                    isShow = false;
                }
               dds= String.valueOf(retDotCount);
            }
            //设置首页界面上显示的红点
            EventBus.postEvent("ele_f_set_red_dot", Boolean.valueOf(isShow));
            // The same text and visibility are pushed to both the "forcestudy" and "main" badges
            // so they stay in step with the home red dot.
            BadgetHelper.INSTANCE.changeBadget("forcestudy", dds, isShow, ProtocolConstant.TYPE_BADGET.HAVE_MSG);
            BadgetHelper.INSTANCE.changeBadget("main", dds, isShow, ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        }
    }


    protected void showErr(final boolean isNetWoriErr) {
        // Runs after 100 ms on a Handler of the calling thread, so it checks again that the
        // fragment still has an activity and views.
        new Handler().postDelayed( new Runnable() {
            public void run() {
                if (getActivity() != null && mProgressBar != null) {
                    // Swipe is disabled while the panel is showing, so the retry button is the way
                    // to reload from the error state.
                    if (mVgEmptyContainer.getVisibility() == View.VISIBLE){
                        mSwipeRefreshLayout.setEnabled(false);
                    } else {
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                    mProgressBar.setVisibility(View.GONE);
                    SpannableStringBuilder sp;
                    if (isNetWoriErr) {
                        sp = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_fnew_net_work_err));
                        sp.append("\n");
                        SpannableString ss1 = new SpannableString(getActivity().getResources().getString(R.string.ele_fnew_seems_to_be_in_strange_place));
                        // The second line is drawn at 0.86 of the text size in color4, under the
                        // main message.
                        ss1.setSpan(new RelativeSizeSpan(0.86f), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, ss1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        sp.append(ss1);
                        mIvTaskSrc.setImageResource(R.drawable.general_not_icon_network);
                    } else {
                        sp = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_fnew_load_fail));
                        sp.append("\n");
                        SpannableString ss1 = new SpannableString(getActivity().getResources().getString(R.string.ele_fnew_network_error_2));
                        ss1.setSpan(new RelativeSizeSpan(0.86f), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, ss1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        sp.append(ss1);
                        mIvTaskSrc.setImageResource(R.drawable.general_not_icon_loading);
                    }
                    mTvEmpty.setText(sp);
                    mIvTaskSrc.setVisibility(View.VISIBLE);
                    mTvTetry.setVisibility(View.VISIBLE);
                    mTvFindCourse.setVisibility(View.GONE);
                }
            }
        }, 100);

    }

    /**
     * Leaves the footer's visibility as it is and only swaps the spinner for the "more" text.
     */
    protected void showErrFooterLoading() {
        if (mRlFooter != null) {
            mTvFooter.setText(R.string.ele_fnew_more);
            mPbFooter.setVisibility(View.GONE);
        }
    }

    protected void showFooterLoading() {
        if (mTvFooter != null) {
            // The footer is shown only when the rows do not all fit on screen, so a short list
            // does not show a loading line under it.
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.ele_fnew_loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void showNoMoreView() {
        if (mRlFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.ele_fnew_no_more_data);
        }
    }

    private void hideLoading() {
        if (getActivity() != null && mVgEmptyContainer != null) {
            mSwipeRefreshLayout.setEnabled(true);
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Compares the visible row span with header, total and footer rows; with a total of 10, no
     * header and one footer, seeing positions 0 to 10 means everything fits and gives false.
     */
    private boolean isContentOverScreen() {
        if (mLayoutManager == null) {
            return false;
        }
        return (mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1) != ((mTotalCount) + mTaskListAdapter.getHeaderCount() + mTaskListAdapter.getFooterCount());

    }

    private void showLoading() {
        // Swipe stays off while the panel covers the list, so a pull cannot start a second load on
        // top of this one.
        if (mProgressBar != null && mVgEmptyContainer != null) {
            if (mVgEmptyContainer.getVisibility() == View.VISIBLE) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                mSwipeRefreshLayout.setEnabled(true);
            }
            mProgressBar.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.ele_fnew_wait_for_loading);
            mIvTaskSrc.setVisibility(View.GONE);
            mTvFindCourse.setVisibility(View.GONE);
            mTvTetry.setVisibility(View.GONE);
        }
    }

}
