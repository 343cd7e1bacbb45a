/*
 * Binds a presenter to one view for the time between onViewAttach and onViewDetach.
 */
package com.nd.ent.presenter;

public interface Presenter<T extends MVPView> {

    void onViewAttach(T view);

    void onViewDetach();
}
