package com.nd.hy.android.reader.core.model;

/**
 * Pages shown one at a time or as a scrolling list.
 */
public enum ViewMode {
    SINGLE_PAGE,
    MULTI_PAGE
}
