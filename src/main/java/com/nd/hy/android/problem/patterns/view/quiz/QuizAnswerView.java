/*
 * Builds the answer section of a quiz: the standard answer and, for objective quizzes, the user's
 * own answer tinted by correctness. onCreateView inflates the layout, looks up the quiz at the
 * quiz and sub position, and branches on type. BRIEF and BLANK render the standard answer as HTML
 * with an image lightbox. Other types join a standard-answer string and a user-answer string into
 * one SpannableString, with a separate colour span on each part. The protected content builders
 * can be overridden to change wording, and colours come from theme attributes via
 * ProblemThemeManager.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.problem.assist.html.HtmlTextHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.utils.ProblemThemeManager;

/**
 * Description 练习答案
 */
public class QuizAnswerView implements QuizView {

    /**
     * Subclasses override this to swap the layout; it must still contain a TextView with id
     * tv_quiz_answer, which onCreateView looks up.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hy_pbm_include_quiz_answer;
    }

    @Override
    public View onCreateView(Context context,
                             ProblemContext problemContext,
                             ProblemDataConfig config,
                             int quizPosition,
                             int subPosition) {
        // Inflated with no parent, so layout params on the layout root are not applied until the
        // caller attaches the view.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        TextView tvEnter = (TextView) view.findViewById(R.id.tv_quiz_answer);
        Quiz quiz = problemContext.getQuiz(quizPosition, subPosition);
        if (quiz == null) {
            return null;
        }
        // The HTML path needs the context to be a FragmentActivity, since it is cast for the image
        // lightbox.
        if (isSubjectQuiz(quiz.getQuizType().getTypeKey())) {
            HtmlTextHelper.setHtmlTextAndImageLightBox(tvEnter, 0,
                    getSubjectStandardAnswerContent(context, quiz), (FragmentActivity) context);
        } else {
            String standardAnswerStr = getObjectStandardAnswerContent(context, quiz);
            Answer userAnswer = problemContext.getUserAnswer(quizPosition, subPosition);
            String userAnswerStr = getObjectUserAnswerContent(context, quiz, userAnswer);
            // The two parts are adjacent. With a 10-character standard string and a 6-character
            // user string, the first span covers 0 to 10 and the second 10 to 16. With no user
            // answer the user string is empty and the second span has zero length.
            SpannableString spannableString = new SpannableString(standardAnswerStr + userAnswerStr);
            spannableString.setSpan(new ForegroundColorSpan(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_standard_answer)), 0, standardAnswerStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(getSubjectUserAnswerSpan(quiz, userAnswer), standardAnswerStr.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEnter.setText(spannableString);
        }
        return view;
    }

    /**
     * 是否是主观题
     *
     * @param quizTypeKey 题目类型
     * @return 是否是主观题
     */
    private boolean isSubjectQuiz(QuizTypeKey quizTypeKey) {
        // Only BRIEF and BLANK count here; every other type key, GROUP included, goes down the
        // objective path.
        return quizTypeKey == QuizTypeKey.BRIEF || quizTypeKey == QuizTypeKey.BLANK;
    }


    /**
     * 获取客观题答案解析标准答案显示内容
     *
     * @param context     上下文
     * @param quiz        题目
     */
    protected String getObjectStandardAnswerContent(
            Context context,
            Quiz quiz) {
        // Types outside the four objective keys leave this empty, so the format string is still
        // returned, with an empty answer.
        String answerStr = "";
        Answer standardAnswer = quiz.getStandardAnswer();
        if (standardAnswer != null) {
            switch (quiz.getQuizType().getTypeKey()) {
                case SINGLE:
                case MULTI:
                case JUDGE:
                case INDETERMINATE: {
                    answerStr = standardAnswer.getContentStr();
                    break;
                }
            }
        }
        return context.getString(R.string.hy_pbm_explain_standard_answer_format, answerStr);
    }

    /**
     * 获取客观题答案解析用户答案显示内容
     *
     * @param context     上下文
     */
    protected String getObjectUserAnswerContent(
            Context context,
            Quiz quiz,
            Answer userAnswer) {
        String answerStr = "";
        // No answer gives an empty string, which leaves only the standard-answer part in the
        // combined text.
        if (userAnswer == null) {
            return answerStr;
        }
        switch (quiz.getQuizType().getTypeKey()) {
            case SINGLE:
            case MULTI:
            case JUDGE:
            case INDETERMINATE: {
                // checkResult decides which message is shown. Only the ERROR message embeds the
                // user's trimmed answer content, and a result other than UNDO, RIGHT or ERROR
                // leaves the string empty.
                int curResult = userAnswer.checkResult(quiz.getStandardAnswer());
                switch (curResult) {
                    case Answer.UNDO: {
                        answerStr = context.getString(R.string.hy_pbm_explain_user_answer_undo);
                        break;
                    }
                    case Answer.RIGHT: {
                        answerStr = context.getString(R.string.hy_pbm_explain_user_answer_right);
                        break;
                    }
                    case Answer.ERROR: {
                        answerStr = context.getString(R.string.hy_pbm_explain_user_answer_error, userAnswer.getContentTrimStr());
                        break;
                    }
                }
                break;
            }

        }
        return answerStr;
    }

    /**
     * Builds the standard-answer text for BRIEF and BLANK quizzes as HTML for HtmlTextHelper.
     * BRIEF uses the raw content and BLANK a numbered paragraph per blank, and both are wrapped in
     * the same format string as the objective path.
     */
    protected String getSubjectStandardAnswerContent(Context context,Quiz quiz){
        String answerStr = "";
        Answer standardAnswer = quiz.getStandardAnswer();
        if (standardAnswer != null) {
            switch (quiz.getQuizType().getTypeKey()) {
                case BRIEF: {
                    answerStr = standardAnswer.getContentStr();
                    break;
                }
                case BLANK: {
                    answerStr = getBlankStandardAnswerContent(context,standardAnswer);
                    break;
                }
            }
        }
        return context.getString(R.string.hy_pbm_explain_standard_answer_format, answerStr);
    }

    /**
     * 获取填空题答案解析标准答案显示内容
     *
     * @param context       上下文
     * @param standardAnswer 解析标准答案
     */
    protected String getBlankStandardAnswerContent(Context context, Answer standardAnswer) {
        StringBuilder builder = new StringBuilder();
        if (standardAnswer != null) {
            // One paragraph per sub-answer, numbered from 1. Two blanks give two <p> blocks, the
            // first with the order label for 1 and the second with the label for 2, each followed
            // by that blank's content. No sub-answers give an empty string.
            if (standardAnswer.getSubAnswerCount() > 0) {
                for (int i = 0; i < standardAnswer.getSubAnswerCount(); i++) {
                    builder.append("<p>");
                    builder.append(context.getString(R.string.hy_pbm_blank_standard_answer_order, i + 1));
                    builder.append(standardAnswer.getSubAnswer(i).getContentStr());
                    builder.append("</p>");
                }
            }
        }
        return builder.toString();
    }

    /**
     * 获取主观题用户答案显示样式
     *
     * @param quiz          题目
     * @param userAnswerStr 用户答案
     */
    private ForegroundColorSpan getSubjectUserAnswerSpan(Quiz quiz, Answer userAnswerStr) {
        // Without a user answer the status stays 0 and falls to whichever case, if any, has that
        // value; a status matching no case returns null.
        int status = 0;
        if (userAnswerStr != null) {
            status = userAnswerStr.checkResult(quiz.getStandardAnswer());
        }
        switch (status) {
            case Answer.UNDO: {
                return new ForegroundColorSpan(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_undo));
            }
            case Answer.RIGHT: {
                return new ForegroundColorSpan(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_right));
            }
            case Answer.ERROR: {
                return new ForegroundColorSpan(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_error));
            }
        }
        return null;
    }
}
