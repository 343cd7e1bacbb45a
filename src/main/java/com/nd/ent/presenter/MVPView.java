package com.nd.ent.presenter;

/**
 * The view side of a presenter.
 */
public interface MVPView {

    void showError(Throwable error);
}
