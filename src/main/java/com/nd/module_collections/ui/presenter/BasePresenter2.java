/*
 * Single-method contract for presenters that must free pending work through release.
 */
package com.nd.module_collections.ui.presenter;

public interface BasePresenter2 {
    void release();
}
