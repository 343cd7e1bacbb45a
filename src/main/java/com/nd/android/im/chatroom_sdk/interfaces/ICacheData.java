package com.nd.android.im.chatroom_sdk.interfaces;

/**
 * Data held in an AbstractCache, stored under its key.
 */
public interface ICacheData<E> {
    E getKey();
}
