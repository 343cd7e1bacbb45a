package com.nd.social.component.news.events;

/**
 * A view that takes the parsed data of a page event.
 */
public interface IEventApplyer {
    void apply(Object data);
}
