/*
 * Builds the views for one quiz page in a list layout by stacking views from the quiz view classes
 * into vertical LinearLayouts. getQuizItemView builds one sub-question row from type, content and
 * input views, and adds answer and explanation views only when the quiz is not a response type.
 * getQuizHeaderView gives only group quizzes a header, made of type and content views with
 * sub-index -1. getQuizFooterView gives a confirm view only in single-analyse mode, and only when
 * isReadySingleChoice is false. Every call creates fresh view objects, so calls share no state,
 * and the top, bottom and cover slots always return null.
 */
package com.nd.hy.android.problem.patterns.factory.quizview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizAnswerView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizContentView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizExplainView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizInputConfirmView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizTypeView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.patterns.view.quiz.input.BlankQuizInputView;
import com.nd.hy.android.problem.patterns.view.quiz.input.BriefQuizInputView;
import com.nd.hy.android.problem.patterns.view.quiz.input.ChoiceQuizInputView;
import com.nd.sdp.imapp.fix.Hack;

public class QuizViewFactory extends AbsQuizListViewFactory {

    public QuizViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getQuizItemView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int position, int i) {
        // The row's children go in a fixed order, top to bottom: type, content, input, answer,
        // explanation. A getter that returns null is skipped, so the row simply has fewer
        // children.
        LinearLayout llSubQuestion = new LinearLayout(context, null);
        llSubQuestion.setOrientation(LinearLayout.VERTICAL);
        // The row fills its parent in both directions and uses plain ViewGroup.LayoutParams,
        // unlike the header below.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llSubQuestion.setLayoutParams(layoutParams);

        View quizTypeView = getQuizTypeView(context, problemContext, problemDataConfig, position, i);
        if (quizTypeView != null) {
            llSubQuestion.addView(quizTypeView);
        }

        View quizContentView = getQuizContentView(context, problemContext, problemDataConfig, position, i);
        if (quizContentView != null) {
            llSubQuestion.addView(quizContentView);
        }

        View quizInputView = getQuizInputView(context, problemContext, problemDataConfig, position, i);
        if (quizInputView != null) {
            llSubQuestion.addView(quizInputView);
        }

        // In response mode the row ends after the input view. Otherwise, for example when the quiz
        // is shown for analysis, the answer and explanation views are also appended.
        if (!problemContext.isResponseType(position)) {
            View quizAnswerView = getQuizAnswerView(context, problemContext, problemDataConfig, position, i);
            if (quizAnswerView != null) {
                llSubQuestion.addView(quizAnswerView);
            }

            View mQuizExplainView = getQuizExplainView(context, problemContext, problemDataConfig, position, i);
            if (mQuizExplainView != null) {
                llSubQuestion.addView(mQuizExplainView);
            }
        }

        return llSubQuestion;
    }

    @Override
    public View getQuizHeaderView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int position) {
        // The single-argument getQuiz looks up the top-level quiz at this position, not one of its
        // sub-questions.
        Quiz quiz = problemContext.getQuiz(position);

        // A missing quiz or a non-group quiz gets no header. Its type and content then appear only
        // through getQuizItemView.
        if (quiz == null || !quiz.isGroup()) {
            return null;
        }

        LinearLayout llHeader = new LinearLayout(context, null);
        llHeader.setOrientation(LinearLayout.VERTICAL);
        // The header uses AbsListView.LayoutParams, which is the params type an AbsListView
        // expects its children to carry.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        llHeader.setLayoutParams(layoutParams);

        final int index = -1; //组合题的Header里面不需要对应子题，所以子题索引为-1
        // The type view is built directly instead of through getQuizTypeView, so a subclass that
        // overrides getQuizTypeView does not change the header. The content view does go through
        // the overridable getQuizContentView.
        View quizTypeView = new QuizTypeView().onCreateView(context, problemContext, problemDataConfig, position, index);
        if (quizTypeView != null) {
            llHeader.addView(quizTypeView);
        }
        View quizContentView = getQuizContentView(context, problemContext, problemDataConfig, position, index);
        if (quizContentView != null) {
            llHeader.addView(quizContentView);
        }

        return llHeader;
    }

    @Override
    public View getQuizFooterView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int position) {
        // Worked cases: a non-group multiple-choice quiz in single-analyse mode gets a
        // QuizInputConfirmView, built with sub-index -1. A non-group single-choice quiz gets null.
        // Every quiz gets null outside single-analyse mode.
        Quiz currentQuiz = problemContext.getQuiz(position);
        //如果不是单选题准备状态 并且 当前答题是单题分题型答题
        boolean isReady = isReadySingleChoice(currentQuiz);
        boolean isSingleAnalyse = problemContext.isSingleAnalyseType();
        if (!isReady && isSingleAnalyse) {
            return new QuizInputConfirmView().onCreateView(context, problemContext, problemDataConfig, position, -1);
        }
        return null;
    }

    /**
     * The top, top-cover, bottom and bottom-cover slots are never filled by this factory.
     */
    @Override
    public View getQuizTopView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int position) {
        return null;
    }

    @Override
    public View getQuizTopCoverView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int position) {
        return null;
    }

    @Override
    public View getQuizBottomView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int position) {
        return null;
    }

    @Override
    public View getQuizBottomCoverView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int position) {
        return null;
    }

    /**
     * This is an overridable hook used by getQuizItemView, but not by the header.
     */
    public View getQuizTypeView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int position, int i) {
        return new QuizTypeView().onCreateView(context, problemContext, problemDataConfig, position, i);
    }

    /**
     * 题目显示项组件
     */
    public View getQuizContentView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int position, int i) {
        return new QuizContentView().onCreateView(context, problemContext, problemDataConfig, position, i);
    }

    /**
     * @param context        上下文
     * @param problemContext 试题主题对象
     * @param mPosition      当前索引对应于的是哪道题
     * @param index          为-1时不对应子题，其余均为对应的子题索引
     * @return
     */
    public View getQuizInputView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int mPosition, int index) {
        // The two-argument getQuiz picks sub-question index of the quiz at mPosition. An index of
        // -1 means no specific sub-question.
        Quiz quiz = problemContext.getQuiz(mPosition, index);
        if (quiz == null) {
            return null;
        }

        QuizView quizInputView = null;
        // SINGLE, MULTI, JUDGE and INDETERMINATE share the choice input view. Any type key not
        // listed leaves quizInputView null, so the method returns null and the row has no input
        // area.
        QuizTypeKey typeKey = quiz.getQuizType().getTypeKey();
        //选择题
        switch (typeKey) {
            case SINGLE:
            case MULTI:
            case JUDGE:
            case INDETERMINATE:
                quizInputView = new ChoiceQuizInputView();
                break;
            case BLANK:
                quizInputView = new BlankQuizInputView();
                break;
            case BRIEF:
                quizInputView = new BriefQuizInputView();
                break;
        }

        View quizInputViewLayout = null;
        if (quizInputView != null) {
            quizInputViewLayout = quizInputView.onCreateView(context, problemContext, problemDataConfig, mPosition, index);
        }

        return quizInputViewLayout;
    }

    public View getQuizAnswerView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int mPosition, int i) {
        return new QuizAnswerView().onCreateView(context, problemContext, problemDataConfig, mPosition, i);
    }

    public View getQuizExplainView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int mPosition, int i) {
        return new QuizExplainView().onCreateView(context, problemContext, problemDataConfig, mPosition, i);
    }

    /**
     * 是否准备好单选题点击自动确认
     *
     * @return
     */
    public boolean isReadySingleChoice(Quiz quizCurrent) {
        // A null quiz gives false. A group with two or more sub-questions also gives false, even
        // if all of them are single choice. For a group with at most one sub-question,
        // getSubQuestion(0) decides, and a null result (for example when the group is empty) gives
        // false.
        boolean isReady = false;
        if (quizCurrent != null) {
            //组合题最多只有一个子题，且第一个子题存在并为单选题时才准备好
            if (quizCurrent.isGroup()) {
                if (quizCurrent.getSubQuestionCount() <= 1) {
                    Quiz subQuiz = quizCurrent.getSubQuestion(0);
                    if (subQuiz != null && subQuiz.isSingleChoice()) {
                        isReady = true;
                    }
                }
            } else {
                isReady = quizCurrent.isSingleChoice();
            }
        }

        return isReady;
    }

}
