/*
 * Callback that EventBus invokes with an event's name and typed data.
 */
package com.nd.hy.android.commons.bus;

public interface EventReceiver<T> {

    void onEvent(String eventName, T eventData);
}
