package com.nd.conference.fragment.vcxfragment.inf;

/** What the conference activity asks of the video fragment. */
public interface VideoConferenceFragCallback {

    void showAllItemMash(int visibility);
}
