package com.nd.smartcan.frame.event;

import java.util.Map;

/**
 * The event center of one protocol (native components, web, react).
 */
public interface IEventCenterManager {

    String getType();

    void triggerEvent(IComponentContext context, String event, Map param);
}
