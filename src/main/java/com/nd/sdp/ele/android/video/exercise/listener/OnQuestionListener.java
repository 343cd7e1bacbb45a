package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public interface OnQuestionListener {

    /**
     * @return true when the question is entered
     */
    boolean onEnterQuestion(VideoQuestion videoQuestion, boolean isInitialize);
}
