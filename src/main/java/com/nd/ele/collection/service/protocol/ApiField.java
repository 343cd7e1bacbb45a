/*
 * String constants naming the request parameters for the message list and mark-read calls.
 */
package com.nd.ele.collection.service.protocol;

public class ApiField {

    public static final String MESSAGE_IDS = "message_ids";//消息id
    public static final String PAGE_NO = "page_no";//页号
    public static final String PAGE_SIZE = "page_size";//每页记录数

}
