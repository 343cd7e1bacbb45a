package com.nd.smartcan.frame.event;

import java.util.Map;

/**
 * Forwards an event raised in one event center to the others.
 */
public interface IEventDispatcher {

    void triggerEvent(IComponentContext context, String event, Map param, IEventCenterManager from);
}
