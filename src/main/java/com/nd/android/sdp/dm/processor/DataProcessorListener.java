/*
 * Lets DataProcessor report bytes written against the total, and lets it ask during the copy
 * whether to stop.
 */
package com.nd.android.sdp.dm.processor;

public interface DataProcessorListener {
    boolean isCanceled();

    void onNotifyProgress(long current, long total);
}
