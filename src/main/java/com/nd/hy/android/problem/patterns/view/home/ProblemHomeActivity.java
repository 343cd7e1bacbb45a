/*
 * Hosts the quiz-answering screen: it reads its configs from saved state or the launch intent,
 * sets the theme before base creation, and builds a ProblemDrama through DramaFactory, which it
 * then starts. The drama runs its work on a two-thread background scheduler and reports back on
 * the main thread to mDramaViewer, which builds the ViewPager adapter once quizzes are ready,
 * moves pages, shows errors and finishes the activity. Viewers and quiz-ready events that arrive
 * before the drama exists are queued and replayed after the drama starts. Page swipes go back to
 * the drama as events, and lifecycle calls are forwarded to the title bar, bottom bar and tip
 * helper.
 */
package com.nd.hy.android.problem.patterns.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.thread.BackgroundThreadExecutor;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.factory.DramaFactory;
import com.nd.hy.android.problem.patterns.factory.FactoryProvider;
import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.view.base.BaseProblemActivity;
import com.nd.hy.android.problem.patterns.view.helper.TipExtraHelper;
import com.nd.hy.android.problem.patterns.view.utils.ProblemThemeManager;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;
import com.nd.hy.android.problem.util.device.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 答题模块Activity
 * </p>
 */
public final class ProblemHomeActivity extends BaseProblemActivity implements NotifyListener, IProblemContextProvider {

    /**
     * 习题结果 request code
     */
    public static final String KEY_REQUEST_CODE = "ProblemHomeActivity.KEY_REQUEST_CODE";

    /**
     * 习题结果 result code
     */
    public static final String KEY_RESULT_CODE = "ProblemHomeActivity.KEY_RESULT_CODE";

    /**
     * 习题结果 result data
     */
    public static final String KEY_RESULT_DATA = "ProblemHomeActivity.KEY_RESULT_DATA";

    public static final String KEY_PROBLEM_CONTEXT = "ProblemHomeActivity.KEY_PROBLEM_CONTEXT";

    public static final String KEY_QUIZ_CURRENT_POSITION = "ProblemHomeActivity.KEY_QUIZ_CURRENT_POSITION";

    /**
     * 充血模型
     */
    private ProblemDrama mDrama;

    /**
     * Built only by setupAdapter and only while null; ON_RESET_PROBLEM nulls it so a new adapter
     * sized to the current quiz count replaces it.
     */
    private QuizPagerAdapter mQuizPagerAdapter;

    private ViewPager mVpQuizBody;

    @Restore(KEY_PROBLEM_CONTEXT)
    private ProblemContext mProblemContext;

    /**
     * Holds the saved state, or the launch extras when there is none; it goes to DramaFactory and
     * to each bar's onCreate.
     */
    private Bundle mBundle;

    @Restore(PatternProvider.KEY_FACTORY_CONFIG)
    private ProblemFactoryConfig mFactoryConfig;

    @Restore(PatternProvider.KEY_DATA_CONFIG)
    private ProblemDataConfig mDataConfig;

    private FrameLayout mFlBottomBar;

    private FrameLayout mFlTitleBar;

    private ProblemExtra mTitleBarExtra;

    private ProblemExtra mBottomBarExtra;

    /**
     * Last selected page; onPageSelected reads the old value before overwriting it.
     */
    @Restore(KEY_QUIZ_CURRENT_POSITION)
    private int mCurQuizPosition;

    /**
     * 剧本未就绪时暂存的事件
     */
    private List<IEvent> mFailEvent;

    /**
     * Viewers registered while mDrama is still null; ifHasFailDramaViewer hands them to the drama.
     */
    private List<DramaViewer> mFailDramaViewerList;

    /**
     * Background scheduler of two threads on which the drama subscribes its work.
     */
    private Scheduler mBackgroundScheduler = Schedulers.from(new BackgroundThreadExecutor(2, "RxJava Thread"));

    private TipExtraHelper mTipExtraHelper;

    /**
     * Only the first ON_PREPARE_QUIZ_READY sets up the pager; later ones are ignored.
     */
    private boolean mIsFirstPrepareQuiz = true;

    /**
     * receiveParams must run first because setProblemTheme reads mDataConfig, and the theme is set
     * and applied before the base class's preCreate runs.
     */
    @Override
    protected void preCreate(Bundle savedInstanceState) {
        receiveParams(savedInstanceState);
        setProblemTheme(mDataConfig);
        ProblemThemeManager.applyTheme(this);
        super.preCreate(savedInstanceState);
        Ln.d("success");
    }

    /**
     * initView needs the mProblemContext made by initProblemDrama, and the queued events and
     * viewers can only be flushed once mDrama exists.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initProblemDrama();
        initView();
        mDrama.action();
        ifHasFailEventPost();
        ifHasFailDramaViewer();
        Ln.d("success");
    }

    /**
     * 如果错误回调队列有数据则重新回调
     */
    private void ifHasFailEventPost() {
        // Replay goes through postEvent, which now reaches mDrama directly; clearing the list
        // keeps a later call from posting the events twice.
        if (mFailEvent != null && !mFailEvent.isEmpty() && mDrama != null) {
            for (IEvent event : mFailEvent) {
                postEvent(event);
            }
            mFailEvent.clear();
        }

    }

    private void ifHasFailDramaViewer() {
        if (mFailDramaViewerList != null && !mFailDramaViewerList.isEmpty() && mDrama != null) {
            for (DramaViewer viewer : mFailDramaViewerList) {
                registerViewer(viewer);
            }
            mFailDramaViewerList.clear();
        }
    }

    /**
     * 接收传递参数到目标页
     */
    private void receiveParams(Bundle savedInstanceState) {
        // Saved state wins over the launch extras; a missing data config ends creation with
        // IllegalArgumentException.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        mBundle = savedInstanceState;
        mDataConfig = (ProblemDataConfig) savedInstanceState.getSerializable(PatternProvider.KEY_DATA_CONFIG);
        if (mDataConfig == null) {
            throw new IllegalArgumentException("mDataConfig is null");
        }

    }

    private void initProblemDrama() {
        // A restored context keeps its own status and only a new one takes the status from the
        // config, while the problem type is always reapplied from the config.
        if (mProblemContext == null) {
            mProblemContext = new ProblemContext();
            mProblemContext.setProblemStatus(mDataConfig.getProblemStatus());
        }
        mProblemContext.setProblemType(mDataConfig.getProblemType());
        // Work subscribes on the background scheduler and results return on the main thread, so
        // mDramaViewer can touch views.
        mDrama = DramaFactory.getProblemDrama(mProblemContext, mBundle, mDataConfig);
        mDrama.setSubscribeScheduler(mBackgroundScheduler);
        mDrama.setUiScheduler(AndroidSchedulers.mainThread());
        mDrama.registerViewer(mDramaViewer);
    }

    private void initView() {
        mFlTitleBar = (FrameLayout) findViewById(R.id.fl_title_bar);
        mFlBottomBar = (FrameLayout) findViewById(R.id.fl_bottom_bar);
        mVpQuizBody = (ViewPager) findViewById(R.id.vp_problem_body);

        FrameLayout mFlTip = (FrameLayout) findViewById(R.id.fl_tip);


        // The loading view stays until setupAdapter dismisses it or shows the empty view, or an
        // error view replaces it.
        showTitleBar();
        showBottomBar();


        mTipExtraHelper = new TipExtraHelper(this, this, mProblemContext, mFlTip, FactoryProvider.getHomeTipFactory(mFactoryConfig));

        mTipExtraHelper.showLoadingView();
    }

    private DramaViewer mDramaViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            switch (event.getName()) {
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;
                        // The event's position is used when present, otherwise the restored one;
                        // e.g. position 7 with 5 quizzes is clamped to 4, and with 0 quizzes it
                        // becomes -1 while setupAdapter shows the empty view.
                        mCurQuizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", mCurQuizPosition);
                        if (mCurQuizPosition >= problemContext.getCurrentQuizCount()) {
                            mCurQuizPosition = problemContext.getCurrentQuizCount() - 1;
                        }
                        setupAdapter();
                    }
                    break;
                case "problem.ON_RESET_PROBLEM":
                    // Without a position the reset starts at page 0; nulling the adapter makes
                    // setupAdapter build a new one.
                    mCurQuizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", 0);
                    mQuizPagerAdapter = null;
                    setupAdapter();
                    break;
                case "problem.ON_QUIZ_POSITION_CHANGE":
                    // Negative positions are ignored; setCurrentItem with false jumps without
                    // animation.
                    final int quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION");
                    if (quizPosition >= 0 && mVpQuizBody != null) {
                        mVpQuizBody.setCurrentItem(quizPosition, false);
                    }
                    break;
                case "problem.ON_SHOW_ERROR_VIEW":
                    ProblemErrorEntry problemErrorEntry = (ProblemErrorEntry) event.getData()
                            .getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                    if (problemErrorEntry != null) {
                        // Only failures from the start, create and prepare-quiz stages show the
                        // error view; errors from any other event are ignored.
                        switch (problemErrorEntry.getErrorEventName()) {
                            case "problem.core.ON_START":
                                mTipExtraHelper.showErrorView(problemErrorEntry);
                                break;
                            case "problem.core.ON_CREATE":
                                mTipExtraHelper.showErrorView(problemErrorEntry);
                                break;
                            case "problem.core.ON_PREPARE_QUIZ":
                                mTipExtraHelper.showErrorView(problemErrorEntry);
                                break;
                        }
                    }
                    break;
                case "problem.ON_EXIT":
                    // The only place the activity finishes itself; the back key just asks the
                    // drama through ON_TRY_EXIT.
                    finish();
                    break;
            }
        }
    };

    private void setupAdapter() {
        // With zero quizzes only the empty view is shown and no adapter is created.
        if (mProblemContext.getCurrentQuizCount() <= 0) {
            mTipExtraHelper.showEmptyView();
        } else if (mQuizPagerAdapter == null) {
            mQuizPagerAdapter = new QuizPagerAdapter(getSupportFragmentManager(), mProblemContext.getCurrentQuizCount());
            mVpQuizBody.setAdapter(mQuizPagerAdapter);
            // Removing before adding keeps the listener from being registered twice when a reset
            // builds a second adapter.
            mVpQuizBody.removeOnPageChangeListener(mOnPageChangeListener);
            mVpQuizBody.addOnPageChangeListener(mOnPageChangeListener);
            // The jump must follow setAdapter, since the pager has no pages before it.
            mVpQuizBody.setCurrentItem(mCurQuizPosition, false);
            mTipExtraHelper.dismissTipView();
        }

    }

    @Override
    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    @Override
    public ProblemDataConfig getProblemDataConfig() {
        return mDataConfig;
    }

    @Override
    public ProblemFactoryConfig getProblemFactoryConfig() {
        return mFactoryConfig;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy_pbm_activity_home;
    }


    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every selection is reported, including the first page and a return to an earlier
            // page.
            postEvent("problem.ON_QUIZ_PAGER_CHANGE", position);
            // On a page change the previously current quiz is reported as done, but only for the
            // normal response type, never when landing on the first page and never when the pager
            // opens at the current quiz. mCurQuizPosition still holds the old page at this point,
            // so it must be updated last.
            if (position > 0 && position != mCurQuizPosition && mProblemContext.isNormalResponseType()) {
                // E.g. on page 2 a swipe to page 3 posts a pager change for 3, then quiz done for
                // 2, then sets the position to 3; a swipe back to page 0 posts only the pager
                // change.
                final int prePosition = mCurQuizPosition;
                postEvent("problem.core.ON_QUIZ_DONE", prePosition);
            }
            mCurQuizPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The keyboard is hidden as soon as a drag starts, before the new page settles.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                KeyBoardUtil.hideSoftKeyBoard(mVpQuizBody);
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each part writes into the same outState; the null checks cover parts that were never
        // created, such as an absent bar.
        if (mTitleBarExtra != null) {
            mTitleBarExtra.onSaveInstanceState(outState);
        }
        if (mBottomBarExtra != null) {
            mBottomBarExtra.onSaveInstanceState(outState);
        }
        if (mTipExtraHelper != null) {
            mTipExtraHelper.onSaveInstanceState(outState);
        }
        if (mDrama != null) {
            mDrama.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        // Only the bars and the tip helper get these lifecycle calls; the drama is not forwarded
        // onDestroy, onPause, onResume or onStop here.
        super.onDestroy();
        Ln.d("success");
        if (mTitleBarExtra != null) {
            mTitleBarExtra.onDestroy();
        }

        if (mBottomBarExtra != null) {
            mBottomBarExtra.onDestroy();
        }
        if (mTipExtraHelper != null) {
            mTipExtraHelper.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ln.d("success");
        if (mTitleBarExtra != null) {
            mTitleBarExtra.onPause();
        }

        if (mBottomBarExtra != null) {
            mBottomBarExtra.onPause();
        }

        if (mTipExtraHelper != null) {
            mTipExtraHelper.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ln.d("success");
        if (mTitleBarExtra != null) {
            mTitleBarExtra.onResume();
        }

        if (mBottomBarExtra != null) {
            mBottomBarExtra.onResume();
        }

        if (mTipExtraHelper != null) {
            mTipExtraHelper.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Ln.d("success");
        if (mTitleBarExtra != null) {
            mTitleBarExtra.onStop();
        }

        if (mBottomBarExtra != null) {
            mBottomBarExtra.onStop();
        }

        if (mTipExtraHelper != null) {
            mTipExtraHelper.onStop();
        }
    }

    private void showTitleBar() {
        // The factory may be null or return no bar; then mTitleBarExtra stays null and every
        // lifecycle forwarder skips it.
        AbsBarFactory barFactory = FactoryProvider.getBarFactory(mFactoryConfig);
        if (barFactory != null) {
            mTitleBarExtra = barFactory.getTitleBar(mProblemContext);
            if (mTitleBarExtra != null) {
                mTitleBarExtra.launch(this, mFlTitleBar, this, mProblemContext);
                // The bar gets the same bundle as the drama, so it can restore its state after
                // recreation.
                mTitleBarExtra.onCreate(mBundle);
            }
        }
    }

    private void showBottomBar() {
        AbsBarFactory barFactory = FactoryProvider.getBarFactory(mFactoryConfig);
        if (barFactory != null) {
            mBottomBarExtra = barFactory.getBottomBar(mProblemContext);
            if (mBottomBarExtra != null) {
                mBottomBarExtra.launch(this, mFlBottomBar, this, mProblemContext);
                mBottomBarExtra.onCreate(mBundle);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into ON_TRY_EXIT; the activity closes only if the viewer
        // later receives ON_EXIT. Without a drama the default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDrama != null) {
            mDrama.postEvent("problem.ON_TRY_EXIT");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void postEvent(IEvent event) {
        if (mDrama != null) {
            mDrama.postEvent(event);
        } else {
            // Before the drama exists only quiz-ready events are queued for afterCreate; every
            // other event is dropped.
            if ("problem.core.ON_PREPARE_QUIZ_READY".equals(event.getName())) {
                addFailEvent(event);
            }
        }
    }

    private void addFailEvent(IEvent event) {
        if (mFailEvent == null) {
            mFailEvent = new ArrayList<>();
        }
        mFailEvent.add(event);
    }

    private void addFailViewer(DramaViewer viewer) {
        if (mFailDramaViewerList == null) {
            mFailDramaViewerList = new ArrayList<>();
        }
        mFailDramaViewerList.add(viewer);
    }

    @Override
    public void registerViewer(DramaViewer viewer) {
        // Viewers registered early are queued rather than lost, and afterCreate registers them
        // once the drama is created.
        if (mDrama != null) {
            mDrama.registerViewer(viewer);
        } else {
            addFailViewer(viewer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code, result code and result data are wrapped in one ON_ACTIVITY_RESULT event so
        // the drama and its viewers can handle results.
        Arguments arguments = Arguments.create();
        arguments.putInt(ProblemHomeActivity.KEY_REQUEST_CODE, requestCode);
        arguments.putInt(ProblemHomeActivity.KEY_RESULT_CODE, resultCode);
        arguments.putParcelable(ProblemHomeActivity.KEY_RESULT_DATA, data);
        postEvent(FlowEvent.create("problem.ON_ACTIVITY_RESULT", arguments.get()));
    }

    @Override
    public void postEvent(String eventType) {
        // Unlike postEvent(IEvent), a named event sent before the drama exists is dropped, not
        // queued.
        if (mDrama != null) {
            mDrama.postEvent(eventType);
        }
    }

    @Override
    public void postEvent(String name, int quizPosition) {
        // Routed through postEvent(IEvent), so the same queueing rule applies to these position
        // events.
        postEvent(FlowEvent.create(name, Arguments.create()
                .putInt("problem.core.QUIZ_POSITION", quizPosition)
                .get()));
    }

    @Override
    public int getCurrentQuizPosition() {
        return mCurQuizPosition;
    }

    public void setProblemTheme(ProblemDataConfig problemDataConfig) {
        int currentThemeId = 0;
        // A null config or an id of zero or less falls back to the module's default style; e.g. an
        // id of 0 selects Hy_Pbm_Theme_Patterns.
        if (problemDataConfig != null) {
            currentThemeId = problemDataConfig.getCurrentThemeId();
        }
        if (currentThemeId <= 0) {
            currentThemeId = R.style.Hy_Pbm_Theme_Patterns;
        }
        ProblemThemeManager.setCurrentThemeId(currentThemeId);
    }


    /**
     * The page count is fixed when the adapter is built, so a changed quiz count needs a new
     * adapter, as the reset handler does.
     */
    public class QuizPagerAdapter extends FragmentStatePagerAdapter {
        private int mCount;

        public QuizPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            mCount = count;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment that is given only its position.
            return QuizBodyFragment.newInstance(position);
        }

        @Override
        public int getCount() {

            return mCount;
        }

    }
}
