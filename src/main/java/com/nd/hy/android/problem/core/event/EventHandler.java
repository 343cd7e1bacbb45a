/*
 * Declares the one method through which an event is posted for dispatch.
 */
package com.nd.hy.android.problem.core.event;

/**
 * 接收并分发事件
 */
public interface EventHandler {
    void postEvent(IEvent event);
}
