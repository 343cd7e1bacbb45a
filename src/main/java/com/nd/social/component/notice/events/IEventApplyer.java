package com.nd.social.component.notice.events;

/**
 * A view that takes the parsed data of a page event.
 */
public interface IEventApplyer {
    void apply(Object data);
}
