/*
 * Exam variant of the subjective answer view. It uses its own layout, then hides the
 * standard-answer block for custom exams, or otherwise fills a score line from the fields the base
 * onCreateView set.
 */
package com.nd.ele.android.measure.problem.view.quiz.answer;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.utils.ProblemThemeManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 主观题提交答案后的答案视图
 */
public class ExamQuizSubjectAnswerView extends BaseQuizSubjectAnswerView {

    public ExamQuizSubjectAnswerView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_exam_view_subject_quiz_answer;
    }

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        // super sets mSubUserAnswer and mSubUserAnswerStr, which the score logic below reads; null
        // means the sub-quiz was missing.
        View view = super.onCreateView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
        if (view == null){
            return null;
        }
        // 自定义考试
        if (ExamCacheManager.getInstance().getMeasureType() == MeasureModuleType.EXAM_CUSTOM) {
            // 标准答案view
            RelativeLayout rlStandardAnswer = (RelativeLayout) view.findViewById(R.id.rl_standard_answer);
            rlStandardAnswer.setVisibility(View.GONE);
            return view;
        } else {
            // 用户得分
            TextView tvUserScore = (TextView) view.findViewById(R.id.tv_user_score);
            // A null answer shows "0"; otherwise the score is formatted by NumberUtil with 2 as
            // its argument. Only text exactly equal to "0" skips the plus sign, so "2.5" becomes
            // "+ 2.5".
            String scoreStr = mSubUserAnswer == null ? "0" : NumberUtil.decimalFormatScore(mSubUserAnswer.getScore(), 2);
            // 如果分数为0，不显示“+”号
            if (!scoreStr.equals("0")) {
                scoreStr = "+ " + scoreStr;
            }
            // 得分
            if (mSubUserAnswer == null ||
                    isUndo(problemContext, mSubUserAnswer,
                            mSubUserAnswerStr)) {
                // A sub-quiz that was not answered still shows its score, in the right-answer
                // colour.
                tvUserScore.setText(context.getString(R.string.hyee_user_score, scoreStr));
                tvUserScore.setTextColor(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_right));
            } else {
                // Results 1, 2 and 3 show the score in the right colour. Any other result, such as
                // -1, shows the not-correct text in the error colour. Under remote marking, a
                // result of 0 never reaches here because isUndo already caught it.
                switch (mSubUserAnswer.getResult()) {
                    case 1:
                    case 2:
                    case 3:
                        tvUserScore.setText(context.getString(R.string.hyee_user_score, scoreStr));
                        tvUserScore.setTextColor(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_right));
                        break;
                    default:
                        tvUserScore.setText(R.string.hyee_not_correct);
                        tvUserScore.setTextColor(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_error));
                        break;
                }
            }
        }

        return view;
    }

}
