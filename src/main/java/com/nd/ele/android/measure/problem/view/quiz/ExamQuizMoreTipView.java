/*
 * Inflates a fixed tip layout and returns it as the quiz view, whatever the problem context,
 * config and positions.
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

public class ExamQuizMoreTipView implements QuizView {

    /**
     * Subclasses can override this to supply another layout; onCreateView inflates whatever it
     * returns.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_choice_quiz_more_tip;
    }

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int position) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // The empty listener makes the view clickable, so taps on it are consumed here and do
        // nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }
}
