package com.nd.android.social.mediaRecorder.internal;

/**
 * Events of a recording session, from preview ready to recording stopped.
 */
public interface MediaRecordListener {

    /** The preview surface is ready. */
    void onPrepared();

    void onError(String source, String what, String extra);

    /** Recording has started into the file at path. */
    void onStart(String path);

    /** Called about once a second while recording; duration in seconds. */
    void onRecordingUpdate(String path, int duration);

    /** Recording has stopped; tooShort when it was under the minimum length and was dropped. */
    void onStop(String path, boolean tooShort);
}
