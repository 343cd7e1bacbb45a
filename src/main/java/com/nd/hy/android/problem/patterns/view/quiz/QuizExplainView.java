/*
 * Shows a quiz's explanation. The quiz at the given quiz and sub position is looked up, and null
 * is returned when it is missing. Otherwise the explanation is rendered as HTML, with an image
 * lightbox, into the quiz_explain TextView.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.problem.assist.html.HtmlTextHelper;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

public class QuizExplainView implements QuizView {

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hy_pbm_include_quiz_explain;
    }

    @Override
    public View onCreateView(Context context,
                             ProblemContext problemContext,
                             ProblemDataConfig config,
                             int quizPosition,
                             int subPosition) {
        Quiz quiz = problemContext.getQuiz(quizPosition, subPosition);
        if (quiz == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        TextView explain = (TextView) view.findViewById(R.id.quiz_explain);
        String quizExplain = quiz.getExplain();
        // TextUtils.isEmpty treats null and empty alike, so a quiz with no explanation shows the
        // hy_pbm_explain_none string instead of a blank area. The context must be a
        // FragmentActivity for the cast.
        HtmlTextHelper.setHtmlTextAndImageLightBox(explain, 0,
                TextUtils.isEmpty(quizExplain) ?
                        (context.getString(R.string.hy_pbm_explain_none)) : quizExplain
                ,(FragmentActivity)context);
        return view;
    }
}
