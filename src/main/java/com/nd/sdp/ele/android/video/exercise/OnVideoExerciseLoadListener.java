package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;

/**
 * Told when the exercises of a video have loaded or failed to.
 */
public interface OnVideoExerciseLoadListener {

    void onLoadComplete(VideoExercise videoExercise);

    void onLoadFailed(String msg);
}
