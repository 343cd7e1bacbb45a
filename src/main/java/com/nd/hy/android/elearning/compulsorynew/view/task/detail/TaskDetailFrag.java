/*
 * Shows the detail screen of the current study task: a header with the task title and a back
 * button, the user's avatar, a completion bar with a summary line, the user's rank, and a tabbed
 * pager. The task comes from CurrentTaskProvider. If it or its detail info is missing, the screen
 * shows a loading state and fetches the task from the API before building anything. Otherwise the
 * views are built at once. Each resume, and each refresh event, fetches the task again, writes it
 * back to the provider and redraws the header and summary. It also restarts a database loader
 * whose onUpdate refreshes the rank and the provider. The child tab fragments read the same
 * provider, so the pager is set up only once a task is there.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.RemindPlugHelper;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo_Table;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.list.TaskRankListActivity;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.FastClickUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.elearning.compulsorynew.view.widget.SimpleHeader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.functions.Action1;

/**
 * <p>任务详情</p>
 */
public class TaskDetailFrag extends BaseFragment implements View.OnClickListener,
        IUpdateListener<List<StudyTaskInfo>> {

    /**
     * The same id goes to every restartLoader call, so each new rank query replaces the loader
     * already registered under it.
     */
    private static final int TASK_RANK_LOADER = genLoaderId();

    SimpleHeader mEleSimpleHeader;
    ImageView mIvAvatar;
    ProgressBar mPbTimeSummary;
    TextView mTvSummary;
    LinearLayout mLlSummaryProgress;
    TextView mTvRankProgress;
    LinearLayout mLlRank;
    RelativeLayout mLlSummaryContainer;
    TabLayout mSlTab;
    ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * The task last taken from CurrentTaskProvider. It stays null until a task is available, and
     * its id is preferred for later fetches.
     */
    private StudyTaskInfo currentTaskInfo;

    RelativeLayout     mVgEmptyContainer;
    ImageView          mIvStatus;
    ProgressBar        mPbEmptyLoader;
    TextView           mTvEmpty;
    TextView           mTvRetry;
    TextView mTvEmptyJump;

    /**
     * Baseline study duration, set when the task is first shown (in afterCreate or
     * remoteCurrentTaskInfo). reFreshCurrentTaskInfo compares each fetched value against it and
     * never updates it.
     */
    private int mStudyDuration;
    /**
     * Counts successful responses in reFreshCurrentTaskInfo. Only the first one delays the
     * data-change event.
     */
    @Restore
    int first = 0;


    /**
     * Binds every view field. It must run before showLoading, which touches these fields without
     * null checks. If reading the skin colors throws, the error is logged and the tab layout keeps
     * its default colors.
     */
    private void findView() {
        mPbEmptyLoader = getViewWithoutButterKnife(R.id.pb_empty_loader);
        mTvEmpty = getViewWithoutButterKnife(R.id.tv_empty);
        mTvEmptyJump = getViewWithoutButterKnife(R.id.tv_empty_jump);
        mTvRetry = getViewWithoutButterKnife(R.id.tv_retry);
        mIvStatus = getViewWithoutButterKnife(R.id.iv_status);
        mVgEmptyContainer = getViewWithoutButterKnife(R.id.vg_empty_container);
        mEleSimpleHeader = getViewWithoutButterKnife(R.id.ele_simple_header);
        mIvAvatar = getViewWithoutButterKnife(R.id.iv_avatar);
        mPbTimeSummary = getViewWithoutButterKnife(R.id.pb_time_summary);
        mTvSummary = getViewWithoutButterKnife(R.id.tv_summary);
        mLlSummaryProgress = getViewWithoutButterKnife(R.id.ll_summary_progress);
        mTvRankProgress = getViewWithoutButterKnife(R.id.tv_rank_progress);
        mLlRank = getViewWithoutButterKnife(R.id.ll_rank);
        mLlSummaryContainer = getViewWithoutButterKnife(R.id.ll_summary_container);
        mSlTab = getViewWithoutButterKnife(R.id.sl_tab);
        mViewPager = getViewWithoutButterKnife(R.id.view_pager);
        try {
            mSlTab.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color));// navigation_title_second_line_color
            mSlTab.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color), CommonSkinUtils.getColor
                (getActivity(), R.color.navigation_title_second_pressed_color));
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
    }

    /**
     * The arguments bundle stays empty, because the fragment gets its task from
     * CurrentTaskProvider rather than from arguments.
     */
    public static TaskDetailFrag newInstance() {
        Bundle args = new Bundle();
        TaskDetailFrag fragment = new TaskDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView();
        currentTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
        // The cached task is unusable without detail info, since initView reads the title from it.
        if(currentTaskInfo ==null || currentTaskInfo.getTaskDetailInfo() ==null) {
            if(TextUtils.isEmpty(CurrentTaskProvider.INSTANCE.getCurrentTaskId())){
                getActivity().finish();
            }
            showLoading();
            remoteCurrentTaskInfo();
        }else{
            hideLoading();
            mStudyDuration = currentTaskInfo.getStudyDuration();
            // initView, initRankLoader and initViewPager all read currentTaskInfo, so it must be
            // set first.
            initView();
            initRankLoader();
            initViewPager();
        }

    }

    private void initRankLoader() {
        // Matches local StudyTaskInfo rows by project, task and current user. The loader hands the
        // matching rows to onUpdate, so currentTaskInfo must be non-null here.
        ProviderCriteria criteria = new ProviderCriteria();
        criteria.addEq(StudyTaskInfo_Table.projectId.getNameAlias().getQuery(), Config.getProjectId())
            .addEq(StudyTaskInfo_Table.taskId.getNameAlias().getQuery(), currentTaskInfo.getTaskId())
            .addEq(StudyTaskInfo_Table.userId.getNameAlias().getQuery(), UCManagerUtil.INSTANCE.getUserId());
        DbBasicListLoader loader = new DbBasicListLoader<StudyTaskInfo>(StudyTaskInfo.class, this);
        loader.setSelection(criteria.getWhereClause(), criteria.getWhereParams());
        getLoaderManager().restartLoader(TASK_RANK_LOADER, null, loader);
    }


    private void initViewPager() {
        String[] arrTitle = getResources().getStringArray(R.array.ele_fnew_task_detail_titles);
        mPagerAdapter = new PagerAdapter(getChildFragmentManager(), arrTitle);
        mViewPager.setAdapter(mPagerAdapter);
        // With the current page at index 1, pages up to two positions away on either side stay
        // created, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mSlTab.setupWithViewPager(mViewPager);
        // Opens on index 1, which getItem maps to the resource list page.
        mViewPager.setCurrentItem(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The analytics labels follow the same index order as getItem: 0 is the intro, 1
                // is the list, and any other index is the report/log page.
                if (position == 0) {
                    AnalyticsUtils.eventTaskDetailTabSelect(getActivity(), getString(R.string.ele_fnew_job_list_tab_intro));
                }
                else if (position == 1) {
                    AnalyticsUtils.eventTaskDetailTabSelect(getActivity(), getString(R.string.ele_fnew_job_list_tab_list));
                }
                else {
                    AnalyticsUtils.eventTaskDetailTabSelect(getActivity(), getString(R.string.ele_fnew_job_list_tab_report));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initView() {
        mEleSimpleHeader.setCenterText(currentTaskInfo.getTaskDetailInfo().getTitle());
        mEleSimpleHeader.bindLeftView(null, this);
        // With a blank avatar URL nothing is loaded, and the image view keeps whatever the layout
        // gives it.
        if (StringUtil.isNotBlank(UCManagerUtil.INSTANCE.getUserAvatar())) {
            Uri uri = Uri.parse(UCManagerUtil.INSTANCE.getUserAvatar());
            Glide.with(getContext().getApplicationContext()).load(FixedEbpUrl.from(UCManagerUtil.INSTANCE.getUserAvatar()))
                // 加载中的占位图
                .placeholder(R.drawable.general_default_portrait_round)
                // 以圆形形式展示
                .bitmapTransform(new CropCircleTransformation(getContext().getApplicationContext()))
                .into(mIvAvatar);
        }

        float finishPercent = currentTaskInfo.getFinishPercent(); // 完成比
        // Multiplying by 100 and casting truncates the result: a finishPercent of 0.456 becomes
        // 45, for both the bar and the summary text.
        mPbTimeSummary.setProgress((int) (finishPercent * 100));

        SpannableString summaryText = setSummaryStyleByLangue("" + (int) (finishPercent * 100), "" + currentTaskInfo.getStudyMinutes());
        mTvSummary.setText(summaryText);
        mLlRank.setOnClickListener(this);
    }

    /**
     * 根据语言设置汇总文字的样式
     *
     * @param percent 完成占比
     * @param studyMinutes 学习时长
     * @return SpannableString
     */
    private SpannableString setSummaryStyleByLangue(String percent, String studyMinutes){
        // Highlight spans go at fixed character offsets, so they only line up while the localized
        // summary template keeps its exact prefix lengths.
        String language = this.getResources().getConfiguration().locale.getLanguage();
        String summaryText = String.format(getString(R.string.ele_fnew_task_detail_summary),percent,studyMinutes);
        SpannableString spannableString = new SpannableString(summaryText);
        // Example for Chinese, or when the language is empty: percent "45" and minutes "120" give
        // spans [3,5) and [9,12), because the minutes start 4 characters after the percent ends.
        if (TextUtils.isEmpty(language) || language.endsWith("zh")) {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 3, 3+percent.length(), Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 3+percent.length()+4,
                    3+percent.length()+4+studyMinutes.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (language.endsWith("en")) {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 9, 9+percent.length(), Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 9+percent.length()+5,
                    9+percent.length()+5+studyMinutes.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Any other language gets the formatted text with no highlighting.
        return spannableString;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_task_detail;
    }


    @Override
    public void onClick(View v) {
        // Ignores a click that follows the previous one too quickly, so a double tap cannot open
        // two rank screens or run two reloads.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_header_left) {
            // The back press is kept only when the task came from forced learning, is required, is
            // unfinished, the device is online, and the reminder helper actually shows its dialog.
            // judgeAndShow comes last, so it runs only when the first three checks pass.
            if (CurrentTaskProvider.INSTANCE.isFromForceLearningAndRequired()
                && CurrentTaskProvider.INSTANCE.isFromForceLearningAndNoFinish()
                && NetStateManager.onNet()
                && RemindPlugHelper.INSTANCE.judgeAndShow(3, getFragmentManager(),null)) {
                return;
            }
            if (null != getActivity()) {
                getActivity().finish();
            }
        } else if (id == R.id.ll_rank) {
            if (null != getActivity()) {
                AnalyticsUtils.eventJobListRankSelect(getActivity());
                Intent intent = new Intent(getActivity(), TaskRankListActivity.class);
                Bundle bundle = new Bundle();
                // Tells the rank screen to show the ranking of this single task.
                bundle.putBoolean("is_single_task_rank", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (id == R.id.tv_empty || id == R.id.tv_retry || id == R.id.iv_status) {
            // Retrying from the empty state runs the full first-load path, which also builds the
            // pager.
            showLoading();
            remoteCurrentTaskInfo();
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Fetches the task again on every resume, so progress made on other screens shows up here.
        reFreshCurrentTaskInfo();
    }

    @Override
    public void onUpdate(List<StudyTaskInfo> data) {
        // Uses only the first row the loader returns. A null or empty result leaves the rank and
        // the provider unchanged.
        if (data != null && data.size() > 0) {
            StudyTaskInfo taskInfo = data.get(0);
            setRankNum(taskInfo.getRankNum());

            CurrentTaskProvider.INSTANCE.setCurrentTask(taskInfo);
        }
    }

    /**
     * 加载任务信息
     */
    @ReceiveEvents(name = "ele_f_refresh_taskdetail_item")
    private void refreshData() {
        // Runs when the event bus delivers the named refresh event, using the same path as a
        // resume.
        reFreshCurrentTaskInfo();
    }

    /**
     * 加载任务信息
     */
    public void reFreshCurrentTaskInfo() {
        // currentTaskInfo 为null时从CurrenTaskProvider 取得ID
        String taskId = currentTaskInfo!=null?currentTaskInfo.getTaskId():CurrentTaskProvider.INSTANCE.getCurrentTaskId();
        // 绑定生命周期
        bindLifecycle(getDataLayer().getApiService().getStudyTaskSingle(taskId))
            .subscribe(new Action1<StudyTaskInfo>() {
                @Override
                public void call(StudyTaskInfo studyTaskInfo) {
                    // On success the fetched task goes into the provider and is read back, so this
                    // fragment and the tab fragments share one object.
                    setRankNum(studyTaskInfo.getRankNum());

                    CurrentTaskProvider.INSTANCE.setCurrentTask(studyTaskInfo);
                    currentTaskInfo =CurrentTaskProvider.INSTANCE.getCurrentTask();

                    Ln.d("mStudyDuration:" + mStudyDuration);
                    Ln.d("currentTaskInfo.getStudyDuration():" + currentTaskInfo
                        .getStudyDuration());
                    // A change in study duration against the baseline posts a sticky refresh
                    // event. The first response waits 200 ms and posts only if the fragment still
                    // has an activity. Later differing responses post at once. Because the
                    // baseline is never updated here, every later response that differs from it
                    // posts again.
                    first++;
                    if (mStudyDuration != currentTaskInfo.getStudyDuration()) {
                        if(first==1){
                            new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        if(null!=getActivity()){
                                            EventBus.postEventSticky("ele_f_data_change_refresh");
                                        }
                                    }
                                },
                                200);
                        }else{
                            EventBus.postEventSticky("ele_f_data_change_refresh");
                        }
                    }
                   // Unlike the first load, this redraws the header, summary and rank query but
                   // does not rebuild the pager.
                   hideLoading();
                    initView();
                    initRankLoader();
                    EventBus.postEvent("ele_f_set_log_data");

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // The empty state appears only when the provider holds no task at all. The
                    // error message is shown in every case.
                    if(CurrentTaskProvider.INSTANCE.getCurrentTask()== null){
                        showEmptyTip(true);
                    }
                    throwable.printStackTrace();
                    showMessage(throwable.getMessage());
                }
            });
    }


    /**
     * 加载任务信息
     */
    public void remoteCurrentTaskInfo() {
        // currentTaskInfo 为null时从CurrenTaskProvider 取得ID
        String taskId = currentTaskInfo!=null? currentTaskInfo.getTaskId():CurrentTaskProvider.INSTANCE.getCurrentTaskId();
        // 绑定生命周期
        bindLifecycle(getDataLayer().getApiService().getStudyTaskSingle(taskId))
            .subscribe(new Action1<StudyTaskInfo>() {
                @Override
                public void call(StudyTaskInfo studyTaskInfo) {
                    // First-load success path. It sets the duration baseline, then builds the
                    // views.
                    setRankNum(studyTaskInfo.getRankNum());
                    CurrentTaskProvider.INSTANCE.setCurrentTask(studyTaskInfo);
                    currentTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
                    mStudyDuration = currentTaskInfo.getStudyDuration();
                    hideLoading();
                    initView();
                    // The pager is built only after the provider holds the task, so the child
                    // fragments created by it can read the task.
                    initViewPager();
                    initRankLoader();

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Unlike the refresh path, a task without detail info also counts as empty,
                    // because the screen cannot be built from it.
                    if(CurrentTaskProvider.INSTANCE.getCurrentTask()== null
                        || CurrentTaskProvider.INSTANCE.getCurrentTask().getTaskDetailInfo() == null){
                        showEmptyTip(true);
                    }
                    throwable.printStackTrace();
                }
            });
    }

    /**
     * 设置我的排名
     */
    private void setRankNum(int rankNum) {
        // A rank of -1 or 0 is shown as "-". Any other value is shown as the number.
        mTvRankProgress.setText((rankNum == -1 || rankNum == 0) ? "-" : "" + rankNum);

    }

    /**
     * 加载错误
     */
    protected void showEmptyTip(boolean isNetError) {
        // 视图未初始化时不处理
        if (mVgEmptyContainer == null || mPbEmptyLoader == null || mTvEmpty == null) {
            // The error can arrive before findView has bound these fields.
            return;
        }
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        mPbEmptyLoader.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.VISIBLE);
        // With isNetError false, the container is shown, but the text and listeners keep their
        // previous state.
        mIvStatus.setVisibility(View.VISIBLE);

        if (isNetError) {
            showMessage(getResources().getString(R.string.ele_fnew_no_connection));
            // Joins two strings. The second one is drawn at 0.8 size in color4.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getActivity().getResources().getString(
                    R.string.ele_fnew_network_error_1));
            // 设置两段字的不同颜色
            SpannableString ss = new SpannableString(getActivity().getResources().getString(R.string.ele_fnew_network_error_2));
            // 设置字体大小
            ss.setSpan(new RelativeSizeSpan(0.8F), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置字体前景色
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(ss);
            mTvEmpty.setText(spannableStringBuilder);
            // Tapping the text, the retry button or the icon all reach onClick, which shows
            // loading and fetches again.
            mTvEmpty.setOnClickListener(this);
            mTvEmptyJump.setOnClickListener(null);
            mTvEmptyJump.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.VISIBLE);
            mTvRetry.setOnClickListener(this);
            mIvStatus.setOnClickListener(this);
            mIvStatus.setImageResource(R.drawable.general_not_icon_network);
        }
    }

    /**
     * 加载中
     */
    protected void showLoading() {
        // No null checks are done here, so this must run after findView.
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.ele_fnew_wait_for_loading);
        mTvRetry.setVisibility(View.GONE);
        mIvStatus.setVisibility(View.GONE);
        mTvEmptyJump.setVisibility(View.GONE);
    }

    /**
     * 隐藏加载
     */
    private void hideLoading() {
        if (null != getActivity() && null != mVgEmptyContainer) {
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            mVgEmptyContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates a new tab fragment for each position and uses the titles array for both the page
     * count and the tab labels.
     */
    private static class PagerAdapter extends FragmentStatePagerAdapter {

        private String[] titles;

        private final FragmentManager fm;

        private Fragment[] mFragments;

        public PagerAdapter(FragmentManager fm, String[] arrTitle) {
            super(fm);
            this.fm = fm;
            this.titles = arrTitle;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Any position past 1 gets the study log page, so a title array longer than 3 would
            // repeat that page.
            if (position == 0) {
                fragment = TaskDetailIntroduceFrag.newInstance();
            }
            else if (position == 1) {
                fragment = TaskDetailResourceListFrag.newInstance();
            }
            else {
                fragment = TaskDetailStudyLogFrag.newInstance();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes any data-set change notification drop and recreate every page,
            // instead of reusing the existing fragments.
            return POSITION_NONE;
        }
    }


}
