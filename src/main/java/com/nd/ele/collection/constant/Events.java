/*
 * Event name strings for collection save and delete notifications, matched by their exact values.
 */
package com.nd.ele.collection.constant;

/**
 * 事件常量
 * 
 */
public class Events {

	/**
	 * 收藏成功事件
	 */
	public static final String COLLECTION_SAVE_EVENT_SYNC = "collection_save_event_sync";

	public static final String COLLECTION_DELETE_EVENT_SYNC = "collection_delete_event";
}
