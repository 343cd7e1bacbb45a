/*
 * Provides the confirm button for quizzes that are graded locally once the user has entered an
 * answer. onCreateView stores the parent quiz, position and button in fields, registers a
 * DramaViewer on the context's NotifyListener, and sets the button's enabled state from the
 * current answer. The viewer re-evaluates that state whenever an answer-update event arrives for
 * the same position. A click grades the quiz through MarkAnswerHelper, which posts the result
 * events, and then hides the button.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

import java.util.List;

/**
 * Description  输入确认题练习视图
 */
public class QuizInputConfirmView implements QuizView {
    /**
     * Fields are filled in onCreateView and read later by the event viewer and the click handler,
     * so one instance serves one quiz view at a time.
     */
    protected int                  mQuizPosition;
    protected NotifyListener       mNotifyListener;
    protected TextView             mTvQuizInputConfirm;
    protected Quiz                 mParentQuiz;
    private DramaViewer mQuizInputConfirmViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            switch (event.getName()) {
                // Events for other quiz positions are ignored; only the parent answer at
                // mQuizPosition is checked, not a sub position.
                case "problem.ON_UPDATE_ANSWER": {
                    int quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION");
                    if (quizPosition == mQuizPosition) {
                        Answer userAnswer = problemContext.getUserAnswer(mQuizPosition);
                        mTvQuizInputConfirm.setEnabled(isEnableQuizInputConfirm(userAnswer));
                    }
                }
            }
        }
    };

    /**
     * Grading comes first, so the result events are posted before the button disappears;
     * subclasses can override this to change what the click does.
     */
    protected void handleConfirmClick(ProblemContext problemContext,int quizPosition){
        localMarkAnswer(problemContext, quizPosition);
        mTvQuizInputConfirm.setVisibility(View.GONE);
    }

    protected @LayoutRes int getLayoutId() {
        return R.layout.hy_pbm_include_quiz_input_confirm;
    }

    /**
     * 获取确认按钮文本
     *
     * @param context 上下文
     * @return 确认按钮文本
     */
    protected String getConfirmContent(Context context) {
        return context.getString(R.string.hy_pbm_quiz_input_confirm);
    }

    @Override
    public View onCreateView(final Context context,
                             final ProblemContext problemContext,
                             ProblemDataConfig config,
                             final int quizPosition,
                             int subPosition) {
        mParentQuiz = problemContext.getQuiz(quizPosition);
        if(mParentQuiz == null){
            return null;
        }
        // The context must implement NotifyListener, and each call registers the viewer on it
        // again.
        mNotifyListener = ((NotifyListener) context);
        mNotifyListener.registerViewer(mQuizInputConfirmViewer);
        mQuizPosition = quizPosition;
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mTvQuizInputConfirm = (TextView) view.findViewById(R.id.tv_quiz_input_confirm);
        mTvQuizInputConfirm.setText(getConfirmContent(context));
        Answer userAnswer = problemContext.getUserAnswer(mQuizPosition);
        mTvQuizInputConfirm.setEnabled(isEnableQuizInputConfirm(userAnswer));
        mTvQuizInputConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleConfirmClick(problemContext, quizPosition);
            }
        });
        return view;
    }

    /**
     * 是否启用确认按钮
     *
     * @param userAnswer
     */
    private boolean isEnableQuizInputConfirm(Answer userAnswer) {
        // No answer keeps the button disabled. For a GROUP answer one done sub-answer is enough:
        // with three sub-answers and only the second done, the loop returns true when it reaches
        // the second. A null or empty sub-answer list returns false, and other types use the
        // answer's own done state.
        if (userAnswer == null) {
            return false;
        }
        QuizType quizType = userAnswer.getQuizType();
        if (quizType != null && quizType.getTypeKey() == QuizTypeKey.GROUP) {
            List<Answer> subAnswers = userAnswer.getSubAnswers();
            if (subAnswers != null) {
                for (Answer subAnswer : subAnswers) {
                    if (subAnswer.isDone()) {
                        // 决定确认按钮启用状态为用户作答结束
                        return true;
                    }
                }
            } else {
                return false;
            }
        } else {
            return userAnswer.isDone();
        }
        return false;
    }

    /**
     * 本地通过答案设置客观题结果
     */
    private void localMarkAnswer(ProblemContext problemContext, int quizPosition) {
        MarkAnswerHelper.localMarkAnswer(problemContext, mNotifyListener, quizPosition);
    }
}
