/*
 * Callbacks for when the exercise of a video question starts, in Mode DO or View, and when it
 * stops.
 */
package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public interface OnExerciseListener {

    enum Mode {
        DO,
        View
    }

    void onStartExercise(VideoQuestion videoQuestion, Mode mode);

    void onStopExercise(VideoQuestion videoQuestion);
}
