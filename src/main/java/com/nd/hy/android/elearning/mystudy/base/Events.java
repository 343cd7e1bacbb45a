/*
 * Event name strings matched by value, so sender and receiver must use the same constant;
 * EVENT_MYSTUDYREFRESH's value does not follow its name.
 */
package com.nd.hy.android.elearning.mystudy.base;

public class Events {
    public static final String EVENT_REFRESH_REVIEW = "event_refresh_review";
    public static final String EVENT_DEL_ITEM_KEYWORD_HISTORY = "event_del_item_keyword";
    public static final String EVENT_OPEN_SEARCH_ITEM = "event_open_search_item";
    public static final String EVENT_SEARCH_MORE = "event_search_more";

    public static final String EVENT_REFRESH_MAIN_PAGE = "event_refresh_main_page";
    public static final String EVENT_MYSTUDYREFRESH = "event_mystudy_checking_show";
}
