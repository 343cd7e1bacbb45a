package com.nd.hy.android.reader.core;

/**
 * The reader's tool bar, shown and hidden by taps.
 */
public interface ToolBar {

    boolean isToolBarVisible();
}
