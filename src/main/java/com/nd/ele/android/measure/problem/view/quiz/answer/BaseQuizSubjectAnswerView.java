/*
 * Base view for a subjective sub-quiz after submission: it inflates a subclass layout and fills
 * the standard answer and the user's answer, both as HTML with images. Display text is built only
 * for judge and blank sub-quizzes; other types yield null, so the standard answer shows "none".
 * onCreateView stores the sub-quiz, both answers and the user text in fields, and subclasses read
 * them after calling super. isUndo decides "not answered" from the text and attachments, and under
 * remote marking also from a zero result.
 */
package com.nd.ele.android.measure.problem.view.quiz.answer;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.view.helper.QuizViewHelper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.BlankAnswerInfo;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.problem.assist.html.HtmlTextHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 主观题提交答案后的答案视图
 */
public abstract class BaseQuizSubjectAnswerView implements QuizView {
    protected Quiz mSubQuiz;    // 小题
    /**
     * The user's answer to this sub-quiz, set in onCreateView; may be null.
     */
    protected Answer mSubUserAnswer;
    /**
     * The answer to the whole quiz, set in onCreateView but not read in this class.
     */
    protected Answer mUserAnswer;
    /**
     * Output of getUserAnswerStr; null for an unanswered blank, a null answer, or a type other
     * than judge and blank.
     */
    protected String mSubUserAnswerStr;

    public BaseQuizSubjectAnswerView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取布局资源id
     *
     * @return int
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 获取标准答案显示文本
     *
     * @param context
     * @param answer
     * @return String
     */
    protected String getStandardAnswerStr(Context context, Answer answer) {
        // Stays null for a null answer and for any type other than judge and blank; onCreateView
        // then shows "none".
        String str = null;
        if (answer != null) {
            switch (answer.getQuizType().getTypeKey()) {
                // 判断题
                case JUDGE:
                    str = answer.getContentStr();
                    break;
                // 填空题
                case BLANK:
                    // Blank standard answers are stored as trimmed JSON text that parses to a list
                    // of BlankAnswerInfo.
                    String content = answer.getContentTrimStr();
                    str = getBlankStandardAnswerContent(context, content);
                    break;
            }
        }
        return str;
    }

    protected String getBlankStandardAnswerContent(Context context, String content) {
        // Each parsed entry adds one line: an order label, the joined values, then <br/>. If
        // parsing throws, the printed trace is the only effect and an empty string is returned,
        // which onCreateView shows as "none".
        StringBuilder result = new StringBuilder();
        try {
            List<BlankAnswerInfo> blankAnswerInfos = ObjectMapperUtils.getMapperInstance()
                    .readValue(content, ObjectMapperUtils.constructParametricType(ArrayList.class, BlankAnswerInfo.class));
            if (blankAnswerInfos != null) {
                for (BlankAnswerInfo blankAnswerInfo : blankAnswerInfos) {
                    // 空
                    StringBuilder blankOrderStrBuilder = new StringBuilder();
                    // 答案
                    StringBuilder blankStrBuilder = new StringBuilder();
                    List<Integer> indexList = blankAnswerInfo.getIndexList();
                    // A null index list counts as size 0, leaving the order label empty.
                    int indexSize = indexList == null ? 0 : blankAnswerInfo.getIndexSize();
                    if (indexSize == 1) {
                        blankOrderStrBuilder.append(indexList.get(0));
                    } else if (indexSize > 1) {
                        for (int index = 0; index < indexSize; index++) {
                            if (index > 0) {
                                blankOrderStrBuilder.append("、");
                            }
                            // Blank numbers are joined with "、", so indexes [1, 2] give "1、2" for
                            // the label.
                            blankOrderStrBuilder.append(indexList.get(index));
                        }
                    }

                    List<String> valueList = blankAnswerInfo.getValueList();
                    if (valueList != null) {
                        int size = valueList.size();
                        for (int index = 0; index < size; index++) {
                            String value = valueList.get(index);
                            if (index > 0) {
                                blankStrBuilder.append("、");
                            }
                            // Values are joined the same way; for example, ["a", "b"] gives "a、b".
                            blankStrBuilder.append(value);
                        }
                    }

                    // Nothing was appended, for example a null value list or a single empty value,
                    // so the "none" text stands in for this entry's answer.
                    if (TextUtils.isEmpty(blankStrBuilder)) {
                        // 答案为空白
                        blankStrBuilder.append(context.getString(R.string.hyee_user_answer_none));
                    }

                    // The format resource receives the joined index text as its argument.
                    result.append(context.getString(R.string.hyee_blank_answer_order, blankOrderStrBuilder));
                    result.append(blankStrBuilder);
                    //换一行
                    result.append("<br/>");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * 获取用户答案显示文本
     *
     * @param context
     * @param answer
     * @return String
     */
    protected String getUserAnswerStr(Context context, Answer answer) {
        String str = null;
        // 未做作答
        if (answer != null) {
            switch (answer.getQuizType().getTypeKey()) {
                // 判断题
                case JUDGE:
                    str = answer.getContentStr();
                    break;
                // 填空题
                case BLANK:
                    str = getBlankUserAnswerContent(context, answer);
                    break;
            }
        }
        return str;
    }

    protected String getBlankUserAnswerContent(Context context, Answer answer) {
        boolean isAnswered = false;
        StringBuilder blankStrBuilder = new StringBuilder();
        // Sub-answers are numbered from 1 in the order label, so the third blank is labelled with
        // 3.
        if (answer != null && answer.getSubAnswerCount() > 0) {
            int size = answer.getSubAnswerCount();
            for (int index = 0; index < size; index++) {
                Answer answerResult = answer.getSubAnswer(index);
                String value = answerResult.getContentStr();
                if (!TextUtils.isEmpty(value)) {
                    // At least one non-empty blank marks the answer as given. Empty blanks still
                    // get a line showing "none".
                    isAnswered = true;
                } else {
                    // 答案为空白
                    value = context.getString(R.string.hyee_user_answer_none);
                }
                //序号
                blankStrBuilder.append(context.getString(R.string.hyee_blank_answer_order, index + 1));
                blankStrBuilder.append(value);
                //换一行
                blankStrBuilder.append("<br/>");
            }
        }
        // Returns null when every blank is empty; for example, three empty blanks give null, so
        // onCreateView treats the answer as having no text.
        return isAnswered ? blankStrBuilder.toString() : null;
    }

    /**
     * 是否未做答
     *
     * @param problemContext
     * @param answer
     * @param answerStr
     * @return
     */
    protected boolean isUndo(ProblemContext problemContext, Answer answer, String answerStr) {
        // A null answer counts as not answered.
        boolean isUndo = true;
        if (answer != null) {
            List<UserAnswerAttachment> attachmentList = ExamAnswerTransformManager.getUserAnswerAttachmentList(answer);
            // Not answered needs both empty text and no attachments; attachments alone count as an
            // answer.
            boolean isAttachmentEmpty = TextUtils.isEmpty(answerStr) && (attachmentList == null || attachmentList.isEmpty());
            // 远程阅卷，阅卷结果为0时也视为未作答
            if (QuizViewHelper.isRemoteMarkAnswer(problemContext)) {
                // Under remote marking, a result of 0 also counts as not answered, even when text
                // or attachments exist.
                isUndo = isAttachmentEmpty || answer.getResult() == 0;
            } else {
                isUndo = isAttachmentEmpty;
            }
        }
        return isUndo;
    }

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        // Returning null here lets subclasses detect a missing sub-quiz after calling super.
        this.mSubQuiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        if (mSubQuiz == null) {
            return null;
        }

        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);

        // 标准答案
        TextView tvStandardAnswer = (TextView) rootView.findViewById(R.id.tv_standard_answer_value);
        // 用户答案
        TextView tvUserAnswer = (TextView) rootView.findViewById(R.id.tv_user_answer_value);

        // 获取标准答案显示文字
        String standard = getStandardAnswerStr(context, mSubQuiz.getStandardAnswer());
        // 标准答案
        if (TextUtils.isEmpty(standard)) {
            tvStandardAnswer.setText(R.string.hyee_user_answer_none);
        } else {
            // HTML is set only when the context is a FragmentActivity; otherwise the text view
            // keeps its layout content.
            if (context instanceof FragmentActivity) {
                HtmlTextHelper.setHtmlTextAndImageLightBox(tvStandardAnswer, 0, standard, (FragmentActivity) context);
            }
        }

        // 获取用户答案
        mSubUserAnswer = problemContext.getUserAnswer(quizPosition, subQuizPosition);
        // These fields are filled before any subclass code after super runs, which depends on
        // them.
        mUserAnswer = problemContext.getUserAnswer(quizPosition);
        // 获取用户答案显示文字
        mSubUserAnswerStr = getUserAnswerStr(context, mSubUserAnswer);
        if (mSubUserAnswer == null ||
                isUndo(problemContext, mSubUserAnswer,
                        mSubUserAnswerStr)) {
            // 未作答
            tvUserAnswer.setText(R.string.hyee_user_answer_undone);
        } else {
            // Answered but with no text, for example attachments only, so the text row is hidden.
            if (TextUtils.isEmpty(mSubUserAnswerStr)) {
                // 隐藏
                tvUserAnswer.setVisibility(View.GONE);
            } else if (context instanceof FragmentActivity) {
                HtmlTextHelper.setHtmlTextAndImageLightBox(tvUserAnswer, 0, mSubUserAnswerStr, (FragmentActivity) context);
            }
        }
        return rootView;
    }

}
