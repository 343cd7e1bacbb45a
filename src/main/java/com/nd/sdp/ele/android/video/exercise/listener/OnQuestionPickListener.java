/*
 * Callback that receives a picked video question with its x and y coordinates.
 */
package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public interface OnQuestionPickListener {

    void onQuestionPick(VideoQuestion videoQuestion, int x, int y);
}
