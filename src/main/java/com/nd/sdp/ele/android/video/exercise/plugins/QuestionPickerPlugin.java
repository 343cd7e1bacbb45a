/*
 * Pops up a button above a tapped question dot and enters that question when the button is
 * pressed. onQuestionPick stores the question, positions the popup and shows it. onCreated labels
 * the button with the question number. onClick refuses entry, with a toast, when an earlier
 * question is still undone. The popup hides whenever the toolbar hides or the mode changes.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.exercise.R;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionPickListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 练习详情插件
 */
public class QuestionPickerPlugin extends VideoPlugin implements View.OnClickListener, OnToolBarListener, OnQuestionPickListener {
    private Button mBtnQuestionEnter;
    /**
     * The picked question; set by onQuestionPick and read by onCreated and onClick.
     */
    private VideoQuestion mVideoQuestion;

    public QuestionPickerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Hides first, so the popup closes even when entry is refused below.
        hide();

        VideoQuestion videoQuestion = VideoExercisePlayer.get(getAppId()).findFirstUndoQuestion();
        // Example: the first undone question is index 1 and the picked one is index 3. Since 3 >
        // 1, the toast asks for exercise 2 and nothing is entered. Picking the first undone
        // question itself, or one before it, proceeds.
        if (videoQuestion != mVideoQuestion && videoQuestion != null) {
            int undoQestionIndex = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(videoQuestion);
            if (VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion) > undoQestionIndex) {
                String message = String.format(getContext().getResources().getString(R.string.plt_vd_please_do_exercise), undoQestionIndex + 1);
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The answered flag is passed as the seek argument. An answered question therefore matches
        // QuestionAnsweredPlugin (seek and answered), and an unanswered one matches
        // QuestionAnswerPlugin (no seek and unanswered).
        VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(mVideoQuestion, mVideoQuestion.isIsAnswered());
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mBtnQuestionEnter = (Button) findViewById(R.id.btn_question_enter);
        // The label is 1-based, so index 0 reads as 1.
        String title = String.format(getContext().getResources().getString(R.string.plt_vd_video_exercise), VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion) + 1);
        mBtnQuestionEnter.setText(title);

        mBtnQuestionEnter.setOnClickListener(this);
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // Any mode change closes the popup.
        hide();
    }

    @Override
    public void onQuestionPick(VideoQuestion videoQuestion, int x, int y) {
        this.mVideoQuestion = videoQuestion;
        // Centres the popup on x and puts its bottom edge at y. Example: width 200 and x 500 give
        // left 400; height 80 and y 900 give top 820.
        getPluginEntry().left = x - getPluginEntry().width / 2;
        getPluginEntry().top = y - getPluginEntry().height;
        show(true);
    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarActionEnd() {

    }

    @Override
    public void onToolBarStateChanged(boolean show) {
        // Only the hidden state acts; the popup is closed when the toolbar disappears.
        if (!show) {
            hide();
        }
    }

}
