/*
 * Shows the stem of a quiz or sub-quiz in a ScrollView that is limited to a bit under half the
 * screen. onCreateView inflates the layout and registers a one-shot global-layout listener on the
 * ScrollView. It also gives that listener to the rich-text display, embeds the content, and, for a
 * NotifyListener host, registers a viewer for flow events. On the first layout, content taller
 * than half the screen shrinks the ScrollView, and the resulting layout-param height is kept in
 * mDownHeight. The viewer drops events for other quiz positions.
 */
package com.nd.ele.android.measure.problem.view.quiz.content;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.view.helper.QuizViewHelper;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.ele.exam.media.view.VideoContentView;
import com.nd.hy.android.ele.exam.media.view.VideoViewConfig;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplay;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * 模拟考 Content Item Section
 */
public class ExamQuizScrollContentView implements QuizView {

    public View mRootView;
    public ScrollView mSvContent;
    public FrameLayout mFlContent;
    public NotifyListener mNotifyListener;
    public Context mContext;
    /**
     * The ScrollView's layout-param height after the first layout: the capped value, or the
     * layout's original height if no cap was needed.
     */
    public int mDownHeight;
    public int mQuizPosition;

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_quiz_scroll_content;
    }

    public void observerRootViewHeight() {
        mSvContent.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    public void updateRootViewHeight(int maxHeight, Context context) {
        // Example: half screen 960px with a measured height of 1200 shrinks the view to 960 minus
        // 15dp; a measured height of 600 leaves it unchanged.
        int tmpMaxHeight = QuizViewHelper.getHalfScreenHeight(context);
        if (maxHeight > tmpMaxHeight) {
            setRootViewSize(tmpMaxHeight);
        }
        // Read after the possible resize, so it reflects whichever of the two heights is in
        // effect.
        mDownHeight = mSvContent.getLayoutParams().height;
    }

    public void setRootViewSize(int size) {
        ViewGroup.LayoutParams lp =  mSvContent.getLayoutParams();
        // Always takes 15dp off the requested size; at density 2, a request of 960 becomes 930.
        lp.height = size - ResourceUtils.dpToPx(mContext, 15);
        mSvContent.setLayoutParams(lp);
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

        // Looks up by both quiz and sub-quiz position, so this view can show a sub-question's
        // stem.
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        if (quiz == null) {
            return null;
        }

        mContext = context;
        mQuizPosition = quizPosition;
        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mFlContent = ((FrameLayout) mRootView.findViewById(R.id.fl_quiz_content));
        mSvContent = (ScrollView) mRootView.findViewById(R.id.sv_content);

        // Registered before the content is added, so the layout that follows insertion triggers
        // the measurement.
        observerRootViewHeight();

        if (context instanceof FragmentActivity) {
            String quizTypeName = QuizViewHelper.getQuizTypeName(context, quiz.getQuizType());
            String quizScore = QuizViewHelper.getQuizStandardScore(context, quiz);
            RichTextDisplay richTextDisplay = new ExamRichTextDisplay(quizTypeName, quizScore, mOnGlobalLayoutListener);
            View mediaContentView = VideoContentView.create(new VideoViewConfig.Builder().setFragmentActivity((FragmentActivity) context)
                    .setContent(quiz.getContent()).setRichTextDisplay(richTextDisplay).build());
            mFlContent.addView(mediaContentView);
        }
        if (context instanceof NotifyListener) {
            mNotifyListener = ((NotifyListener) context);
            // Registration only happens for a NotifyListener host; otherwise mDramaViewer never
            // receives events.
            mNotifyListener.registerViewer(mDramaViewer);
        }

        return mRootView;
    }

    public DramaViewer mDramaViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            Bundle data = event.getData();
            // Events for other quizzes are ignored; an event without KEY_QUIZ_POSITION reads as -1
            // and only matches a position of -1.
            if (mQuizPosition != data.getInt("KEY_QUIZ_POSITION", -1)) {
                return;
            }

            if ("EVENT_KEY_BOARD_STATE".equals(event.getName())) {
            }
        }
    };


    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Unregisters first so that the resize it causes does not fire it again.
            mSvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            updateRootViewHeight(mSvContent.getHeight(), mContext);
        }
    };

}
