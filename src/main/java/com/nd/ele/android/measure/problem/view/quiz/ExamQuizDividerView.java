/*
 * Supplies a plain divider for the quiz list. onCreateView inflates the layout returned by
 * getLayoutId with no parent, and ignores the problem context, data config and both positions.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 试卷内分隔符
 *
 */
public class ExamQuizDividerView implements QuizView {

    public ExamQuizDividerView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An overridable layout hook: a subclass can change the divider layout without touching
     * onCreateView.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_quiz_divider;
    }

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        return LayoutInflater.from(context).inflate(getLayoutId(), null);
    }

}
