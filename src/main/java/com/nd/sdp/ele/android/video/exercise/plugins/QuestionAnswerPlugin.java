/*
 * Pauses playback and shows an overlay when normal playback, not a seek, reaches a question that
 * has not been answered, and offers three actions: start the exercise, replay from the previous
 * question, or leave. onEnterQuestion stores the question, pauses and shows the overlay. onCreated
 * reads that stored question to number the title and to seek one second before the question, so
 * the question must be stored before the view is created. Every click ends by hiding the overlay.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.exercise.R;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 做题插件 <p>
 */
public class QuestionAnswerPlugin extends VideoPlugin implements View.OnClickListener, OnQuestionListener {
    /**
     * The question that triggered the overlay; set in onEnterQuestion and read by onCreated and
     * onClick.
     */
    private VideoQuestion mVideoQuestion;
    private Button mBtnStartExercise; // 开始做题
    private Button mBtnRePlay; // 重新播放
    private ImageButton mBtnBack;
    private TextView mTvTitle;

    public QuestionAnswerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back press runs the base handling, then closes the overlay.
        hide();
    }

    @Override
    public void onClick(View v) {

        // Gives the stored question to the player's question receiver first, then tells listeners
        // to start it in DO mode.
        if (v == mBtnStartExercise) {
            // 开始练习
            VideoExercisePlayer.get(getAppId()).getVideoQuestionReceiver().setVideoQuestion(mVideoQuestion);
            VideoExerciseNotification.getNotificationService(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.DO);
        } else if (v == mBtnRePlay) {
            // 重新播放前一问题之后的部分
            long milliSeconds = 0;
            int index = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion);
            // Replays from the in-time of the preceding question, in milliseconds. For example,
            // index 2 seeks to question 1's in-time × 1000. An index of 0 or below keeps the start
            // at 0.
            if (index > 0) {
                milliSeconds = VideoExercisePlayer.get(getAppId()).getVideoQuestionByIndex(index - 1).getQuestionInTime() * 1000;
            }

            // Playback resumes only when seekTo returns a non-negative result.
            if (seekTo(milliSeconds) >= 0) {
                play();
            }

        } else if (v == mBtnBack) {
            getPluginContext().finish();
        }
        // Runs for every clicked view, so each action also closes the overlay.
        hide();
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mBtnStartExercise = (Button) findViewById(R.id.btn_start_exercise);
        mBtnRePlay = (Button) findViewById(R.id.btn_replay);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // The title number is 1-based: index 0 is shown as 1 in the formatted string resource.
        if (mTvTitle != null) {
            int index = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion);
            mTvTitle.setText(String.format(getContext().getResources().getString(R.string.plt_vd_video_exercise), (index + 1)));
        }

        mBtnStartExercise.setOnClickListener(this);
        mBtnRePlay.setOnClickListener(this);
        // The back button may be absent from the layout, so it is wired only when found.
        if (mBtnBack != null)
            mBtnBack.setOnClickListener(this);

        // 试题出现时, 跳转到当前习题时间提前1s处
        seekTo(Math.max(0, (mVideoQuestion.getQuestionInTime() - 1) * 1000));
    }

    @Override
    public boolean onEnterQuestion(VideoQuestion videoQuestion, boolean seek) {
        // Claims the question only when it was reached without a seek and is unanswered, and
        // returns true. QuestionAnsweredPlugin claims the opposite case, a seek to an answered
        // question.
        if (!seek && !videoQuestion.isIsAnswered()) {
            this.mVideoQuestion = videoQuestion;
            pause();
            show();
            return true;
        }

        return false;
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }
}
