/*
 * Holds a view reference between onViewAttach and onViewDetach. Subclasses call checkViewAttached
 * to fail fast, or getView, which returns null while detached or while the view is a finishing
 * Activity.
 */
package com.nd.ent.presenter;

import android.app.Activity;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

public class BasePresenter<T extends MVPView> implements Presenter<T> {

    public static final class ViewNotAttachedException extends RuntimeException {
        public ViewNotAttachedException() {
            super("Please call Presenter.onViewAttach(MVPView) before call to the Presenter");
        }
    }

    private T mView;

    @Override
    @CallSuper
    public void onViewAttach(T view) {
        mView = view;
    }

    @Override
    @CallSuper
    public void onViewDetach() {
        mView = null;
    }

    public final void checkViewAttached() throws ViewNotAttachedException {
        if (!isViewAttached()) throw new ViewNotAttachedException();
    }

    public final boolean isViewAttached() {
        return mView != null;
    }

    @Nullable
    public final T getView() {
        // isViewAttached can be true while this returns null, so callers must check the result for
        // null.
        if (mView instanceof Activity && ((Activity) mView).isFinishing()) {
            // 保证mView不在finishing()时回调
            return null;
        }
        return mView;
    }

}
