package com.nd.sdp.android.lifecycle.manager;

/**
 * The object a LifecycleManager passes its lifecycle events on to.
 */
public interface LifecycleTracker extends LifecycleListener {
}
