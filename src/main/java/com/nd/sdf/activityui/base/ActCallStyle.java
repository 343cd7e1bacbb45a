package com.nd.sdf.activityui.base;

/**
 * How a data request was started: first load, pull-down refresh, load more, search or submit.
 */
public enum ActCallStyle {
    CALL_STYLE_NONE, CALL_STYLE_INIT, CALL_STYLE_REFLASH, CALL_STYLE_LOADMORE, CALL_STYLE_SEARCH, CALL_STYLE_SUBMIT
}
