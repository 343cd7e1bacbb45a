/*
 * Callbacks for a change of the selected study tab and for the player entering or leaving full
 * screen.
 */
package com.nd.hy.android.platform.course.core.expand.listener;

import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

public interface OnStudyTabItemChangeListener {

    void onStudyTabChanged(StudyTabItem tab);

    /**
     * True when the player has switched to full screen, false when it has left it.
     */
    void onPlayerScreenSizeChanged(boolean fullScreen);
}
