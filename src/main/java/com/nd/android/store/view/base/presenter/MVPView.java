package com.nd.android.store.view.base.presenter;

/**
 * The view side of a store presenter.
 */
public interface MVPView {
}
