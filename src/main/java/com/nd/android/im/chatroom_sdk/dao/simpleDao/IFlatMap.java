package com.nd.android.im.chatroom_sdk.dao.simpleDao;

/**
 * Turns a server response into the value handed to subscribers.
 */
public interface IFlatMap<R, T> {
    T translate(R response);
}
