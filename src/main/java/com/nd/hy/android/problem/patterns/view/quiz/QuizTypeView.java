/*
 * Builds the header row of a quiz: its number, the total quiz count or a quiz-and-sub number, the
 * type name, and a result mark. onCreateView reads display rules from ProblemDataConfig and
 * numbering from the ProblemContext. For quizzes that are not response type, it sets the header
 * background and result icon drawables to level 1 when the answer is right and 2 otherwise.
 * getTypeName prefers the type's own name and falls back to built-in strings per type key.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

public class QuizTypeView implements QuizView {

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hy_pbm_include_quiz_type;
    }

    @Override
    public View onCreateView(Context context,
                             ProblemContext problemContext,
                             ProblemDataConfig config,
                             int quizPosition,
                             int subPosition) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);

        View rlQuizType = view.findViewById(R.id.rl_quiz_type);
        TextView tvQuizTypeIndex = (TextView) view.findViewById(R.id.tv_quiz_type_index);
        TextView tvQuizTypeTotalCount = (TextView) view.findViewById(R.id.tv_quiz_type_total_count);
        TextView tvQuizTypeName = (TextView) view.findViewById(R.id.tv_quiz_type_name);
        ImageView ivQuizTypeResult = (ImageView) view.findViewById(R.id.iv_result);
        View bottomDivider = view.findViewById(R.id.view_quiz_type_bottom_divider);

        Quiz quiz = problemContext.getQuiz(quizPosition);

        // Numbers shown to the user are 1-based: a quiz index of 0 is displayed as 1.
        String quizTitleIndex = String.valueOf(problemContext.getQuizIndexByPosition(quizPosition) + 1);

        // The bottom divider is hidden whenever the group-type option is on, for plain quizzes as
        // well as sub-questions.
        if (config.isGroupQuizShowType()) {
            bottomDivider.setVisibility(View.GONE);
        }

        // A non-negative subPosition on a group quiz means a sub-question is shown. With the
        // option off, the whole type row is hidden and the view is returned early, with no number,
        // name or result set. With it on, quiz index 2 and sub position 0 format as 3 and 1.
        if (quiz != null && quiz.isGroup() && subPosition >= 0) {
            // 在小题显示模式下子题不显示题型
            if (!config.isGroupQuizShowType()) {
                rlQuizType.setVisibility(View.GONE);
                return view;
            }
            quizTitleIndex = context.getString(R.string.hy_pbm_quiz_type_quiz_index,
                    problemContext.getQuizIndexByPosition(quizPosition) + 1, subPosition + 1);
        } else {
            // 普通题型显示总数
            tvQuizTypeTotalCount.setText(context.getString(R.string.hy_pbm_quiz_type_total_count_separate, problemContext.getQuizTotalCount()));
        }
        tvQuizTypeIndex.setText(quizTitleIndex);
        // Looked up again with the sub position, so the name and result come from the sub-question
        // when one is shown.
        Quiz subQuiz = problemContext.getQuiz(quizPosition, subPosition);
        if (subQuiz != null) {
            tvQuizTypeName.setText(getTypeName(context, subQuiz.getQuizType()));
            boolean isResponseType = problemContext.isResponseType(quizPosition);
            if (!isResponseType) {
                ivQuizTypeResult.setVisibility(View.VISIBLE);
                Answer userAnswer = problemContext.getUserAnswer(quizPosition, subPosition);

                // A missing answer counts as wrong, so an unanswered quiz gets level 2 just like a
                // wrong one.
                boolean isRight = (userAnswer != null && subQuiz.getQuizType().isRight(subQuiz.getStandardAnswer(), userAnswer));
                rlQuizType.getBackground().setLevel(isRight ? 1 : 2);
                ivQuizTypeResult.getDrawable().setLevel(isRight ? 1 : 2);

            }
        }

        return view;
    }

    private String getTypeName(Context context, QuizType quizType) {
        if (quizType == null) {
            return null;
        }
        String name = quizType.getTypeName();
        // Empty or null type names fall back to a built-in string. A type key with no case here
        // leaves typeResId at 0, and the empty name is returned unchanged.
        if (TextUtils.isEmpty(name)) {
            int typeResId = 0;
            switch (quizType.getTypeKey()) {
                case SINGLE: {
                    typeResId = R.string.hy_pbm_quiz_type_single;
                    break;
                }
                case JUDGE: {
                    typeResId = R.string.hy_pbm_quiz_type_judge;
                    break;
                }
                case MULTI: {
                    typeResId = R.string.hy_pbm_quiz_type_multi;
                    break;
                }
                case INDETERMINATE: {
                    typeResId = R.string.hy_pbm_quiz_type_indeterminate;
                    break;
                }
                case BLANK: {
                    typeResId = R.string.hy_pbm_quiz_type_blank;
                    break;
                }
                case BRIEF: {
                    typeResId = R.string.hy_pbm_quiz_type_brief;
                    break;
                }
                case GROUP: {
                    typeResId = R.string.hy_pbm_quiz_type_group;
                    break;
                }
            }
            if (typeResId > 0) {
                name = context.getString(typeResId);
            }
        }
        return name;
    }
}
