/*
 * Shows a quiz or sub-quiz stem at its natural height, with no measuring or resizing. It inflates
 * the layout and, for a FragmentActivity host, embeds a rich-text or video view. That view's text
 * is prefixed with the quiz-type label and followed by the standard score. An optional media-load
 * listener given at construction is forwarded to the content builder.
 */
package com.nd.ele.android.measure.problem.view.quiz.content;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.view.helper.QuizViewHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.view.VideoContentView;
import com.nd.hy.android.ele.exam.media.view.VideoViewConfig;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * 模拟考 Content Item Section
 */
public class ExamQuizSpreadContentView implements QuizView {

    /**
     * Stays null when the no-argument constructor is used and is then passed to the builder as
     * null.
     */
    private MediaViewLoadListener mMediaViewLoadListener;

    public ExamQuizSpreadContentView() {

    }

    public ExamQuizSpreadContentView(MediaViewLoadListener mediaViewLoadListener) {
        mMediaViewLoadListener = mediaViewLoadListener;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_quiz_spread_content;
    }

    /**
     * 显示题干信息
     *
     * @param context           上下文
     * @param problemContext    问题上下文
     * @param problemDataConfig 问题配置
     * @param quizPosition      试题位置
     * @param subQuizPosition   子题位置
     * @return
     */
    @Override
    public View onCreateView(final Context context, ProblemContext problemContext,
            ProblemDataConfig problemDataConfig, final int quizPosition, int subQuizPosition) {

        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        if (quiz == null) {
            return null;
        }

        // Inflated without a parent, so the root's layout_ attributes only take effect once the
        // caller adds it to a container.
        View mRootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        FrameLayout frameLayout = (FrameLayout) mRootView.findViewById(R.id.fl_quiz_content);

        // For any other context type, the empty frame is returned.
        if (context instanceof FragmentActivity) {
            String quizTypeName = QuizViewHelper.getQuizTypeName(context, quiz.getQuizType());
            String quizScore = QuizViewHelper.getQuizStandardScore(context, quiz);
            // Uses the two-argument display, so no layout listener is passed on to the HTML helper
            // here.
            View mediaContentView = VideoContentView.create(new VideoViewConfig.Builder().setFragmentActivity((FragmentActivity) context)
                    .setContent(quiz.getContent()).setMediaViewLoadListener(mMediaViewLoadListener)
                    .setRichTextDisplay(new ExamRichTextDisplay(quizTypeName, quizScore)).build());
            frameLayout.addView(mediaContentView);
        }

        return mRootView;
    }

}
