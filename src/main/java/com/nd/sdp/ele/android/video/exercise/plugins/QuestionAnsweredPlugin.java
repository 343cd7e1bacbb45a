/*
 * Pauses playback and shows an overlay when a seek lands on a question that is already answered.
 * From the overlay the user can view the stored answer, answer again, or continue playing.
 * onEnterQuestion stores the question and shows the overlay. onCreated numbers the title from that
 * question. onClick starts the chosen mode through the notification service and the player's
 * receiver, then hides the overlay.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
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
 * 习题回放插件
 */
public class QuestionAnsweredPlugin extends VideoPlugin implements View.OnClickListener, OnQuestionListener {

    /**
     * The answered question that triggered the overlay; onCreated and onClick rely on it being set
     * by onEnterQuestion.
     */
    private VideoQuestion mVideoQuestion;
    private Button mBtnViewExercise; // 查看习题
    private Button mBtnStartExercise; //开始答题
    private Button mBtnContinuePlay; // 继续播放
    private TextView mTvTitle;

    public QuestionAnsweredPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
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

        // View mode shows the existing answer. Both this branch and the redo branch notify
        // listeners first and then hand the question to the receiver.
        if (v == mBtnViewExercise) {
            VideoExerciseNotification.getNotificationService(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.View);
            VideoExercisePlayer.get(getAppId()).getVideoQuestionReceiver().setVideoQuestion(mVideoQuestion);
        }
        //重新答题
        else if (v == mBtnStartExercise) {
            // Redo starts the same question again in DO mode.
            VideoExerciseNotification.getNotificationService(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.DO);
            VideoExercisePlayer.get(getAppId()).getVideoQuestionReceiver().setVideoQuestion(mVideoQuestion);
        } else if (v == mBtnContinuePlay) {
            // Resumes from the current position, which onEnterQuestion paused, without seeking.
            play();
        }
        // Runs for every clicked view, so each choice also closes the overlay.
        hide();

    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnViewExercise = (Button) findViewById(R.id.btn_view_exercise);
        mBtnStartExercise = (Button) findViewById(R.id.btn_start_exercise);
        mBtnContinuePlay = (Button) findViewById(R.id.btn_continue_play);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        if (mTvTitle != null) {
            int index = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion);
            // The title number is 1-based: index 0 is shown as 1.
            mTvTitle.setText(String.format(getContext().getResources().getString(R.string.plt_vd_video_exercise), (index + 1)));
        }

        mBtnViewExercise.setOnClickListener(this);
        mBtnStartExercise.setOnClickListener(this);
        mBtnContinuePlay.setOnClickListener(this);

    }

    @Override
    public boolean onEnterQuestion(VideoQuestion videoQuestion, boolean seek) {
        // Claims the question only when both flags hold: it was reached by a seek and is already
        // answered. Otherwise it returns false and leaves the question unclaimed.
        if (seek && videoQuestion.isIsAnswered()) {
            this.mVideoQuestion = videoQuestion;
            pause();
            show();
            return true;
        }

        return false;

    }
}
