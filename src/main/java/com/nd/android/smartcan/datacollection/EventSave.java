package com.nd.android.smartcan.datacollection;

import com.nd.android.smartcan.datacollection.help.EventInfo;

import java.util.Deque;

/**
 * Stores a batch of collected events.
 */
public interface EventSave {

    void save(Deque<EventInfo> infos);
}
