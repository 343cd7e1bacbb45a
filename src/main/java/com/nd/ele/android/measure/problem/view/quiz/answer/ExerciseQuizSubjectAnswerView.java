/*
 * Adds a score stepper (AddSubView) to the answer view that the base class builds for a subjective
 * sub-question. In single-analysis mode the stepper is hidden. With no sub-answer, or one judged
 * undone, it is shown but disabled. Otherwise it is bounded from 0 to the sub-question's standard
 * score, and each change writes the score into the sub-answer and marks the whole answer as
 * changed. In both visible cases it starts at the stored score, or 0, with the score unit and the
 * "right answer" text color.
 */
package com.nd.ele.android.measure.problem.view.quiz.answer;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.view.widget.AddSubView;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.utils.ProblemThemeManager;
import com.nd.hy.android.problem.util.ui.ToastUtil;

/**
 * 模拟考 Answer Item Section
 */
public class ExerciseQuizSubjectAnswerView extends BaseQuizSubjectAnswerView {

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.hyee_exercise_view_subject_quiz_answer;
    }

    @Override
    public View onCreateView(final Context context, final ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        // The base class inflates the layout; a null result means it produced nothing, so there is
        // no stepper to configure. mSubUserAnswer, mSubQuiz and mUserAnswer, read below, are
        // inherited from the base class.
        View contentView = super.onCreateView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
        if (contentView == null) {
            return null;
        }

        AddSubView asvScore = (AddSubView) contentView.findViewById(R.id.asv_score);

        if (problemContext.isSingleAnalyseType()) {
            asvScore.setVisibility(View.GONE);
        } else {
            // With no sub-answer or an undone one, scoring is blocked; the stepper is still
            // initialised below and shows 0 or the stored score.
            if (mSubUserAnswer == null || isUndo(problemContext, mSubUserAnswer, mSubUserAnswerStr)) {
                asvScore.setEnableAddSub(false);
            } else {
                // The upper bound is read from the sub-quiz's serial-expand data and cast to
                // Float, so a value of any other type there throws ClassCastException.
                asvScore.setMaxNum((Float) mSubQuiz.getSerialExpand("QUIZ_STANDARD_SCORE_VALUE"));
                asvScore.setMinNum(0);
                asvScore.setAddSubViewListener(new AddSubView.AddSubViewListener() {

                    @Override
                    public void changeNum(float score) {
                        // Writes the new score into the sub-answer, then flags the parent answer
                        // so the change is registered at the answer level.
                        mSubUserAnswer.setScore(score);
                        mUserAnswer.updateDataChange();
                    }

                    @Override
                    public void inputOverMaxNum() {
                        ToastUtil.toast(context, R.string.hyee_correct_over_max_num);
                    }

                    @Override
                    public void inputOverMinNum() {
                        ToastUtil.toast(context, R.string.hyee_correct_over_min_num);
                    }

                    @Override
                    public void inputTypeInvalid(String msg) {
                        ToastUtil.toast(context, R.string.hyee_correct_type_invalid);
                    }
                });
            }
            // Starts at the stored score, or at 0 when there is no sub-answer.
            asvScore.initNum(mSubUserAnswer == null ? 0 : mSubUserAnswer.getScore(), 3);
            asvScore.setUnit(R.string.hyee_score_unit);
            asvScore.setNumColor(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_right));
            asvScore.setNumUnitColor(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_right));
        }

        return contentView;
    }
}
