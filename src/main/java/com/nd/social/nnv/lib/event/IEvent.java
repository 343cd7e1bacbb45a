package com.nd.social.nnv.lib.event;

/**
 * An event a page script raises; parse() turns its JSON into what the screen needs.
 */
public interface IEvent {
    Object parse();
}
