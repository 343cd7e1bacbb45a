/*
 * Forwards forum analytics events to EventStatistics.triggerEvent through one shared instance;
 * trackEvent, reportEvent, track and logEvent all pass straight to onEvent, so any change to how
 * events are reported belongs there.
 */
package com.nd.schoollife.common.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import utils.EventStatistics;

/**
 * Forum analytics: each call reports one event through the app's statistics event.
 */
public class EventTracker {
    public static final String TAG = "EventTracker";
    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The single place that reports; the event name goes on unchanged with the caller's context.
     */
    public void onEvent(Context context, String event) {
        EventStatistics.triggerEvent(context, event);
    }

    public void trackEvent(Context context, String event) {
        onEvent(context, event);
    }

    public void reportEvent(Context context, String event) {
        onEvent(context, event);
    }

    public void track(Context context, String event) {
        onEvent(context, event);
    }

    public void logEvent(Context context, String event) {
        onEvent(context, event);
    }
}
