/*
 * Builds the answer area for a fill-in-the-blank quiz. onCreateView inflates one input row per
 * blank and fills it with the user answer's sub-answer at the same index. It then sets each row's
 * editability and background level according to the mode. In an editable response mode, each row
 * gets a BlankTextWatcher that writes the typed text into its sub-answer, flags that sub-answer
 * and the enclosing answers as changed, and posts an update event carrying the quiz and sub-quiz
 * positions. Touching the root view hides the soft keyboard.
 */
package com.nd.hy.android.problem.patterns.view.quiz.input;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.BlankQuizType;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.util.device.KeyBoardUtil;

/**
 * 填空题解答区域.
 *
 */

public class BlankQuizInputView implements View.OnTouchListener, QuizView {

    /**
     * Hides the soft keyboard on each ACTION_DOWN and returns false, so the touch is not consumed
     * and normal handling continues.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyBoardUtil.hideSoftKeyBoard(v);
        }
        return false;
    }

    //填空输入的布局
    @LayoutRes
    protected int getInputItemLayoutId() {
        // Layout for one blank row. onCreateView looks up rl_blank_input, iv_blank_order_bg,
        // tv_blank_order and tv_blank_content in it, so an override must keep those ids and view
        // types.
        return R.layout.hy_pbm_list_item_blank_input;
    }

    @LayoutRes
    protected int getLayoutId() {
        // The root layout must contain the LinearLayout ll_quiz_option that receives the rows.
        return R.layout.hy_pbm_include_blank_quiz_input;
    }

    /**
     * One watcher per blank row, bound to that blank's own sub-answer. The two positions are used
     * only to look up parent answers and to label the posted event.
     */
    public class BlankTextWatcher implements TextWatcher {

        protected Answer mSubUserAnswer;
        protected ProblemContext mProblemContext;
        protected int mQuizPosition;
        protected int mSubQuizPosition;
        protected NotifyListener mNotifyListener;
        protected int mPosIndex;

        public BlankTextWatcher(ProblemContext pc, NotifyListener notifyListener, Answer userAnswer, int quizPosition, int subQuizPosition) {
            mProblemContext = pc;
            mNotifyListener = notifyListener;
            mSubUserAnswer = userAnswer;
            mQuizPosition = quizPosition;
            mSubQuizPosition = subQuizPosition;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mPosIndex = start;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so each keystroke rewrites the content and posts one event.
            // Content is set first so the change flags and the event listeners see the new text.
            if (s != null) {
                updateAnswerContent(s.toString());
                updateAnswerChange();
                notifyAnswerChange();
            }
        }

        protected void updateAnswerContent(String text) {
            mSubUserAnswer.setContent(text);
        }

        /**
         * Flags the blank's sub-answer, then the quiz-level answer and the answer at (quiz,
         * sub-quiz), each only when the lookup returns non-null.
         */
        protected void updateAnswerChange() {
            mSubUserAnswer.updateDataChange();
            Answer userAnswer = mProblemContext.getUserAnswer(mQuizPosition);
            if (userAnswer != null) {
                userAnswer.updateDataChange();
            }

            userAnswer = mProblemContext.getUserAnswer(mQuizPosition, mSubQuizPosition);
            if (userAnswer != null) {
                userAnswer.updateDataChange();
            }
        }

        /**
         * For example, an edit in quiz 4, sub-quiz 0 posts ON_UPDATE_ANSWER with QUIZ_POSITION 4
         * and SUB_QUIZ_POSITION 0.
         */
        protected void notifyAnswerChange() {
            Arguments arg = Arguments.create();
            arg.putInt("problem.core.QUIZ_POSITION", mQuizPosition);
            arg.putInt("problem.core.SUB_QUIZ_POSITION", mSubQuizPosition);
            mNotifyListener.postEvent(FlowEvent.create("problem.ON_UPDATE_ANSWER", arg.get()));
        }
    }

    @Override
    public View onCreateView(final Context context, final ProblemContext pc, ProblemDataConfig dataConfig, final int quizPosition, final int subQuizPosition) {
        // Inflated with a null parent, so the view is not attached here and the caller decides
        // where it goes.
        View inputView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        final LinearLayout blankInputContainer = (LinearLayout) inputView.findViewById(R.id.ll_quiz_option);
        inputView.setOnTouchListener(this);

        final Quiz quiz = pc.getQuiz(quizPosition, subQuizPosition);
        final Answer userAnswer = pc.getUserAnswerIfNullCreate(quizPosition, subQuizPosition);
        // getUserAnswerIfNullCreate supplies an answer when none exists yet; if either lookup
        // still yields null, no view is returned.
        if (quiz == null || userAnswer == null) {
            return null;
        }

        final NotifyListener notifyListener;
        // Events go to the context when it implements NotifyListener, otherwise to a
        // NoneNotifyListener instance.
        if (context instanceof NotifyListener) {
            notifyListener = (NotifyListener) context;
        } else {
            notifyListener = new NotifyListener.NoneNotifyListener();
        }

        // Clears the container so rows are only ever the ones built in the loop below.
        blankInputContainer.removeAllViews();

        // Precondition: the quiz type must be a BlankQuizType, otherwise this cast throws
        // ClassCastException.
        final BlankQuizType quizType = (BlankQuizType) quiz.getQuizType();
        LinearLayout.LayoutParams itemParams;

        final int blankSpaceSize = quizType.getBlankSpaceSize(quiz);
        for (int i = 0; i < blankSpaceSize; i++) {
            Answer subAnswer;
            final View blankInputItem = LayoutInflater.from(context).inflate(getInputItemLayoutId(), null);
            final RelativeLayout blankInputLayout = (RelativeLayout) blankInputItem.findViewById(R.id.rl_blank_input);
            ImageView blankOrderImageView = (ImageView) blankInputItem.findViewById(R.id.iv_blank_order_bg);
            TextView optionOrder = (TextView) blankInputItem.findViewById(R.id.tv_blank_order);
            final EditText blankContent = (EditText) blankInputItem.findViewById(R.id.tv_blank_content);
            // When the quiz has options, row i is labelled with option text i (so the options list
            // needs at least blankSpaceSize entries) and the order image is hidden. Otherwise the
            // label is 1-based, e.g. blank index 0 shows "1".
            if (quiz.getOptionSize() > 0) {
                blankOrderImageView.setVisibility(View.GONE);
                optionOrder.setText(quiz.getOptions().get(i));
            } else {
                optionOrder.setText(String.valueOf(i + 1));
            }
            subAnswer = userAnswer.getSubAnswer(i);

            // A missing sub-answer is created and added to the user answer, so the answer gains an
            // entry for this blank before any text is typed.
            if (subAnswer == null) {
                subAnswer = new Answer();
                userAnswer.addSubAnswer(subAnswer);
            }
            blankContent.setText(subAnswer.getContentStr());

            // Three cases: editable response, read-only response review, and review of a marked
            // answer.
            if (pc.isResponseType(quizPosition)) {
                //response type
                blankInputLayout.getBackground().setLevel(0);
                if (pc.isReviewResponseType()) {
                    blankContent.setEnabled(false);
                } else {
                    blankContent.setEnabled(true);
                    blankContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Background level 3 while the field has focus, 0 otherwise.
                            int stateIndex = hasFocus ? 3 : 0;
                            blankInputLayout.getBackground().setLevel(stateIndex);
                        }
                    });
                    // The watcher is attached after setText, so filling in the saved text does not
                    // fire an update event.
                    blankContent.addTextChangedListener(new BlankTextWatcher(pc, notifyListener, subAnswer, quizPosition, subQuizPosition));
                }

            } else {
                //review type
                blankContent.setEnabled(false);
                // In review, the background uses level 1 when the sub-answer's result is 1, and
                // level 2 for any other result.
                blankInputLayout.getBackground().setLevel(subAnswer.getResult() == 1 ? 1 : 2);
            }

            // Each row wraps its content. The margins come from dimension resources, and
            // getDimension's float pixel value is truncated by the int cast.
            itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.topMargin = (int) context.getResources().getDimension(R.dimen.hy_pbm_blank_option_answer_margin_top);
            itemParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.hy_pbm_blank_option_answer_margin_bottom);
            blankInputContainer.addView(blankInputItem, itemParams);
        }

        return inputView;
    }

}
