/*
 * Shows a quiz's stem. onCreateView looks up the quiz at the given quiz and sub position and
 * returns null when there is none. Otherwise it inflates the content layout and renders the quiz
 * content as HTML, with an image lightbox, into its tv_quiz_content TextView.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.problem.assist.html.HtmlTextHelper;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

public class QuizContentView implements QuizView {

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hy_pbm_include_quiz_content;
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
        TextView tvContent = (TextView) view.findViewById(R.id.tv_quiz_content);
        // The cast requires the hosting context to be a FragmentActivity; a null return above
        // means the caller gets no view to add.
        HtmlTextHelper.setHtmlTextAndImageLightBox(tvContent, 0, quiz.getContent(), (FragmentActivity) context);
        return view;
    }


}
