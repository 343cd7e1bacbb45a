package com.nd.android.social.mediaRecorder.internal;

import android.os.Bundle;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;

/**
 * Controls of a recording session. Status: 0 idle, 1 previewing, 2 recording, 3 recorded.
 */
public interface RecorderCommand {

    int STATUS_IDLE = 0;
    int STATUS_PREVIEW = 1;
    int STATUS_RECORDING = 2;
    int STATUS_RECORDED = 3;

    void setRecorderOption(RecorderOption recorderOption);

    void setMediaRecordListener(MediaRecordListener listener);

    /** Shows an earlier recording: the session starts in the recorded state. */
    void setVideoInfo(VideoInfo videoInfo);

    boolean startCameraPreview();

    void startRecordMedia();

    void stopRecordMedia();

    /** Frees camera and recorder; a recording in progress is stopped. */
    void release();

    boolean switchCamera();

    boolean isFontCamera();

    boolean isRecording();

    boolean isRecorded();

    int getRecordStatus();

    /** Seconds. */
    int getRecordDuration();

    String getVideoFilePath();

    void setFlashModeEnable(boolean enable);

    String getFlashMode();

    void setFlashMode(String flashMode);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedState);
}
