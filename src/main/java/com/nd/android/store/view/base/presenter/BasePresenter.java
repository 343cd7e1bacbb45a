/*
 * Holds one attached view from onViewAttach until onViewDetach. isViewAttached and
 * checkViewAttached guard calls that need a view, and checkViewAttached throws
 * ViewNotAttachedException when there is none. Subclass overrides of attach and detach must call
 * super (@CallSuper), or mView is never set or cleared.
 */
package com.nd.android.store.view.base.presenter;

import android.support.annotation.CallSuper;

import com.nd.sdp.imapp.fix.Hack;

public class BasePresenter<T extends MVPView> implements Presenter<T> {
    private T mView;

    public BasePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class ViewNotAttachedException extends RuntimeException {
        public ViewNotAttachedException() {
            super("Please call Presenter.onViewAttach(MVPView) before requesting data to the Presenter");
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public final void checkViewAttached() {
        if (!isViewAttached()) {
            throw new ViewNotAttachedException();
        }
    }

    public final T getView() {
        // Returns null while no view is attached.
        return this.mView;
    }

    public final boolean isViewAttached() {
        return this.mView != null;
    }

    @CallSuper
    public void onViewAttach(T view) {
        this.mView = view;
    }

    @CallSuper
    public void onViewDetach() {
        this.mView = null;
    }
}
