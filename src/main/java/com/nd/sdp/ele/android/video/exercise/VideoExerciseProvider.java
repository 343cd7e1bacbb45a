package com.nd.sdp.ele.android.video.exercise;

/**
 * Supplies the exercises of a video: load reports through the listener.
 */
public abstract class VideoExerciseProvider {

    public interface OnVideoExerciseLoadListener extends com.nd.sdp.ele.android.video.exercise.OnVideoExerciseLoadListener {
    }

    public abstract void load(OnVideoExerciseLoadListener listener);
}
