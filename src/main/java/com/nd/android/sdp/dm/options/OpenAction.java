package com.nd.android.sdp.dm.options;

/**
 * What to do when the user taps a finished download in the notification bar.
 */
public interface OpenAction {
    void open(android.content.Context context, String path);
}
