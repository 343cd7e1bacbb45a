package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public interface OnExerciseListener extends VideoExerciseProvider.OnVideoExerciseLoadListener {

    enum Mode {
        DO,
        View
    }

    void onStartExercise(VideoQuestion videoQuestion, Mode mode);

    void onStopExercise(VideoQuestion videoQuestion);
}
