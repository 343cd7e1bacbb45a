/*
 * Notified of tool bar visibility changes and of the start and end of tool bar actions.
 */
package com.nd.sdp.ele.android.reader.core.listener;

public interface OnToolBarListener {

    void onToolBarStateChanged(boolean visible);

    void onToolBarActionStart();

    void onToolBarActionEnd();
}
