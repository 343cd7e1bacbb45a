/*
 * Builds the exam input view for a brief-answer quiz: one inflated EditText pre-filled with the
 * stored answer text. It returns null when the quiz or its user answer is missing. In review mode
 * the field is disabled. Otherwise it is enabled, and an ExamBriefTextWatcher, which only forwards
 * its arguments to the base BriefTextWatcher, is attached to carry edits into the answer.
 */
package com.nd.ele.android.measure.problem.view.quiz.input;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.input.BriefQuizInputView;
import com.nd.hy.android.problem.patterns.view.quiz.input.NoSelectionActionMode;

/**
 * 考试查看答题中的 输入类 题型
 */
public class ExamBriefQuizInputView extends BriefQuizInputView {

    public static final String EVENT_KEY_BOARD_STATE = "EVENT_KEY_BOARD_STATE";
    public static final String KEY_QUIZ_POSITION = "KEY_QUIZ_POSITION";

    protected class ExamBriefTextWatcher extends BriefQuizInputView.BriefTextWatcher {
        public ExamBriefTextWatcher(ProblemContext problemContext, NotifyListener notifyListener,
                                    Answer userAnswer, int qIndex, int sIndex) {
            super(problemContext, notifyListener, userAnswer, qIndex, sIndex);

        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_brief_quiz_input;
    }

    /**
     * Assigned only when the context implements NotifyListener. Otherwise it keeps whatever it
     * held before (null on a fresh instance), and that value is handed to the watcher.
     */
    public NotifyListener mNotifyListener;

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int qIndex, int sIndex) {
        // The view is inflated before the null checks, so it is discarded when the quiz or answer
        // is missing.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        final EditText etInput = (EditText) view.findViewById(R.id.et_input);
        Quiz quiz = problemContext.getQuiz(qIndex, sIndex);
        Answer bUserAnswer = problemContext.getUserAnswerIfNullCreate(qIndex, sIndex);
        if (quiz == null || null == bUserAnswer) {
            return null;
        }
        if (context instanceof NotifyListener) {
            mNotifyListener = (NotifyListener) context;
        }
        // Unlike the blank view, no length limit or truncation is applied to the stored text.
        etInput.setText(bUserAnswer.getContentStr());
        etInput.setCustomSelectionActionModeCallback(new NoSelectionActionMode());
        etInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Only the review flag is checked here; there is no isResponseType test, so analysis mode
        // stays editable unless it is also reported as review.
        if (problemContext.isReviewResponseType()) {
            etInput.setEnabled(false); // 查看答题，不能输入
        } else {
            etInput.setEnabled(true);
            ExamBriefTextWatcher briefTextWatcher = new ExamBriefTextWatcher(problemContext, mNotifyListener,
                    bUserAnswer, qIndex, sIndex);
            etInput.addTextChangedListener(briefTextWatcher);
        }
        return view;
    }
}
