package com.nd.android.commons.bus;

/** Receives the events it was registered for with {@link EventBus#registerReceiver}. */
public interface EventReceiver<T> {

    void onEvent(String eventName, T data);
}
