/*
 * Intent action names for the notification's buttons; each value is its constant's name in lower
 * case.
 */
package com.nd.sdp.ele.android.download.core.notification;

/**
 * Actions of the download notification's buttons.
 */
public interface NotificationAction {

    String ACTION_DELETE_INTENT = "action_delete_intent";
    String ACTION_PAUSE = "action_pause";
    String ACTION_START = "action_start";
    String ACTION_OPEN = "action_open";
}
