/*
 * Minimal presenter contract: a presenter binds to a view with attachView, then frees its
 * resources with release.
 */
package com.nd.sdp.android.common.search_widget.presenter;

public interface BasePresenter2 {
    void attachView(BaseView2 view);

    void release();

    public interface BaseView2 {
    }
}
