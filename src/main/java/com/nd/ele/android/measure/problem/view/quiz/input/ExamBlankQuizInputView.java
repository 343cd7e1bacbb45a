/*
 * Builds the exam answer view for a fill-in-the-blank quiz, with one inflated input row per blank
 * stacked in a vertical LinearLayout. Each row is bound to a sub-answer of the quiz's user answer.
 * When that sub-answer is missing it is created and appended, and its stored text is pre-filled,
 * cut to MAX_INPUT_LENGTH characters. The field is enabled and given an ExamBlankTextWatcher only
 * during a live response, not in review. That watcher writes edits back to the sub-answer and
 * refreshes the remaining-character counter through setInputLength. Review and analysis modes
 * disable the field.
 */
package com.nd.ele.android.measure.problem.view.quiz.input;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.BlankQuizType;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.input.BlankQuizInputView;
import com.nd.hy.android.problem.patterns.view.quiz.input.NoSelectionActionMode;
import com.nd.hy.android.problem.util.ui.ToastUtil;

/**
 * 考试中答题界面 填空题
 */
public class ExamBlankQuizInputView extends BlankQuizInputView {

    /**
     * Holds the context from the last onCreateView call that found both a quiz and an answer.
     */
    protected Context mContext;

    /**
     * Character limit per blank. It is enforced when pre-filling and on each edit, and the
     * remaining-character counter counts down from it.
     */
    public static final int MAX_INPUT_LENGTH = 500;

    /**
     * Keeps the row's field and counter so updateAnswerContent can read the full field text and
     * update the counter for this one blank.
     */
    protected class ExamBlankTextWatcher extends BlankTextWatcher {

        protected EditText mEtContent;
        protected TextView mTvInputLength;

        public ExamBlankTextWatcher(ProblemContext problemContext, NotifyListener notifyListener,
                                    Answer subUserAnswer, int position, int subPosition,
                                    EditText etContent, TextView tvInputLength) {
            super(problemContext, notifyListener, subUserAnswer, position, subPosition);
            mEtContent = etContent;
            mTvInputLength = tvInputLength;
        }

        @Override
        protected void updateAnswerContent(String content) {
            // Measures the whole field text, not the content argument, so the limit applies to
            // what is actually shown.
            int curLength = mEtContent.getText().toString().length();
            if (curLength > MAX_INPUT_LENGTH) {
                // Over the limit, for example 503 characters after a paste, the text is cut back
                // to the first 500, and this branch does not write to the answer.
                mEtContent.setText(mEtContent.getText().toString().substring(0, MAX_INPUT_LENGTH));
                // setText leaves the caret at the start, so it is moved to the end to let typing
                // continue after the kept text.
                mEtContent.setSelection(mEtContent.length());
                // The toast uses the application context from AppContextUtil and fills the limit
                // into the tip string.
                Context context = AppContextUtil.getContext();
                ToastUtil.toast(context,
                        context.getString(R.string.hyee_blank_input_max_length_tip, MAX_INPUT_LENGTH));
            } else {
                //输出输入时的原始Content.
                mSubUserAnswer.setContent(mEtContent.getText().toString());
                // Counter shows characters left, so 120 typed characters display 380.
                setInputLength(mTvInputLength, curLength);
            }
        }
    }

    /**
     * Inflated once per blank. It must contain tv_blank_order and tv_blank_content as EditTexts
     * and tv_input_length as a TextView, because onCreateView casts them.
     */
    @Override
    @LayoutRes
    protected int getInputItemLayoutId() {
        return R.layout.hyee_list_item_blank_input;
    }

    /**
     * Returns null when the quiz or its user answer is missing; otherwise returns a vertical
     * layout holding one row per blank.
     */
    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, final int qIndex, final int sIndex) {
        View view = null;
        Quiz quiz = problemContext.getQuiz(qIndex, sIndex);
        final Answer subUserAnswer = problemContext.getUserAnswerIfNullCreate(qIndex, sIndex);
        if (quiz != null && null != subUserAnswer) {
            mContext = context;
            LinearLayout llInput = new LinearLayout(context, null);
            llInput.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.hy_pbm_padding_bottom);
            llInput.setLayoutParams(llParams);
            view = llInput;
            // The hosting context gets notifications if it implements NotifyListener; otherwise a
            // no-op listener is used, so watchers always receive a listener.
            NotifyListener notifyListener = context instanceof NotifyListener ? (NotifyListener) context : new NotifyListener.NoneNotifyListener();
            //------------------------ 添加填空输入条目 ----------------------//
            llInput.removeAllViews();
            // Casts the quiz type to BlankQuizType, so any other quiz type throws
            // ClassCastException here.
            BlankQuizType quizType = (BlankQuizType) quiz.getQuizType();
            int blankSpaceSize = quizType.getBlankSpaceSize(quiz);

            // With zero blanks the loop adds nothing and an empty layout is returned.
            for (int i = 0; i < blankSpaceSize; i++) {
                View blankView = LayoutInflater.from(context).inflate(getInputItemLayoutId(), null);
                final EditText etOrder = (EditText) blankView.findViewById(R.id.tv_blank_order);
                final EditText etContent = (EditText) blankView.findViewById(R.id.tv_blank_content);
                TextView tvInputLength = (TextView) blankView.findViewById(R.id.tv_input_length);
                // Label shows the 1-based blank number, so the first row reads with 1.
                etOrder.setText(context.getString(R.string.hyee_blank_answer_order, i + 1));
                // Blocks the text selection action mode, and IME_FLAG_NO_EXTRACT_UI keeps the
                // keyboard from opening a full-screen editor in landscape.
                etContent.setCustomSelectionActionModeCallback(new NoSelectionActionMode());
                etContent.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

                //获取当前子Answer,为空则新建一个并加入,用于初始化填空条.
                Answer tempAnswer = subUserAnswer.getSubAnswer(i);
                // A missing sub-answer is appended through addSubAnswer so this blank has an
                // answer to show and edit.
                if (tempAnswer == null) {
                    tempAnswer = new Answer();
                    subUserAnswer.addSubAnswer(tempAnswer);
                }
                // The counter uses the untruncated length, so a stored 600-character answer shows
                // 0 left while the field holds its first 500 characters.
                int curLength = tempAnswer.getContentStr().length();
                String content = tempAnswer.getContentStr();
                setInputLength(tvInputLength, curLength);
                if (curLength > MAX_INPUT_LENGTH) {
                    content = content.substring(0, MAX_INPUT_LENGTH);
                }
                etContent.setText(content);
                // There are three modes: live answering gets an enabled field with a watcher,
                // answer review is disabled, and analysis (non-response) is disabled.
                if (problemContext.isResponseType(qIndex)) {
                    if (problemContext.isReviewResponseType()) {
                        // 查看答题
                        etContent.setEnabled(false);
                    } else {
                        // 考试答题
                        etContent.setEnabled(true);
                        // The watcher is bound to this blank's sub-answer, while qIndex and sIndex
                        // identify the quiz for the base watcher.
                        ExamBlankTextWatcher blankTextWatcher = new ExamBlankTextWatcher(problemContext, notifyListener,
                                tempAnswer, qIndex, sIndex, etContent, tvInputLength);
                        etContent.addTextChangedListener(blankTextWatcher);
                    }
                } else {
                    // 查看解析
                    etContent.setEnabled(false);
                }
                llInput.addView(blankView);
            }

        }

        return view;
    }

    /**
     * Returns empty text for zero or negative length, the remaining count up to the limit, and "0"
     * beyond it; for example 0 gives "", 120 gives "380", and 650 gives "0".
     */
    protected void setInputLength(TextView tvInputLength, int curLength) {
        String length;
        if (curLength <= 0) {
            length = "";
        } else if (curLength <= MAX_INPUT_LENGTH) {
            length = String.valueOf(MAX_INPUT_LENGTH - curLength);
        } else {
            length = String.valueOf(0);
        }
        tvInputLength.setText(length);
    }
}
