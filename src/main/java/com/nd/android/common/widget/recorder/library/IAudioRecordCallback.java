package com.nd.android.common.widget.recorder.library;

import java.util.concurrent.TimeoutException;

/**
 * Events of one press-to-record gesture, from AudioRecordTouchListener.
 */
public interface IAudioRecordCallback {
    void startRecord();

    /** The finger came back from the cancel area. */
    void normalRecord();

    /** The finger moved into the cancel area. */
    void tryToCancelRecord();

    void recordSuccess(String filePath);

    /** The recording reached the maximum time; the file is kept. */
    void recordTooLong(String filePath, TimeoutException e);

    /** Cancelled, too short or failed; the file is deleted. */
    void recordError(Throwable e);

    /** Elapsed and maximum time, in seconds. */
    void updateTime(long currentTime, long totalTime);

    /** Latest maximum amplitude of the microphone. */
    void updateVolumeView(double volume);
}
