/*
 * Shows the single quiz at mQuizPosition and tracks how long the user spends on it. afterCreate
 * gets the host activity's event channel and the view factory, shows a loading tip, then registers
 * mDramaViewer and posts a prepare event for this position. When the matching ready event arrives,
 * the tip is dismissed and the factory's top, bottom, body and cover views are placed into the
 * layout's frames. The problem context and both configs come from the activity through
 * mProblemContextProvider, so they are only reachable between onAttach and onDetach.
 */
package com.nd.hy.android.problem.patterns.view.home;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.factory.FactoryProvider;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizListViewFactory;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizViewFactory;
import com.nd.hy.android.problem.patterns.view.base.BaseProblemFragment;
import com.nd.hy.android.problem.patterns.view.helper.TipExtraHelper;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 试题主体Fragment
 * 展示试题，用户在主体上进行答题操作
 */
public class QuizBodyFragment extends BaseProblemFragment implements IProblemContextProvider {

    /**
     * Argument key under which newInstance stores the quiz position; mQuizPosition is tagged with
     * the same key.
     */
    public static final String KEY_QUIZ_POSITION = "QuizBodyFragment.KEY_QUIZ_POSITION";

    /**
     * Index of this fragment's quiz in the problem context, compared with the position carried by
     * each event so that events for other quizzes are ignored.
     */
    @Restore(KEY_QUIZ_POSITION) private int                     mQuizPosition;

    private NotifyListener                                      mNotifyListener;

    /**
     * Set in onAttach only when the activity implements IProblemContextProvider and cleared in
     * onDetach. All three getters at the end dereference it, so they throw NullPointerException
     * when it is unset.
     */
    private IProblemContextProvider                             mProblemContextProvider;

    private AbsQuizViewFactory                                  mQuizViewFactory;

    private TipExtraHelper                                      mTipExtraHelper;

    /**
     * Stays null unless the factory is list-style and the body list has been built, hence the null
     * check before refreshing results.
     */
    private QuizListAdapter                                     mQuizListAdapter;

    /** 用户开始操作试题的时间 */
    private long                                                mUserStartQuizSecond;

    /** 标记试题是否显示 */
    private boolean                                             mIsQuizShowed;

    public QuizBodyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The position travels in the argument bundle rather than a constructor parameter.
     */
    public static QuizBodyFragment newInstance(int quizPosition) {
        return FragmentBuilder.create(new QuizBodyFragment())
                              .putInt(KEY_QUIZ_POSITION, quizPosition)
                              .build();
    }

    /**
     * The order matters: initView needs mNotifyListener from initData, and the tip helper must
     * exist before remoteQuiz posts the event whose handlers dismiss it or show errors on it.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Ln.d("start mQuizPosition：" + mQuizPosition);
        initData();
        initView();
        remoteQuiz();
    }

    private void initData() {
        // Casts the host activity, so an activity that does not implement NotifyListener throws
        // ClassCastException here.
        mNotifyListener = ((NotifyListener) getActivity());
        mQuizViewFactory = FactoryProvider.getQuizViewFactory(getProblemFactoryConfig());
    }

    private void initView() {
        FrameLayout flTip = (FrameLayout) mRootView.findViewById(R.id.fl_tip);
        mTipExtraHelper = new TipExtraHelper(getActivity(), mNotifyListener, getProblemContext(),
                                                flTip, FactoryProvider.getQuizTipFactory(getProblemFactoryConfig()));
        mTipExtraHelper.showLoadingView();
    }

    /**
     * The viewer is registered before posting so the reply can reach it. If the context already
     * holds this quiz, the ready event is posted directly and handled like any later ready notice.
     * Otherwise the prepare event is posted, and the viewer waits for either a ready event with
     * this position or an error entry naming the prepare event.
     */
    private void remoteQuiz() {
        mNotifyListener.registerViewer(mDramaViewer);
        String eventName;
        if (getProblemContext().isQuizReady(mQuizPosition)) {
            eventName = "problem.core.ON_PREPARE_QUIZ_READY";
        }
        else {
            eventName = "problem.core.ON_PREPARE_QUIZ";
        }
        mNotifyListener.postEvent(eventName, mQuizPosition);
    }

    /**
     * Receives every event posted through the activity, so each case filters by this fragment's
     * position before acting.
     */
    private DramaViewer mDramaViewer = new DramaViewer() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent evt) {
            if ((getActivity() == null) && !isAdded()) {
                return;
            }
            switch (evt.getName()) {
            case "problem.core.ON_PREPARE_QUIZ_READY": {
                // A missing position reads as -1.
                if (mQuizPosition == evt.getData().getInt("problem.core.QUIZ_POSITION", -1)) {
                    onHandleQuizReady(problemContext);
                }
                break;
            }
            case "problem.ON_SHOW_ERROR_VIEW":
                ProblemErrorEntry errorEntry = (ProblemErrorEntry) evt.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                // Only prepare failures for this same quiz are shown here; errors from other
                // events or other positions fall through.
                if (errorEntry != null
                    && "problem.core.ON_PREPARE_QUIZ".equals(errorEntry.getErrorEventName())
                    && mQuizPosition == errorEntry.getErrorQuizPosition()) {
                    mTipExtraHelper.showErrorView(errorEntry);
                }
                break;
            case "problem.ON_SHOW_QUIZ_RESULT": {
                // Refreshes the list rows so they redraw against the current quiz result; does
                // nothing for custom body views.
                if (mQuizPosition == evt.getData().getInt("problem.core.QUIZ_POSITION", -1)
                        && mQuizListAdapter != null) {
                    mQuizListAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
            }
        }

    };

    private void onHandleQuizReady(ProblemContext problemContext) {
        mTipExtraHelper.dismissTipView();
        showQuiz(problemContext);
    }

    /**
     * True only when a data config exists, per-quiz timing is enabled, the quiz at this position
     * is a response type, and the context is not in review-response mode.
     */
    private boolean isNeedRecordSingleQuizCost() {
        return getProblemDataConfig() != null && getProblemDataConfig().isRecordSingleQuizCost()
               && getProblemContext().isResponseType(mQuizPosition) && !getProblemContext().isReviewResponseType();
    }

    /**
     * 记录单个试题的作答耗时(秒)
     */
    private void recordSingleQuizCostTime(int quizPosition, boolean visibleToUser) {
        // Starts the timer when the quiz becomes visible and banks the elapsed time when it is
        // hidden. Example: shown at 10,000 ms and hidden at 75,500 ms gives 65 seconds, since the
        // integer division drops the 0.5. With 30 seconds already stored, the total becomes 95.
        // Resetting the start to 0 means a second hide without a new show adds nothing. Nothing is
        // recorded if the context returns no answer.
        Answer answer = getProblemContext().getUserAnswerIfNullCreate(quizPosition);
        if (answer != null) {
            if (visibleToUser) {
                mUserStartQuizSecond = System.currentTimeMillis();
                Ln.d("position: %1$d, mUserStartQuizSecond:%2$d",
                        quizPosition, mUserStartQuizSecond);
            }
            else if (mUserStartQuizSecond > 0) {
                long beforeCostSecond = answer.getCostSecond();
                long costSecond = (System.currentTimeMillis() - mUserStartQuizSecond) / 1000;
                long totalCostSecond = beforeCostSecond + costSecond;
                answer.setCostSecond(totalCostSecond);
                mUserStartQuizSecond = 0;
                answer.updateDataChange();
                Ln.d("position: %1$d, beforeCostSecond:%2$d, totalCostTime:%3$d",
                        quizPosition, beforeCostSecond, totalCostSecond);
            }
        }
    }

    /**
     * mIsQuizShowed stops timing before showQuiz has run; showQuiz itself starts the first
     * interval when the quiz is already visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIsQuizShowed && isNeedRecordSingleQuizCost()) {
            recordSingleQuizCostTime(mQuizPosition, isVisibleToUser);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy_pbm_fragment_quiz_body;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IProblemContextProvider) {
            mProblemContextProvider = (IProblemContextProvider) activity;
        }
    }

    /**
     * 展示题目
     */
    private void showQuiz(ProblemContext problemContext) {
        // A missing quiz or an unsupported type key replaces the content with an error in the tip
        // area.
        Quiz quiz = problemContext.getQuiz(mQuizPosition);
        if (quiz != null) {
            if (getProblemDataConfig().isSupportQuizTypeKey(quiz.getQuizType().getTypeKey())) {
                // 所有试题均展示的分组区域
                initQuizTopView(problemContext, mQuizPosition);
                initQuizBottomView(problemContext, mQuizPosition);
                // 展示试题主体
                initQuizBodyView(problemContext, mQuizPosition);
                // 遮罩类的
                initQuizTopCoverView(problemContext, mQuizPosition);
                initQuizBottomCoverView(problemContext, mQuizPosition);
                // 记录试题的作答耗时
                if (isNeedRecordSingleQuizCost()) {
                    // Set only when timing applies, so visibility changes cannot start a timer for
                    // a quiz that was never shown.
                    mIsQuizShowed = true;
                    boolean visibleToUser = getUserVisibleHint();
                    recordSingleQuizCostTime(mQuizPosition, visibleToUser);
                }
            }
            else {
                mTipExtraHelper.showErrorView(getString(R.string.hy_pbm_no_support_quiz_type));
            }
        }
        else {
            Ln.e("mQuestion is null. in mQuizPosition：" + mQuizPosition);
            mTipExtraHelper.showErrorView(getString(R.string.hy_pbm_get_quiz_fail));
        }
    }

    private void initQuizTopView(ProblemContext problemContext, int quizPostion) {
        // A null view from the factory leaves that frame empty; the same rule applies to the
        // bottom, body and cover slots.
        View topView = mQuizViewFactory.getQuizTopView(getActivity(), problemContext,
                getProblemDataConfig(), quizPostion);
        if (topView != null) {
            FrameLayout frameLayout = (FrameLayout) mRootView.findViewById(R.id.fl_top);
            frameLayout.addView(topView);
        }
    }

    private void initQuizBottomView(ProblemContext problemContext, int quizPostion) {
        View bottomView = mQuizViewFactory.getQuizBottomView(getActivity(), problemContext,
                getProblemDataConfig(), quizPostion);
        if (bottomView != null) {
            FrameLayout frameLayout = (FrameLayout) mRootView.findViewById(R.id.fl_bottom);
            frameLayout.addView(bottomView);
        }
    }

    /**
     * 试题主体区域，分为列表样式和自定义样式两种
     */
    private void initQuizBodyView(ProblemContext problemContext, int quizPostion) {
        // For a list factory, the optional header and footer are added before setAdapter, and each
        // row is built per item by QuizListAdapter. For any other factory, the list is hidden and
        // one custom view fills fl_body. If that view is null, the list stays visible with no
        // adapter.
        ListView listView = (ListView) mRootView.findViewById(R.id.lv_body);
        if (mQuizViewFactory instanceof AbsQuizListViewFactory) {
            AbsQuizListViewFactory quizListViewFactory = (AbsQuizListViewFactory) mQuizViewFactory;
            View headerView = quizListViewFactory.getQuizHeaderView(getActivity(), problemContext,
                    getProblemDataConfig(), quizPostion);
            // 添加ListView头部视图
            if (headerView != null) {
                listView.addHeaderView(headerView);
            }
            View footerView = quizListViewFactory.getQuizFooterView(getActivity(), problemContext,
                    getProblemDataConfig(), quizPostion);
            // 添加ListView尾部视图
            if (footerView != null) {
                listView.addFooterView(footerView);
            }
            mQuizListAdapter = new QuizListAdapter(getActivity(), problemContext, getProblemDataConfig(),
                    (AbsQuizListViewFactory) mQuizViewFactory, quizPostion);
            listView.setAdapter(mQuizListAdapter);
        }
        else {
            View bodyView = mQuizViewFactory.getQuizBodyView(getActivity(), problemContext,
                    getProblemDataConfig(), quizPostion);
            if (bodyView != null) {
                FrameLayout frameLayout = (FrameLayout) mRootView.findViewById(R.id.fl_body);
                // 隐藏列表
                listView.setVisibility(View.GONE);
                // 添加自定义视图
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.addView(bodyView);
            }
        }
    }

    private void initQuizTopCoverView(ProblemContext problemContext, int quizPostion) {
        View topCoverView = mQuizViewFactory.getQuizTopCoverView(getActivity(), problemContext,
                getProblemDataConfig(), quizPostion);
        if (topCoverView != null) {
            FrameLayout frameLayout = (FrameLayout) mRootView.findViewById(R.id.fl_cover_top);
            frameLayout.addView(topCoverView);
        }
    }

    private void initQuizBottomCoverView(ProblemContext problemContext, int quizPostion) {
        View bottomCoverView = mQuizViewFactory.getQuizBottomCoverView(getActivity(), problemContext,
                getProblemDataConfig(), quizPostion);
        if (bottomCoverView != null) {
            FrameLayout frameLayout = (FrameLayout) mRootView.findViewById(R.id.fl_cover_bottom);
            frameLayout.addView(bottomCoverView);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the provider here means context and config lookups after detach throw instead
        // of reaching the old activity.
        mProblemContextProvider = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public ProblemContext getProblemContext() {
        return mProblemContextProvider.getProblemContext();
    }

    @Override
    public ProblemFactoryConfig getProblemFactoryConfig() {
        return mProblemContextProvider.getProblemFactoryConfig();
    }

    @Override
    public ProblemDataConfig getProblemDataConfig() {
        return mProblemContextProvider.getProblemDataConfig();
    }

}
