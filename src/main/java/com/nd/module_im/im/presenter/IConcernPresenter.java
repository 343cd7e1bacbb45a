/*
 * Declares the concern actions a presenter offers for one person and the IView callbacks through
 * which it reports progress, errors, the loaded Concern and the results of adding, removing and
 * changing the shake reminder.
 */
package com.nd.module_im.im.presenter;

import nd.sdp.android.im.contact.friend.model.Concern;

/**
 * Special attention (concern) for a person: add, remove and the shake reminder.
 */
public interface IConcernPresenter {
    void init(String uri);

    void initConcern();

    void addConcern();

    void removeConcern();

    void setShake(boolean shake);

    void quit();

    interface IView {
        void showProgress();

        void dismissProgress();

        void toast(int resId);

        void onError(Throwable e);

        void onInitComplete(Concern concern);

        void onAddConcernResult(boolean success);

        void onRemoveConcernResult(boolean success);

        void onSetShake(boolean shake);

        void onAddConcern();

        void onRemoveConcern();
    }
}
