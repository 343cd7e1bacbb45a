package com.nd.android.im.chatroom_sdk.dao.simpleDao;

/**
 * HTTP verb of a SimpleDao request.
 */
public enum RequestMethod {
    GET, POST, PUT, PATCH, DELETE
}
