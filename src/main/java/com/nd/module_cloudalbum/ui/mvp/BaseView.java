package com.nd.module_cloudalbum.ui.mvp;

/**
 * Marks the screen side of an album contract.
 */
public interface BaseView {
}
