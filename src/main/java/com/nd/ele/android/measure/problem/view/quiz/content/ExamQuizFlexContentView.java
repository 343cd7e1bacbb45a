/*
 * Shows a quiz stem in a scroll area that an arrow icon folds between a full height and a short
 * height. onCreateView inflates the layout and registers a one-shot global-layout listener on the
 * content frame. It hands that same listener to the rich-text display and then embeds the
 * rich-text or video content. On the first layout the listener measures the content and caps the
 * full height at half the screen minus the icon height. It then opens the area and attaches the
 * click handler. Each toggle resizes the ScrollView and, if the host is a NotifyListener, posts
 * EVENT_UP or EVENT_DOWN carrying the quiz position and a total height.
 */
package com.nd.ele.android.measure.problem.view.quiz.content;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.view.helper.QuizViewHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.ele.exam.media.view.VideoContentView;
import com.nd.hy.android.ele.exam.media.view.VideoViewConfig;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplay;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * 模拟考 Content Item Section
 */
public class ExamQuizFlexContentView implements QuizView {

    private static final int ANIM_LENGTH = 400;
    /**
     * Bundle key for the total height posted with EVENT_UP and EVENT_DOWN: the scroll area height
     * plus the icon height, or plus 10dp.
     */
    public static final String KEY_HEIGHT = "KEY_HEIGHT";
    public static final String EVENT_UP = "EVENT_UP";
    public static final String EVENT_DOWN = "EVENT_DOWN";

    private View mRootView;
    private ImageView mIvUpDown;
    private FrameLayout mFlContent;
    private ScrollView mSvContent;
    private NotifyListener mNotifyListener;
    private Context mContext;
    /**
     * mDownViewHeight is the full (open) content height after the half-screen cap. mUpViewHeight
     * is the fixed folded height.
     */
    private int mDownViewHeight;
    private int mUpViewHeight;
    private String mGroupContent;
    private int mQuizPosition;

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_quiz_flex_content;
    }

    /**
    * 获取 上部分控件高度
    */
    public int getUpViewHeight() {
        // Before the icon has been laid out its height is 0, so 28dp is used instead.
        int upViewHeight = mIvUpDown.getHeight();
        if (upViewHeight <= 0) {
            upViewHeight = ResourceUtils.dpToPx(mContext, 28);
        }
        return upViewHeight;
    }

    /**
     * 获取上部件高度
     * @param context
     * @return
     */
    protected int getUpViewHeight(Context context) {
        // The folded height is a fixed 44dp, whatever the content size.
        return ResourceUtils.dpToPx(context, 44);
    }

    /**
     * 点击屏幕各部件显示
     * @param context
     * @param quizPosition
     * @param isUp
     */
    protected void handleUpDownClick(Context context, int quizPosition, boolean isUp) {
        // The selected state of the icon picks the branch: selected opens the area (full height,
        // EVENT_DOWN), unselected folds it (44dp, EVENT_UP). Example at density 1 with
        // mDownViewHeight 300 and a 28px icon: viewHeight = 17 + 300 = 317, and KEY_HEIGHT = 317 +
        // 28 = 345.
        int viewHeight;
        int endViewHeight = ResourceUtils.dpToPx(context, 17);
        Arguments arguments = Arguments.create();
        arguments.putInt("problem.core.QUIZ_POSITION", quizPosition);
        // This extra height only goes into the event payload; the ScrollView itself gets
        // viewHeight alone.
        int finalViewHeight  = isUp ? getUpViewHeight() : ResourceUtils.dpToPx(context, 10);

        if (mIvUpDown.isSelected()) {
            viewHeight = endViewHeight + mDownViewHeight;
            arguments.putInt(KEY_HEIGHT, viewHeight + finalViewHeight);
            if (mNotifyListener != null) {
                mNotifyListener.postEvent(FlowEvent.create(EVENT_DOWN, arguments.get()));
            }
        } else {
            viewHeight = endViewHeight + mUpViewHeight;
            arguments.putInt(KEY_HEIGHT, viewHeight + finalViewHeight);
            if (mNotifyListener != null) {
                mNotifyListener.postEvent(FlowEvent.create(EVENT_UP, arguments.get()));
            }
        }
        // Flipped after the event so that the next click takes the other branch.
        mIvUpDown.setSelected(!mIvUpDown.isSelected());
        setRootViewSize(viewHeight);
    }

    public void setRootViewSize(int size) {
        // Resizes the ScrollView and scrolls it to the top, so folding always shows the start of
        // the stem.
        ViewGroup.LayoutParams lp = mSvContent.getLayoutParams();
        lp.height = size;
        mSvContent.setLayoutParams(lp);
        mSvContent.scrollTo(0, 0);
    }

    public void updateRootViewHeight(int maxHeight, final Context context) {
        // Example: half screen 960px and icon 28px give a cap of 932. Content 1200px tall opens at
        // 932; content 500px tall opens at 500.
        int tmpMaxHeight = QuizViewHelper.getHalfScreenHeight(context) - (getUpViewHeight());
        mDownViewHeight = maxHeight > tmpMaxHeight ? tmpMaxHeight : maxHeight;
        mUpViewHeight = getUpViewHeight(context);
        // Selecting first makes the call below take the opening branch; that call then leaves the
        // icon unselected, ready to fold on the next click.
        mIvUpDown.setSelected(true);
        // Short content (no taller than hyee_dim_44) hides the arrow and gets no click listener.
        // It is opened once with isUp false, so the event height adds 10dp instead of the icon
        // height.
        if(maxHeight <= mContext.getResources().getDimensionPixelSize(R.dimen.hyee_dim_44)) {
            mIvUpDown.setImageDrawable(null);
            handleUpDownClick(context, mQuizPosition, false);
            return;
        }
        handleUpDownClick(context, mQuizPosition, true);
        // The handler always passes isUp true, so the event height includes the icon height in
        // both directions.
        mIvUpDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleUpDownClick(context, mQuizPosition, true);
            }
        });
    }

    /**
     * 开启对RootView显示高度的监听
     */
    public void observerRootViewHeight() {
        // The listener removes itself on its first call, so calling this again re-arms one more
        // measurement.
        mFlContent.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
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

        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz == null) {
            return null;
        }

        mContext = context;
        mQuizPosition = quizPosition;
        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mGroupContent = quiz.getContent();
        mFlContent = ((FrameLayout) mRootView.findViewById(R.id.fl_quiz_content));
        mSvContent = ((ScrollView) mRootView.findViewById(R.id.sv_content));
        mIvUpDown = ((ImageView) mRootView.findViewById(R.id.iv_up_down));

        // Registered before the content is added, so the first layout pass after content insertion
        // triggers the sizing.
        observerRootViewHeight();

        String quizTypeName = QuizViewHelper.getQuizTypeName(context, quiz.getQuizType());
        String quizScore = QuizViewHelper.getQuizStandardScore(context, quiz);

        // The content is only built when the context is a FragmentActivity; otherwise the frame
        // stays empty and measures as such.
        if (context instanceof FragmentActivity) {
            RichTextDisplay richTextDisplay = new ExamRichTextDisplay(quizTypeName, quizScore, mOnGlobalLayoutListener);
            View contentView = VideoContentView.create(new VideoViewConfig.Builder().setFragmentActivity((FragmentActivity) context)
                    .setContent(quiz.getContent()).setRichTextDisplay(richTextDisplay).build());
            mFlContent.addView(contentView);
        }
        // Without a NotifyListener host, toggles still resize the view, but no events are posted.
        if (context instanceof NotifyListener) {
            mNotifyListener = ((NotifyListener) context);
        }

        return mRootView;
    }

    /**
     * Removes itself before resizing; the layout change from setRootViewSize would otherwise fire
     * it again in a loop.
     */
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mFlContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // Measures the inner content frame rather than the ScrollView, so the cap is applied
            // to the content's natural height.
            updateRootViewHeight(mFlContent.getHeight(), mContext);
            Ln.d("Height:%d, mQuizPosition:%d", mFlContent.getHeight(), mQuizPosition);
        }
    };

}
