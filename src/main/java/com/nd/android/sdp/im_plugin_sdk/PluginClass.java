package com.nd.android.sdp.im_plugin_sdk;

import android.support.v4.app.FragmentActivity;

/**
 * The host (the chat screen) that plugins work on: its activity and a map of named objects it
 * shares with them.
 */
public interface PluginClass {
    Object get(String key);

    void put(String key, Object value);

    FragmentActivity getHostActivity();
}
