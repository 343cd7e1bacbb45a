/*
 * Dagger's member injector for MainActivity: injectMembers fills mError and mLocationPresenter
 * from their providers. It calls get on each provider every time, so any sharing of instances is
 * decided by the providers.
 */
package com.nd.sdf.activityui.activity;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<IError> mErrorProvider;
    private final Provider<ActLocationPresenter> mLocationPresenterProvider;

    public MainActivity_MembersInjector(Provider<IError> mErrorProvider, Provider<ActLocationPresenter> mLocationPresenterProvider) {
        this.mErrorProvider = mErrorProvider;
        this.mLocationPresenterProvider = mLocationPresenterProvider;
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null instance fails at once, before either provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These are direct field writes from the same package, so both fields must not be private.
        instance.mError = mErrorProvider.get();
        instance.mLocationPresenter = mLocationPresenterProvider.get();
    }

    public static MembersInjector<MainActivity> create(Provider<IError> mErrorProvider, Provider<ActLocationPresenter> mLocationPresenterProvider) {
        return new MainActivity_MembersInjector(mErrorProvider, mLocationPresenterProvider);
    }
}
