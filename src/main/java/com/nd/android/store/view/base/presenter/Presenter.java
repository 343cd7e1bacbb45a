/*
 * Presenter bound to one view type: attached, then later detached.
 */
package com.nd.android.store.view.base.presenter;

public interface Presenter<T extends MVPView> {

    void onViewAttach(T view);

    void onViewDetach();
}
