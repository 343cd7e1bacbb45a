/*
 * Relative endpoint paths for searching messages and marking them read.
 */
package com.nd.ele.collection.service.protocol;

public class ApiUrl {

    public static final String READ_MESSAGE = "/v1/webmessages/read";//已读消息
    public static final String GET_MESSAGE_LIST = "/v1/webmessages/search";//消息列表

}
