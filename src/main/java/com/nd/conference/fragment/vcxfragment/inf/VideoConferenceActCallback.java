/*
 * Callbacks the video fragment makes into the conference activity: register itself, set the
 * operation bar's initial toggles, show or hide that bar, and change the title.
 */
package com.nd.conference.fragment.vcxfragment.inf;

import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;

/** What the video fragment asks of the conference activity. */
public interface VideoConferenceActCallback {

    void setVideoFragment(VideoConferenceBaseFragment videoFrgment);

    /**
     * Initial states of the connect, mute, camera and camera-direction toggles.
     */
    void initVideoConferenceOperationBar(boolean connectONOFF, boolean muteONOFF, boolean cameraONOFF, boolean cameraForward);

    void onOptionBarVisibility(int visibility);

    void onTitleChange(int resid, int mode);
}
