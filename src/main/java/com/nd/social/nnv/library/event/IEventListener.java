package com.nd.social.nnv.library.event;

/**
 * Receives the page events posted on the EventBus.
 */
public interface IEventListener<T extends IEvent> {
    void onEvent(T event);
}
