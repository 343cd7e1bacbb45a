/*
 * Runs a learning-task home screen: a header with a rotating banner of recommended items, a
 * last-month study summary and a rank entry, above four tabbed task lists. On creation it starts
 * database loaders for banners, study stats and module settings, scoped to the current user id,
 * whose listeners update the header views. It then requests the same three datasets and the
 * initial tab from the server; the success callbacks for settings and stats do nothing with their
 * results here. The banner rolls on its own: a one-thread scheduled executor runs ViewPagerTask,
 * which advances mCurrentItem and posts the target page to AddAliasHandler, which moves the
 * ViewPager. Event-bus events trigger header refreshes and the red dot on the first tab.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.excption.BizException;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItem;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.TaskRankActivity;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicDataLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.FastClickUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.elearning.compulsorynew.view.webview.EleWebViewActivity;
import com.nd.hy.android.elearning.compulsorynew.view.widget.DotView;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.sdp.android.module.mutual.common.Constants;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

import rx.functions.Action1;

public class MainFragment extends BaseFragment implements View.OnClickListener {
    public static final String URL_ADDRESS = "url-address";
    public static final String TAG = "ElE_" + MainFragment.class.getSimpleName();
    private static final String E_LEARNING_MAIN = "cmp://com.nd.hy.elearning";
    private static final String E_LEARNING_TRAIN_MAIN = "cmp://com.nd.hy.elearning/trainInfo";
    private static final String E_LEARNING_JOB_MIAN = "cmp://com.nd.hy.elearning/jobInfo";
    private static final String E_LEARNING_OTHER_MAIN = "cmp://com.nd.hy.elearning/courseInfo";
    private static final String CMP_ETRAINCERT = "cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController&trainId=%1$s";
    /**
     * Seconds used both as the first delay and as the gap between automatic banner page changes in
     * startRoll.
     */
    private static final int DELAY_SECOND = 5;
    private static final int PROJECT_LIST_LOADER_ID = genLoaderId();
    /**
     * The key matches the argument key that newInstance writes. The flag hides the rank row and
     * the view below it in initView, is passed to every task tab fragment, and makes
     * remoteGetInfoFortask post "ele_f_go_to_all_courses" for most server values.
     */
    @Restore("isFromMutual")
    boolean isFromMutual;
    RecommendPagerAdapter mRecommendPagerAdapter;
    TaskPagerAdapter mTaskPagerAdapter;
    /**
     * Four tab titles filled by initData and read by tab index in initItemViewPager, so initData
     * must run before initView.
     */
    String[] tbs;
    TaskTabItem[] mTabItems;
    DotView dotView;
    ImageView mIvStatus;
    TextView mTvRetry;
    ViewPager mViewpager;
    ViewPager mReViewpager;
    AppBarLayout mAppbar;
    TabLayout mSlTab;
    CollapsingToolbarLayout mCollapsingToolbar;
    CoordinatorLayout mMainContent;
    TextView mTvStudyStatus;
    LinearLayout mLlPoints;
    RelativeLayout mRlPager;
    RelativeLayout mVgEmptyContainer;
    TextView mTvEmpty;
    ProgressBar mProgressBar;
    RelativeLayout mRlRankBt;
    View mVsplit;
    TextView mTvRank;
    View mRankSplit;
    RelativeLayout mRlRank;
    View mBlowview;
    private ScheduledExecutorService scheduledExecutor;
    private ScheduledFuture<?> beeperHandle;
    private AddAliasHandler handler;
    private ViewPagerTask viewPagerTask;
    /**
     * Set when a banner page is selected and cleared when scrolling goes idle, so the jump to the
     * mapped page happens only once per selection.
     */
    private boolean mIsChanged = false;
    /**
     * One-based banner position. It matches the pager page for real items, and dot index
     * mCurrentItem - 1. onPageSelected maps pages past the list size back to 1, and page 0 to the
     * list size.
     */
    private int mCurrentItem = 1;
    /**
     * Stays null until the banner loader delivers a non-empty list. It is the list handed to the
     * adapter, to AddAliasHandler and to the dot view.
     */
    private List<RecommendsBannerItemV2> mCourseRecommandList;
    PointF downP = new PointF();
    PointF curP = new PointF();
    long start = 0;
    /**
     * Shows the rank button and its divider unless a setting of type "8" has a status other than
     * 1. With several type "8" entries the last one decides, and a null or empty list shows the
     * button. Returns early if the fragment is detached or initView has not yet run.
     */
    IUpdateListener<List<ModuleSetting>> mModuleSettingLoaderListener = new IUpdateListener<List<ModuleSetting>>() {
        @Override
        public void onUpdate(List<ModuleSetting> moduleSettings) {
            if (getActivity() == null || mRlRankBt == null) {
                return;
            }
            boolean isRank = true;
            if (moduleSettings != null && moduleSettings.size() > 0) {
                for (ModuleSetting ms : moduleSettings) {
                    // Entries of other types keep the previous value, so only type "8" entries can
                    // change isRank.
                    isRank = "8".equals(ms.getType()) ? ms.getStatus() == 1 : isRank;
                }
                if (isRank) {
                    mRankSplit.setVisibility(View.VISIBLE);
                    mRlRankBt.setVisibility(View.VISIBLE);
                } else {
                    mRankSplit.setVisibility(View.GONE);
                    mRlRankBt.setVisibility(View.GONE);
                }
            } else {
                mRankSplit.setVisibility(View.VISIBLE);
                mRlRankBt.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Forwards banner clicks to onPagerClick, but only for RecommendsBannerItemV2 objects, so
     * other payloads are ignored.
     */
    RecommendPagerAdapter.ImageCycleViewListener mRecommendItemClick = new RecommendPagerAdapter.ImageCycleViewListener() {
        @Override
        public void onImageClick(Object object) {
            if (object != null && object instanceof RecommendsBannerItemV2) {
                onPagerClick((RecommendsBannerItemV2) object);
            }
        }
    };
    int i = 0;
    /**
     * Fills the localized summary template with study days, minutes and courses, then bolds and
     * colors each number. Each span starts at a fixed prefix length in the template plus the digit
     * counts of the numbers before it. Example in Chinese with 12 days and 345 minutes: days cover
     * 4 to 6, minutes 8 to 11, and courses start at 11 + 2 + 3 = 16. These offsets follow the
     * template text, so changing a translation requires changing them too.
     */
    IUpdateListener<StudyStat> mCommonStudytaskLoaderListener = new IUpdateListener<StudyStat>() {
        @Override
        public void onUpdate(StudyStat studyStat) {
            if (null != studyStat && null != mTvStudyStatus) {
                String format = String.format(getString(R.string.ele_fnew_last_month_study_stat), "" + studyStat.getStudyDays(), "" + studyStat.getTotalStudyMinutes(), "" + studyStat.getStudyCourse());
                int studyDays = String.valueOf(studyStat.getStudyDays()).length();
                int studyMinutes = String.valueOf(studyStat.getTotalStudyMinutes()).length();
                int courseTimes = String.valueOf(studyStat.getStudyCourse()).length();
                Resources res = getResources();
                Configuration conf = res.getConfiguration();
                String languageCode = conf.locale.getLanguage();
                SpannableString sStudyStat = new SpannableString(format);
                // A blank language code is styled like Chinese. Languages other than those ending
                // in "zh" or "en" get the plain text with no spans.
                if (StringUtil.isBlank(languageCode) || languageCode.endsWith("zh")) {
                    sStudyStat.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 4, 4 + studyDays, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sStudyStat.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 4, 4 + studyDays, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sStudyStat.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 6 + studyDays, 6 + studyDays + studyMinutes, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sStudyStat.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 6 + studyDays, 6 + studyDays + studyMinutes, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sStudyStat.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 11 + studyDays + studyMinutes, 11 + studyDays + studyMinutes + courseTimes, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sStudyStat.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 11 + studyDays + studyMinutes, 11 + studyDays + studyMinutes + courseTimes, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (languageCode.endsWith("en")) {
                    // English offsets: with 12 days and 345 minutes, days cover 7 to 9, minutes 16
                    // to 19, and courses start at 20 + 2 + 3 = 25.
                    sStudyStat.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 7, 7 + studyDays, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sStudyStat.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 7, 7 + studyDays, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sStudyStat.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 14 + studyDays, 14 + studyDays + studyMinutes, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sStudyStat.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 14 + studyDays, 14 + studyDays + studyMinutes, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sStudyStat.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 20 + studyDays + studyMinutes, 20 + studyDays + studyMinutes + courseTimes, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sStudyStat.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 20 + studyDays + studyMinutes, 20 + studyDays + studyMinutes + courseTimes, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                mTvStudyStatus.setText(sStudyStat);
            }
        }
    };
    /**
     * Number of failed banner requests since the last call to remoteRecommendsData, which resets
     * it to 0. An empty cached list shows the error page only when this is above 0.
     */
    private int mReqConError = 0;
    /**
     * A null or empty list shows the error only after a remote failure; otherwise the loading view
     * stays up. A non-empty list hides the loading container, replaces the banner data and
     * restarts the roll through resetData.
     */
    IUpdateListener<List<RecommendsBannerItemV2>> mRecommendLoaderListener = new IUpdateListener<List<RecommendsBannerItemV2>>() {
        @Override
        public void onUpdate(List<RecommendsBannerItemV2> recommendsBannerItems) {
            if (getActivity() == null) {
                return;
            }
            if (recommendsBannerItems == null || recommendsBannerItems.isEmpty()) {
                if (mReqConError > 0) {
                    showErr(isNetWoriErr);
                }
            } else {
                remoteRecommendsHide();
                mCourseRecommandList = recommendsBannerItems;
                resetData();
            }
        }
    };
    /**
     * Set by the banner error callback. It is true only for a BizException whose kind is NETWORK,
     * and it chooses the error text and icon in showErr.
     */
    boolean isNetWoriErr;
    /**
     * False until the first onReadyResume. Before then, banner errors are not shown directly; the
     * recommend loader listener shows them when it delivers an empty list after a failure.
     */
    boolean iSonResume = false;
    int mVisibleFirst = 0;

    /**
     * Stores the flag and a ChannelInfo titled with the learning tasks string under
     * Constants.CHANNEL_INFO in the arguments.
     */
    public static MainFragment newInstance(boolean isFromMutual) {
        Bundle bundle = new Bundle();
        MainFragment fragment = new MainFragment();
        bundle.putBoolean("isFromMutual", isFromMutual);
        ChannelInfo channelInfo = new ChannelInfo(AppContextUtils.getContext().getString(R.string.ele_fnew_learn_tasks));
        bundle.putSerializable(Constants.CHANNEL_INFO, channelInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Handles "ele_f_refresh_task_head" and the retry button. It repeats the three header requests
     * only; the loaders are not restarted.
     */
    @ReceiveEvents(name = "ele_f_refresh_task_head")
    private void refreshData() {
        remoteRecommendsData();
        remoteModuleSettings();
        remoteStudytaskData();
    }

    /**
     * Clears the sticky event so it is not delivered again, and does nothing until mRlPager
     * exists, which happens after initView. The header refresh waits 100 ms, while the item
     * refresh event is posted at once, before that refresh runs.
     */
    @ReceiveEvents(name = "ele_f_data_change_refresh")
    private void refreshDataChange() {
        EventBus.clearStickyEvents("ele_f_data_change_refresh");
        if (getActivity() == null || mRlPager == null) {
            return;
        }
        // The no-argument Handler uses the calling thread's Looper. The delayed run checks the
        // activity again because the fragment may detach within those 100 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    refreshData();
                }
            }
        }, 100);

        EventBus.postEvent("ele_f_data_change_refresh_item");
    }

    /**
     * Loads cached module settings for the current user; mModuleSettingLoaderListener uses them to
     * decide whether the rank button shows.
     */
    protected void initLocalModuleSettingData() {
        DbBasicListLoader<ModuleSetting> dbBasicListLoader = new DbBasicListLoader<>(ModuleSetting.class, mModuleSettingLoaderListener, new ProviderCriteria().addEq("userId", UCManagerUtil.INSTANCE.getUserId()));
        getLoaderManager().restartLoader(genLoaderId(), null, dbBasicListLoader);
    }

    /**
     * The title order (today, week, studying, finished) must match the fragment order in
     * TaskPagerAdapter.
     */
    protected void initData() {
        tbs = new String[4];
        tbs[0] = getString(R.string.ele_fnew_today);
        tbs[1] = getString(R.string.ele_fnew_week);
        tbs[2] = getString(R.string.ele_fnew_studying);
        tbs[3] = getString(R.string.ele_fnew_finished);
    }

    /**
     * Loads cached banners for the current user into mRecommendLoaderListener, which fills the
     * banner or shows the error page.
     */
    public void initLocalRecommendData() {
        DbBasicListLoader<RecommendsBannerItemV2> dbBasicListLoader = new DbBasicListLoader<>(RecommendsBannerItemV2.class, mRecommendLoaderListener, new ProviderCriteria().addEq("userId", UCManagerUtil.INSTANCE.getUserId()));
        getLoaderManager().restartLoader(genLoaderId(), null, dbBasicListLoader);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_main;
    }

    /**
     * initData must precede initView, because initView builds the tabs from tbs. Views must exist
     * before bindListener and showLoading. The loaders start before the remote calls so cached
     * data can show while the requests run.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        bindListener();
        showLoading();
        remoteGetInfoFortask();
        initLocalRecommendData();
        initLocalStudytaskData();
        initLocalModuleSettingData();
        remoteModuleSettings();
        remoteRecommendsData();
        remoteStudytaskData();
    }

    protected void bindListener() {
        mTvRetry.setOnClickListener(this);
        mRlRankBt.setOnClickListener(this);
    }

    /**
     * The tab count comes from TaskPagerAdapter.getCount, which is 4 and matches the length of
     * tbs. Each tab gets a custom TaskTabItem view in place of the default label.
     */
    protected void initItemViewPager() {
        mTaskPagerAdapter = new TaskPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(mTaskPagerAdapter);
        mSlTab.setupWithViewPager(mViewpager);

        mTabItems = new TaskTabItem[mSlTab.getTabCount()];
        for (int i = 0; i < mSlTab.getTabCount(); i++) {
            TabLayout.Tab tabAt = mSlTab.getTabAt(i);
            mTabItems[i] = new TaskTabItem(getContext());
            tabAt.setCustomView(mTabItems[i].getTabView());
            mTabItems[i].setTabTitle(tbs[i]);
        }

        // Highlights the first tab by hand, because onPageSelected is not called for the page
        // shown at start.
        mTabItems[0].setTextSelect(true);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one tab item is marked selected, and the switch is reported to analytics
                // with a localized label for that position.
                if (null != mSlTab) {
                    for (int i = 0; i < mSlTab.getTabCount(); i++) {
                        if (i == position) {
                            mTabItems[i].setTextSelect(true);
                        } else {
                            mTabItems[i].setTextSelect(false);
                        }
                    }
                    if (position == 0) {
                        AnalyticsUtils.eventTaskTab(getActivity(), getString(R.string.ele_fnew_job_today));
                    } else if (position == 1) {
                        AnalyticsUtils.eventTaskTab(getActivity(), getString(R.string.ele_fnew_job_week));
                    } else if (position == 2) {
                        AnalyticsUtils.eventTaskTab(getActivity(), getString(R.string.ele_fnew_job_finished));
                    } else if (position == 3) {
                        AnalyticsUtils.eventTaskTab(getActivity(), getString(R.string.ele_fnew_job_finished));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A single-row loader: the cached StudyStat for the current user feeds the summary text
     * listener.
     */
    public void initLocalStudytaskData() {
        DbBasicDataLoader<StudyStat> dataLoader = new DbBasicDataLoader<>(StudyStat.class, mCommonStudytaskLoaderListener, new ProviderCriteria().addEq("userId", UCManagerUtil.INSTANCE.getUserId()));
        getLoaderManager().restartLoader(genLoaderId(), null, dataLoader);
    }

    /**
     * Looks up all views by id and shows or hides the rank area from isFromMutual. It applies skin
     * colors to the tabs and starts the banner adapter with no data. Both pagers are set up last,
     * because they need the views found above.
     */
    protected void initView() {
        mRlRank = (RelativeLayout) getViewWithoutButterKnife(R.id.rl_rank);
        mBlowview = getViewWithoutButterKnife(R.id.blowview);
        if (isFromMutual) {
            mRlRank.setVisibility(View.GONE);
            mBlowview.setVisibility(View.GONE);
        } else {
            mRlRank.setVisibility(View.VISIBLE);
            mBlowview.setVisibility(View.VISIBLE);
        }


        mRlRankBt = (RelativeLayout) getViewWithoutButterKnife(R.id.rl_rank_bt);
        mRankSplit = getViewWithoutButterKnife(R.id.split);
        mVsplit = getViewWithoutButterKnife(R.id.v_split);
        mVgEmptyContainer = (RelativeLayout) getViewWithoutButterKnife(R.id.vg_empty_container);
        mTvEmpty = (TextView) getViewWithoutButterKnife(R.id.tv_empty);
        mProgressBar = (ProgressBar) getViewWithoutButterKnife(R.id.pb_empty_loader);
        mIvStatus = (ImageView) getViewWithoutButterKnife(R.id.iv_status);
        mTvRetry = (TextView) getViewWithoutButterKnife(R.id.tv_retry);
        mLlPoints = (LinearLayout) getViewWithoutButterKnife(R.id.ll_points);
        mViewpager = (ViewPager) getViewWithoutButterKnife(R.id.viewpager);
        mReViewpager = (ViewPager) getViewWithoutButterKnife(R.id.re_viewpager);
        mRlPager = (RelativeLayout) getViewWithoutButterKnife(R.id.rl_pager);
        mCollapsingToolbar = (CollapsingToolbarLayout) getViewWithoutButterKnife(R.id.collapsing_toolbar);
        mSlTab = (TabLayout) getViewWithoutButterKnife(R.id.sl_tab);
        // A failure to read skin colors is only logged, so the rest of the view setup still runs
        // with the default tab colors.
        try {
            mSlTab.setSelectedTabIndicatorColor(((CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color))));
            mSlTab.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                    CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }

        mAppbar = (AppBarLayout) getViewWithoutButterKnife(R.id.appbar);
        mMainContent = (CoordinatorLayout) getViewWithoutButterKnife(R.id.main_content);
        mTvStudyStatus = (TextView) getViewWithoutButterKnife(R.id.tv_study_status);

        mRecommendPagerAdapter = new RecommendPagerAdapter(getContext(), null, mRecommendItemClick);
        mReViewpager.setAdapter(mRecommendPagerAdapter);
        initItemViewPager();
        initRollViewPager();
    }

    /**
     * Both callbacks are empty: the result is not used here and errors are swallowed.
     */
    protected void remoteModuleSettings() {
        bindLifecycle(getDataLayer().getApiService().getModuleSettings()).subscribe(new Action1<List<ModuleSetting>>() {
            @Override
            public void call(List<ModuleSetting> moduleSettings) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }

    /**
     * On success, a size of 0 hides the banner area and any other size shows it; in both cases the
     * loading container is hidden. On failure, the error is counted and classified, and it is
     * shown at once only after the fragment has resumed.
     */
    public void remoteRecommendsData() {
        // Resets the failure count so that errors from an earlier request do not make an empty
        // cached list show the error page.
        mReqConError = 0;
        bindLifecycle(getDataLayer().getApiService().getRecommendsBanner()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer size) {
                if (size == 0) {
                    mRlPager.setVisibility(View.GONE);
                } else {
                    mRlPager.setVisibility(View.VISIBLE);
                }
                remoteRecommendsHide();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.e(throwable.getMessage());
                mReqConError++;
                // Only a BizException of kind NETWORK counts as a network error; anything else
                // gets the generic load-failure text.
                if (throwable instanceof BizException) {
                    if (((BizException) throwable).getErrorKind() == RetrofitError.Kind.NETWORK) {
                        isNetWoriErr = true;
                    } else {
                        isNetWoriErr = false;
                    }
                } else {
                    isNetWoriErr = false;
                }
                if (iSonResume) {
                    showErr(isNetWoriErr);
                }
            }
        });
    }

    /**
     * Passes null for both arguments. Both callbacks are empty, so the summary text changes only
     * through mCommonStudytaskLoaderListener.
     */
    public void remoteStudytaskData() {
        bindLifecycle(getDataLayer().getApiService().geStudyStat(null, null)).subscribe(new Action1<StudyStat>() {
            @Override
            public void call(StudyStat studyStat) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }

    /**
     * Creates the handler bound to the banner pager and the page listener that handles
     * wrap-around. startRoll does nothing here unless the list already holds more than one item;
     * resetData starts the roll later.
     */
    public void initRollViewPager() {
        handler = new AddAliasHandler(getContext(), mReViewpager);
        mReViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A single-item banner skips remapping and dots. For a list of 3, page 4 maps to 1
                // and page 0 maps to 3, and the dots follow mCurrentItem.
                if (1 != mCourseRecommandList.size()) {
                    if (position > mCourseRecommandList.size()) {
                        mCurrentItem = 1;
                    } else if (position < 1) {
                        mCurrentItem = mCourseRecommandList.size();
                    } else {
                        mCurrentItem = position;
                    }
                    mIsChanged = true;
                    setCurrPoints(mCurrentItem);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (1 == mCourseRecommandList.size()) {
                    return;
                }
                switch (state) {
                    // Once scrolling stops, jumps without animation to the mapped page, so an edge
                    // page is swapped for the real item it stands beside.
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (mIsChanged) {
                            mIsChanged = false;
                            mReViewpager.setCurrentItem(mCurrentItem, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        viewPagerTask = new ViewPagerTask();
        startRoll();
    }

    /**
     * Clears CurrentTaskProvider and marks the fragment as resumed, so later banner errors show at
     * once. It also restarts the roll that onPause stopped.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        CurrentTaskProvider.INSTANCE.clear();
        iSonResume = true;
        startRoll();
    }

    /**
     * Shows the spinner and waiting text and hides the status icon and retry button. It does not
     * make mVgEmptyContainer visible again once hideLoading has set it to GONE.
     */
    private void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.ele_fnew_wait_for_loading);
        mIvStatus.setVisibility(View.GONE);
        mTvRetry.setVisibility(View.GONE);

    }

    /**
     * Returns early if the fragment is detached or its views are missing. The message has two
     * lines: a headline, then a smaller (0.86 scale), colored hint. The network case uses its own
     * text and icon.
     */
    protected void showErr(boolean isNetWorkerr) {
        if (getActivity() == null || mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(View.INVISIBLE);
        SpannableStringBuilder builder;
        if (isNetWorkerr) {
            builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_fnew_net_work_err));
            builder.append("\n");
            SpannableString ssb = new SpannableString(getActivity().getResources().getString(R.string.ele_fnew_seems_to_be_in_strange_place));
            ssb.setSpan(new RelativeSizeSpan(0.86f), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(ssb);
            mIvStatus.setImageResource(R.drawable.general_not_icon_network);
        } else {
            builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_fnew_load_fail));
            builder.append("\n");
            SpannableString ssb = new SpannableString(getActivity().getResources().getString(R.string.ele_fnew_network_error_2));
            ssb.setSpan(new RelativeSizeSpan(0.86f), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(ssb);
            mIvStatus.setImageResource(R.drawable.general_not_icon_loading);
        }

        mTvEmpty.setText(builder);
        mIvStatus.setVisibility(View.VISIBLE);
        mTvRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the roll and gives the same list to the handler and the adapter, then rebuilds the
     * dots. The roll restarts only for more than one item, and a single item stays still. Any
     * exception is logged so that a bad list does not crash the screen.
     */
    private void resetData() {
        try {
            stopRoll();
            handler.setData(mCourseRecommandList);
            mRecommendPagerAdapter.setData(mCourseRecommandList);
            mRecommendPagerAdapter.notifyDataSetChanged();
            updateLlPoints(mCourseRecommandList == null ? 0 : mCourseRecommandList.size());
            if (mCourseRecommandList.size() > 1) {
                // Only the starting position 1 is applied again, without animation; any other
                // current item is kept.
                if (mCurrentItem == 1) {
                    mReViewpager.setCurrentItem(mCurrentItem, false);
                }
                startRoll();
            } else if (mCourseRecommandList.size() == 1) {
            }
        } catch (Exception e) {
            Ln.d("mRecommandCourseLoaderListener.resetData():", e);
        }

    }

    /**
     * Size 0 clears the dots but leaves the container visibility unchanged, and size 1 hides it.
     * Above 1, the selected dot follows mCurrentItem: past the size it is the first dot, 0 is the
     * last dot, otherwise mCurrentItem - 1. Example with size 3: mCurrentItem 4 gives dot 0, and 2
     * gives dot 1.
     */
    private void updateLlPoints(int size) {
        mLlPoints.removeAllViews();
        if (size == 1) {
            mLlPoints.setVisibility(View.GONE);
        } else if (size > 1) {
            mLlPoints.setVisibility(View.VISIBLE);
            dotView = new DotView(getContext(), size, R.drawable.ele_fnew_dot_normal, R.drawable.ele_fnew_dot_focused);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dotView.setLayoutParams(lp);
            mLlPoints.addView(dotView);
            if (mCurrentItem > size) {
                dotView.setImageViewSelected(0);
            } else if (mCurrentItem == 0) {
                dotView.setImageViewSelected(size - 1);
            } else if (mCurrentItem > 0) {
                dotView.setImageViewSelected(mCurrentItem - 1);
            }
        }
    }

    /**
     * The parameter shadows the field. It converts the one-based item to a dot index and ignores
     * indexes outside the list, such as 0 or size + 1.
     */
    private void setCurrPoints(int mCurrentItem) {
        int index = mCurrentItem - 1;
        if (index >= 0 && index <= mCourseRecommandList.size() - 1) {
            if (dotView != null) {
                dotView.setImageViewSelected(index);
            }
        }
    }

    /**
     * Runs only with more than one banner item. An existing schedule is cancelled and replaced on
     * the same executor, so at most one roll task is scheduled. The first call creates a
     * one-thread executor. Each tick comes 5 seconds after the last one ends.
     */
    public void startRoll() {
        if (mCourseRecommandList != null && mCourseRecommandList.size() > 1) {
            if (beeperHandle != null) {
                beeperHandle.cancel(true);
                beeperHandle = scheduledExecutor.scheduleWithFixedDelay(viewPagerTask, DELAY_SECOND, DELAY_SECOND,
                        TimeUnit.SECONDS);
            } else {
                scheduledExecutor = Executors.newScheduledThreadPool(1);
                beeperHandle = scheduledExecutor.scheduleWithFixedDelay(viewPagerTask, DELAY_SECOND, DELAY_SECOND,
                        TimeUnit.SECONDS);
            }

        }
    }

    /**
     * Drops queued page-change messages so that none arrive after stopping, and cancels the
     * schedule with interruption. The executor is kept and reused by the next startRoll.
     */
    public void stopRoll() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(viewPagerTask);
        }
        if (beeperHandle != null) {
            beeperHandle.cancel(true);
        }
    }

    /**
     * Stopping before super.onPause keeps the banner from moving while the fragment is not in the
     * foreground.
     */
    @Override
    public void onPause() {
        stopRoll();
        super.onPause();
    }

    /**
     * Clears the sticky event, then acts only for a logged-in user with tabs built. It shows or
     * hides the unread marker on the first (today) tab.
     */
    @ReceiveEvents(name = "ele_f_set_red_dot")
    private void setTaRemain(boolean remain) {
        EventBus.clearStickyEvents("ele_f_set_red_dot");
        if (!UCManagerUtil.INSTANCE.isUserLogin() || getActivity() == null || mSlTab == null || mTabItems[0] == null) {
            return;
        }
        if (remain) {
            mTabItems[0].setUnReadVisibility();
        } else {
            mTabItems[0].setUnReadInVisibility();
        }
    }

    /**
     * Created on the thread that runs initRollViewPager, so its messages are handled on that
     * thread's looper. This lets the executor thread move the pager through sendMessage. It holds
     * pager, context and list weakly, so it does not keep them alive.
     */
    static class AddAliasHandler extends Handler {
        WeakReference<ViewPager> wviewPager;
        WeakReference<Context> wcontext;
        /**
         * Held weakly; the fragment's mCourseRecommandList field keeps the same list strongly.
         */
        WeakReference<List<RecommendsBannerItem>> wcourseRecommandList;

        public AddAliasHandler(Context context, ViewPager viewPager) {
            wviewPager = new WeakReference<ViewPager>(viewPager);
            wcontext = new WeakReference<>(context);
        }

        /**
         * msg.what is the target page. It is applied only after setData, while the context, list
         * and pager are still alive, and only with more than one item. Errors are logged and
         * ignored.
         */
        @Override
        public void handleMessage(Message msg) {

            try {
                ViewPager viewPager = wviewPager.get();
                Context context = wcontext.get();
                if (wcourseRecommandList != null) {
                    List<RecommendsBannerItem> courseRecommandList = wcourseRecommandList.get();
                    if (context != null && courseRecommandList != null && courseRecommandList.size() > 1) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(msg.what);
                        }
                    }
                }
            } catch (Exception e) {
                Ln.e("handleMessage:" + e);
            }

        }

        /**
         * The raw WeakReference lets the V2 list go into the field typed for RecommendsBannerItem;
         * handleMessage reads only its size.
         */
        public void setData(List<RecommendsBannerItemV2> courseRecommandList) {
            wcourseRecommandList = new WeakReference(courseRecommandList);
        }
    }


    /**
     * Fast double clicks are dropped. Retry shows loading again, re-requests the initial tab and
     * the three header datasets, and posts an event for the task lists. The rank button opens
     * TaskRankActivity.
     */
    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastDoubleClick()) return;
        int id = v.getId();
        if (R.id.tv_retry == id) {
            showLoading();
            remoteGetInfoFortask();
            refreshData();
            EventBus.postEvent("ele_f_refresh_task_item");
        } else if (R.id.rl_rank_bt == id) {
            if (getActivity() != null) {
                startActivity(new Intent(getActivity(), TaskRankActivity.class));
            }
        }
    }

    /**
     * Runs on the executor thread and only counts pages; the pager itself is moved by the
     * handler's message on its looper.
     */
    public class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            if (null != handler) {
                mCurrentItem++;
                // The count may reach size + 1, the page after the last item; onPageSelected maps
                // it back to 1. Example with 3 items: 2, 3, 4, then onPageSelected sets 1, and the
                // next tick gives 2. If the count goes past size + 1, it restarts at 1.
                if (mCourseRecommandList.size() + 1 < mCurrentItem) {
                    mCurrentItem = 1;
                }
                Message msg = Message.obtain();
                msg.what = mCurrentItem;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Does nothing without banner data, pager, item or activity. Each valid click is logged to
     * analytics. A URL-type item opens its app URL; any other type goes through cmpStart.
     */
    private void onPagerClick(RecommendsBannerItemV2 item) {

        if (mCourseRecommandList == null || mCourseRecommandList.size() <= 0 || mReViewpager == null || item == null || getActivity() == null) {
            return;
        }
        AnalyticsUtils.eventRecommandSelect(getContext());

        if (item.getCustomType().equals(URL_ADDRESS)) {
            //跳转到某个界面.
            gotoUrlPager(item.getAppUrl());
        } else {
            cmpStart(item);
        }
    }

    /**
     * Chooses the page address by configuration mode and item type, putting the item's custom id
     * into %1$s. Only exam, open course and train types open a page; other types do nothing.
     */
    private void cmpStart(RecommendsBannerItemV2 item) {
        if (AppFactoryConfWrapper.getInstance().isNewCmpMode()) {
            if (item.getCustomType().equals("auxo-exam-center")) {
                String cmpParam = String.format("cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s", item.getCustomId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            } else if (item.getCustomType().equals("auxo-open-course")) {
                String cmpParam = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", item.getCustomId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            } else if (item.getCustomType().equals("auxo-train")) {
                String cmpParam = String.format("cmp://com.nd.elearning.train/etraincert?trainId=%1$s", item.getCustomId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            }
        } else {
            if (item.getCustomType().equals("auxo-exam-center")) {
                String cmpParam = String.format("cmp://com.nd.hy.elearning/eexam?egoPageName=ELExamPrepareViewController&examId=%1$s", item.getCustomId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            } else if (item.getCustomType().equals("auxo-open-course")) {
                String cmpParam = String.format("cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=%1$s", item.getCustomId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            } else if (item.getCustomType().equals("auxo-train")) {
                String cmpParam = String.format("cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController&trainId=%1$s", item.getCustomId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            }
        }

    }

    private void gotoUrlPager(String appUrl) {
        // A null or empty URL does nothing. A "cmp" URL is opened as a page, and anything else is
        // opened in the web view.
        if (appUrl == null || appUrl.isEmpty()) {
            return;
        }
        if (appUrl.startsWith("cmp")) {
            AppFactory.instance().goPage(getActivity(), appUrl);
        } else {
            // Any non-"cmp" address, including plain web links, is passed under the "url" extra.
            Intent intent = new Intent(getActivity(), EleWebViewActivity.class);
            intent.putExtra("url", appUrl);
            startActivity(intent);
        }
    }

    /**
     * Hides the whole container that holds the spinner, status icon, message and retry button.
     */
    private void hideLoading() {
        mVgEmptyContainer.setVisibility(View.GONE);
    }

    private void remoteRecommendsHide() {
        hideLoading();
    }

    /**
     * Creates all four task fragments in advance, in the same order as tbs, each with
     * isFromMutual. getItem returns these same instances. Returning POSITION_NONE makes
     * notifyDataSetChanged rebuild every page.
     */
    class TaskPagerAdapter extends FragmentStatePagerAdapter {
        List<BaseFragment> mContainerFragments = new ArrayList<>();

        public TaskPagerAdapter(FragmentManager fm) {
            super(fm);
            BaseFragment todayTaskFrg = BaseTaskFragment.newInstance(BaseTaskFragment.TaskType.TODAYTASK, isFromMutual);
            BaseFragment weekTaskFrg = BaseTaskFragment.newInstance(BaseTaskFragment.TaskType.WEEKYTASK, isFromMutual);
            BaseFragment learingTaskFrg = BaseTaskFragment.newInstance(BaseTaskFragment.TaskType.LEARNINGTASK, isFromMutual);
            BaseFragment endTaskFrg = BaseTaskFragment.newInstance(BaseTaskFragment.TaskType.ENDTASK, isFromMutual);
            mContainerFragments.add(todayTaskFrg);
            mContainerFragments.add(weekTaskFrg);
            mContainerFragments.add(learingTaskFrg);
            mContainerFragments.add(endTaskFrg);
        }

        @Override
        public Fragment getItem(int position) {
            return mContainerFragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at four, which sets both the tab count and the size of mTabItems in
            // initItemViewPager.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come from the custom TaskTabItem views instead.
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;

        }
    }

    /**
     * Picks the initially shown task tab from the value reported by the server.
     */
    public void remoteGetInfoFortask() {
        // 3 selects tab 1 (week), 4 or 5 selects tab 2 (studying), and any other value selects tab
        // 0 (today). In mutual mode, every value except 2 and 3 also posts
        // "ele_f_go_to_all_courses"; for example, 4 posts it and selects tab 2. Errors are ignored
        // and the current tab stays.
        bindLifecycle(getDataLayer().getApiService().getInfoForTask()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer initValue) {
                if (getActivity() == null || mViewpager == null) {
                    return;
                }
                if (isFromMutual && initValue != 2 && initValue != 3) {
                    EventBus.postEvent("ele_f_go_to_all_courses");
                }
                if (initValue == 3) {
                    mViewpager.setCurrentItem(1);
                } else if (initValue == 4 || initValue == 5) {
                    mViewpager.setCurrentItem(2);
                } else {
                    mViewpager.setCurrentItem(0);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }
}
