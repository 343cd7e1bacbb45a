package com.nd.sdp.android.lifecycle.manager;

/**
 * Source of lifecycle events; a listener added late is told the current state at once.
 */
public interface Lifecycle {
    void addListener(LifecycleListener listener);
}
