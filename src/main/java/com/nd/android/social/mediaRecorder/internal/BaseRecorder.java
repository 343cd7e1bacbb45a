package com.nd.android.social.mediaRecorder.internal;

import android.view.View;

/**
 * A camera preview view that records through its RecorderCommand.
 */
public interface BaseRecorder {

    RecorderCommand getRecorderCommand();

    View getView();

    void setMediaRecorderListener(MediaRecordListener mediaRecorderListener);

    void setRecorderViewChangeListener(RecorderViewChangeListener recorderViewChangeListener);
}
