/*
 * Answer view for an objective sub-quiz after submission. It shows the standard answer, the user's
 * answer coloured as right or wrong, and sets the background and state icon drawable levels from
 * correctness. Only a result of 1 counts as right; anything else, including no answer, gets the
 * wrong level. On API 17 and above with a right-to-left default locale, both value texts are
 * right-aligned.
 */
package com.nd.ele.android.measure.problem.view.quiz.answer;

import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.patterns.view.utils.ProblemThemeManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * 客观题提交答案后的答案视图
 */
public class ExamQuizObjectAnswerView implements QuizView {

    public ExamQuizObjectAnswerView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_object_quiz_answer;
    }
    /**
     * Returns the trimmed standard content, or null when the sub-quiz has no standard answer;
     * setText then shows an empty text.
     */
    protected String getStandardAnswerStr(Quiz subQuiz) {
        Answer answer = subQuiz.getStandardAnswer();
        if (answer != null){
            return answer.getContentTrimStr();
        }
        else{
            return null;
        }
    }
    protected boolean isUserAnswerRight(Answer userAnswer){
        // Only a result of exactly 1 is right; for example, a result of 2 still counts as wrong
        // here.
        return userAnswer != null && userAnswer.getResult() == 1 ;
    }
    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        Quiz subQuiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        if (subQuiz == null) {
            return null;
        }
        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // 答案布局
        RelativeLayout rlAnswer = (RelativeLayout) rootView.findViewById(R.id.rl_answer);
        // 标准答案
        TextView tvStandardAnswer = (TextView) rootView.findViewById(R.id.tv_standard_answer_value);
        // 用户答案
        TextView tvUserAnswer = (TextView) rootView.findViewById(R.id.tv_user_answer);
        TextView tvUserAnswerValue = (TextView) rootView.findViewById(R.id.tv_user_answer_value);
        // 状态
        ImageView ivAnswerState = (ImageView) rootView.findViewById(R.id.iv_answer_state);
        // 标准答案
        tvStandardAnswer.setText(getStandardAnswerStr(subQuiz));
        // 用户答案
        Answer userAnswer = problemContext.getUserAnswer(quizPosition, subQuizPosition);
        boolean isRight = isUserAnswerRight(userAnswer);
        // A blank trimmed answer counts as not answered: the label is hidden and the value shows
        // the undone text in the undo colour.
        if (userAnswer == null || TextUtils.isEmpty(userAnswer.getContentTrimStr())) {
            // 未做答
            tvUserAnswer.setVisibility(View.GONE);
            tvUserAnswerValue.setText(R.string.hyee_user_answer_undone);
            tvUserAnswerValue.setTextColor(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_undo));
        } else {
            tvUserAnswerValue.setText(userAnswer.getContentTrimStr());
            // 用户答题显示
            tvUserAnswerValue.setTextColor(ProblemThemeManager.getColorAttribute(isRight ?
                    R.attr.hy_pbm_text_color_user_answer_right : R.attr.hy_pbm_text_color_user_answer_error));
        }
        // 背景和状态图
        rlAnswer.getBackground().setLevel(isRight ? 0 : 1);
        // Level 0 marks right and level 1 marks wrong, for both the background and the icon, so
        // the layout's drawables select their look by level.
        ivAnswerState.getDrawable().setLevel(isRight ? 0 : 1);
        // 布局调整适应从右到左的语言
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getLayoutDirectionFromLocale and LAYOUT_DIRECTION_RTL need API 17, hence the version
            // check above.
            int direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
            if (direction == View.LAYOUT_DIRECTION_RTL) {
                tvStandardAnswer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                tvUserAnswerValue.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }
        }
        return rootView;
    }


}
