package com.nd.hy.android.reader.core.model;

/**
 * How a page is scaled into the reader.
 */
public enum ScaleMode {
    FIT_WIDTH,
    FIT_HEIGHT,
    FIT_SCREEN,
    ORIGINAL
}
