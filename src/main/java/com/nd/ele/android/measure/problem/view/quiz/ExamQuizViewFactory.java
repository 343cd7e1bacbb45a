/*
 * Builds the top, cover, body and bottom views for one quiz page of the answering screen, choosing
 * each by the quiz's type, its position and the problem context's mode. For brief-answer quizzes
 * in response type, the top view stacks a scrolling content view over a divider, and a registered
 * viewer hides that stack when a result event arrives for the same position. The body list view
 * gets a "more" tip view whose visibility follows scrolling and the first layout.
 * getQuizBottomCoverView hands out that same tip view, so it must run after getQuizBodyView for
 * the same quiz. The fields hold only the latest built quiz's state and are overwritten call by
 * call.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.ele.android.measure.problem.common.helper.ExamQuizViewHelper;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.view.quiz.content.ExamQuizFlexContentView;
import com.nd.ele.android.measure.problem.view.quiz.content.ExamQuizScrollContentView;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizViewFactory;
import com.nd.hy.android.problem.patterns.view.quiz.QuizInputConfirmView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 答题的试题视图工厂
 */
public class ExamQuizViewFactory extends AbsQuizViewFactory {

    /**
     * Set by getQuizTopView whenever the quiz exists, even if no top view is returned. The viewer
     * matches incoming events against it, and the log lines print it.
     */
    public int mQuizPosition;
    /**
     * Assigned only when a brief-answer top stack is built. Otherwise it keeps its earlier value
     * or stays null, which the viewer's null check covers.
     */
    public LinearLayout mTopLinearLayout;
    /**
     * Replaced only when a body is built in response type, so in other modes it keeps its previous
     * value. Null when no tip view could be created.
     */
    public View mQuizMoreTipView;

    /**
     *  子试题视图监听器
     */
    public DramaViewer mQuizViewFactoryDramaViewer = new DramaViewer() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            Bundle bundle = event.getData();
            // The position is read with a default of -1, so an event without a position matches
            // only when mQuizPosition is also -1.
            if (mQuizPosition == bundle.getInt("problem.core.QUIZ_POSITION", -1)) {
                switch (event.getName()) {
                    // 显示试题结果
                    case "problem.ON_SHOW_QUIZ_RESULT":
                        if (mTopLinearLayout != null) {
                            // Hides both the content and the divider at once, because they share
                            // this container.
                            mTopLinearLayout.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    };

    public ExamQuizViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getQuizTopView(Context context, final ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz == null) {
            return null;
        }

        mQuizPosition = quizPosition;

        // Only brief-answer quizzes get the top stack, and only while the context reports response
        // type for this position. A judge quiz, or any quiz outside response type, returns null
        // here after its position has been stored.
        if (!problemContext.isResponseType(quizPosition) || quiz.getQuizType().getTypeKey() != QuizTypeKey.BRIEF) {
            return null;
        }
        mTopLinearLayout = new LinearLayout(context, null);
        mTopLinearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mTopLinearLayout.setLayoutParams(layoutParams);

        QuizView quizView = new ExamQuizScrollContentView();
        // A vertical LinearLayout stacks children in the order they are added, so the content sits
        // above the divider.
        mTopLinearLayout.addView(quizView.onCreateView(context, problemContext, dataConfig, quizPosition, -1));

        quizView = new ExamQuizDividerView();
        mTopLinearLayout.addView(quizView.onCreateView(context, problemContext, dataConfig, quizPosition, -1));

        // Result-event handling exists only when the context implements NotifyListener; otherwise
        // the stack is returned but never hidden by this factory.
        if (context instanceof NotifyListener) {
            ((NotifyListener) context).registerViewer(mQuizViewFactoryDramaViewer);
        }
        return mTopLinearLayout;
    }

    @Override
    public View getQuizTopCoverView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz == null) {
            return null;
        }
        // Group quizzes get a flexible content cover over the body; single quizzes get none.
        return quiz.isGroup() ? new ExamQuizFlexContentView().onCreateView(context, problemContext, dataConfig, quizPosition, -1) : null;
    }

    @Override
    public View getQuizBodyView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        View view = new ExamQuizListView().onCreateView(context, problemContext, dataConfig, quizPosition, -1);
        // 答题类型时检查更多提示视图
        if (problemContext.isResponseType(quizPosition)) {
            // Creates mQuizMoreTipView and attaches the listeners that drive it, before
            // getQuizBottomCoverView reads the field.
            checkQuizMoreTipView(context, view, problemContext, dataConfig, quizPosition);
        }
        return view;
    }

    /**
     * True when the last attached row extends past the list's bottom edge. For example, a row
     * bottom of 1320 against a list height of 1200 gives true. A list with no children gives
     * false.
     */
    private boolean isOverScreen(AbsListView listView) {
        boolean isOverScreen = false;
        // 判断最后一条是否完整显示
        View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
        if (lastVisibleItemView != null) {
            Ln.d("mQuizPosition:%1$d, lastVisibleItemView.getBottom():%2$d, listView.getHeight():%3$d",
                    mQuizPosition, lastVisibleItemView.getBottom(), listView.getHeight());
            isOverScreen = lastVisibleItemView.getBottom() > listView.getHeight();
        }
        return isOverScreen;
    }

    @Override
    public View getQuizBottomCoverView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        // Ignores its parameters and returns whatever the last response-type getQuizBodyView left
        // in the field.
        return mQuizMoreTipView;
    }

    @Override
    public View getQuizBottomView(Context context, final ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
        View bottomContentView = null;

        // 最后一题显示提交按钮
        if (quizPosition == problemContext.getCurrentQuizCount() - 1
                && !ExamCacheManager.getInstance().isVideoExercise()
                && (problemContext.isNormalResponseType() || problemContext.isSingleAnalyseType())) {

            // Shown only on the last quiz (position 9 when the count is 10), outside video
            // exercises, and only in normal-response or single-analyse type.
            bottomContentView = new ExamSubmitConfirmView().onCreateView(context, problemContext, dataConfig, quizPosition, -1);
        } else {
            // Every other position falls through here. A confirm view is added only in
            // single-analyse type, for a quiz whose result is not yet shown and for which the
            // helper returns false.
            Quiz quiz = problemContext.getQuiz(quizPosition);
            // 单独分析模式
            if (problemContext.isSingleAnalyseType() && quiz != null && (!quiz.isShowResult())
                    && !ExamQuizViewHelper.isSingleAnalyseNeedConfirmBtn(quiz)) {
                QuizInputConfirmView quizInputConfirmView = new QuizInputConfirmView();
                bottomContentView = quizInputConfirmView.onCreateView(context, problemContext, dataConfig, quizPosition, -1);
            }
        }
        // Null means this quiz gets no bottom view.
        return bottomContentView;
    }

    private void checkQuizMoreTipView(Context context, View parentView, final ProblemContext problemContext, ProblemDataConfig dataConfig, final int quizPosition) {
        mQuizMoreTipView = new ExamQuizMoreTipView().onCreateView(context, problemContext, dataConfig, quizPosition, -1);
        if (mQuizMoreTipView == null) {
            return;
        }

        // Starts hidden, so it appears only once scrolling or the first layout finds content below
        // the screen.
        mQuizMoreTipView.setVisibility(View.GONE);

        // A body that is not a ListView keeps the tip view but gets no listeners, so the tip stays
        // hidden.
        if (parentView != null && parentView instanceof ListView) {
            final ListView listView = ((ListView) parentView);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    if (mQuizMoreTipView == null) {
                        return;
                    }

                    Ln.d("mQuizPosition:%1$d, firstVisibleItem:%2$d, visibleItemCount:%3$d, totalItemCount:%4$d",
                            mQuizPosition, firstVisibleItem, visibleItemCount, totalItemCount);

                    // Checked on every scroll, so the tip hides as soon as the context no longer
                    // reports response type for this position.
                    if (!problemContext.isResponseType(quizPosition)) {
                        mQuizMoreTipView.setVisibility(View.GONE);
                        return;
                    }

                    // 最后一条
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                        // When the last item is among the visible ones (first 3 plus 7 visible
                        // equals 10 total), the tip shows only if that last row is cut off.
                        // Otherwise more rows lie below, and it shows.
                        mQuizMoreTipView.setVisibility(isOverScreen(view) ? View.VISIBLE : View.GONE);
                    } else {
                        mQuizMoreTipView.setVisibility(View.VISIBLE);
                    }
                }
            });

            listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onGlobalLayout() {
                    // Removed on the first callback, so this check runs once after the initial
                    // layout; later changes are left to the scroll listener.
                    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // This path can only show the tip, never hide it.
                    if (isOverScreen(listView) && mQuizMoreTipView != null) {
                        mQuizMoreTipView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
