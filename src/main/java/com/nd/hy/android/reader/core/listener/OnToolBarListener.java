/*
 * Told when the toolbar shows or hides, and when a toolbar action starts and ends.
 */
package com.nd.hy.android.reader.core.listener;

public interface OnToolBarListener {

    void onToolBarStateChanged(boolean visible);

    void onToolBarActionStart();

    void onToolBarActionEnd();
}
