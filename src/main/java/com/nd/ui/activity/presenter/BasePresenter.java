package com.nd.ui.activity.presenter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds the attached view of a presenter; getView() is null once detached.
 */
public class BasePresenter<T> {
    private T mView;

    public BasePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void attach(T view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }

    public T getView() {
        return mView;
    }
}
