/*
 * Builds the answer area for a short-answer quiz: a single EditText shows the user's answer text,
 * with its enabled state and background level set by mode. When editable, a BriefTextWatcher
 * writes each edit into the answer, flags it as changed (plus the quiz-level answer when that is a
 * group), and posts an update event with the quiz and sub-quiz positions. In review mode the field
 * is read-only, and its background level follows the quiz type's isRight check against the
 * standard answer. Touching the root view hides the soft keyboard.
 */
package com.nd.hy.android.problem.patterns.view.quiz.input;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.util.device.KeyBoardUtil;

/**
 * 简答题解答区域.
 *
 */

public class BriefQuizInputView implements View.OnTouchListener,QuizView {

    /**
     * Hides the soft keyboard on ACTION_DOWN. It returns false so the touch still reaches normal
     * handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyBoardUtil.hideSoftKeyBoard(v);
        }
        return false;
    }

    @LayoutRes
    protected int getLayoutId() {
        // The layout must contain the EditText et_input.
        return R.layout.hy_pbm_include_brief_quiz_input;
    }

    /**
     * Watcher bound to the single answer of this quiz or sub-quiz; the positions only locate the
     * parent answer and label the event.
     */
    public class BriefTextWatcher implements TextWatcher {

        protected Answer mUserAnswer;
        protected ProblemContext mProblemContext;
        protected int mQuizPosition;
        protected int mSubQuizPosition;
        protected NotifyListener mNotifyListener;
        protected int mPosIndex;

        public BriefTextWatcher(ProblemContext pc, NotifyListener notifyListener, Answer userAnswer, int quizPosition, int subQuizPosition) {
            mProblemContext = pc;
            mNotifyListener = notifyListener;
            mUserAnswer = userAnswer;
            mQuizPosition = quizPosition;
            mSubQuizPosition = subQuizPosition;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mPosIndex = 0;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit stores the full text, flags changes and posts one event, in that order,
            // so listeners see the updated content.
            if (s != null) {
                updateAnswerContent(s.toString());
                updateAnswerChange();
                notifyAnswerChange();
            }
        }

        protected void updateAnswerContent(String text) {
            mUserAnswer.setContent(text);
        }

        /**
         * The quiz-level answer is flagged only when its type key is GROUP, so for a standalone
         * quiz only the answer itself is flagged.
         */
        protected void updateAnswerChange() {
            mUserAnswer.updateDataChange();
            Answer userAnswer = mProblemContext.getUserAnswer(mQuizPosition);
            if (userAnswer != null && QuizTypeKey.GROUP == userAnswer.getQuizType().getTypeKey()) {
                userAnswer.updateDataChange();
            }
        }

        protected void notifyAnswerChange() {
            Arguments arg = Arguments.create();
            arg.putInt("problem.core.QUIZ_POSITION", mQuizPosition);
            arg.putInt("problem.core.SUB_QUIZ_POSITION", mSubQuizPosition);
            // Posts ON_UPDATE_ANSWER with QUIZ_POSITION and SUB_QUIZ_POSITION so listeners can
            // locate the edited answer.
            mNotifyListener.postEvent(FlowEvent.create("problem.ON_UPDATE_ANSWER", arg.get()));
        }
    }

    @Override
    public View onCreateView(final Context context, final ProblemContext pc, ProblemDataConfig dataConfig, final int quizPosition, final int subQuizPosition) {
        View inputView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        EditText briefInput = (EditText) inputView.findViewById(R.id.et_input);
        inputView.setOnTouchListener(this);

        final Quiz quiz = pc.getQuiz(quizPosition, subQuizPosition);
        final Answer userAnswer = pc.getUserAnswerIfNullCreate(quizPosition, subQuizPosition);
        // Returns no view when the quiz is missing or no answer could be obtained or created.
        if (quiz == null || userAnswer == null) {
            return null;
        }

        // The saved text is set before the watcher is attached, so the initial fill posts no
        // event.
        briefInput.setText(userAnswer.getContentStr());
        if (pc.isResponseType(quizPosition)) {
            briefInput.getBackground().setLevel(0);
            if (pc.isReviewResponseType()) {
                briefInput.setEnabled(false);
            } else {
                briefInput.setEnabled(true);
                briefInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // v is the EditText itself: level 3 while focused, 0 when focus leaves.
                        int stateIndex = hasFocus ? 3 : 0;
                        v.getBackground().setLevel(stateIndex);
                    }
                });
                // Precondition: in editable mode the context must implement NotifyListener,
                // otherwise this cast throws ClassCastException.
                briefInput.addTextChangedListener(new BriefTextWatcher(pc, (NotifyListener) context, userAnswer, quizPosition, subQuizPosition));
            }
        } else {
            // Clears the hint so an empty answer shows an empty field rather than a prompt in
            // review.
            briefInput.setHint(null);//输入提示为空
            briefInput.setEnabled(false);
            // Background level 1 when the quiz type judges the answer right against the standard
            // answer, level 2 otherwise.
            if (quiz.getQuizType().isRight(quiz.getStandardAnswer(), userAnswer)) {
                briefInput.getBackground().setLevel(1);
            } else {
                briefInput.getBackground().setLevel(2);
            }
        }
        return inputView;
    }

}
