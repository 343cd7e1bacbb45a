package com.nd.sdp.android.lifecycle.manager;

import android.os.Bundle;

/**
 * Receives the lifecycle events of the activity or fragment it is registered with.
 */
public interface LifecycleListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
