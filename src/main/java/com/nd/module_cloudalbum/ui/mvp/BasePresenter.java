package com.nd.module_cloudalbum.ui.mvp;

/**
 * Marks the presenter side of an album contract.
 */
public interface BasePresenter {
}
