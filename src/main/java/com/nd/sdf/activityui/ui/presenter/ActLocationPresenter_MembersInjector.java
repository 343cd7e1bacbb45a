/*
 * Sets the injected Application field on ActLocationPresenter instances. injectMembers reads the
 * provider once per call and writes the result into the presenter's package-visible mApplication
 * field.
 */
package com.nd.sdf.activityui.ui.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActLocationPresenter_MembersInjector implements MembersInjector<ActLocationPresenter> {
    /**
     * Queried on each injection, so every injected presenter gets whatever the provider returns at
     * that moment.
     */
    private final Provider<Application> mApplicationProvider;

    public ActLocationPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
        assert mApplicationProvider != null;
        this.mApplicationProvider = mApplicationProvider;
    }

    public void injectMembers(ActLocationPresenter instance) {
        // A null instance throws NullPointerException instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mApplication = this.mApplicationProvider.get();
        }
    }

    public static MembersInjector<ActLocationPresenter> create(Provider<Application> mApplicationProvider) {
        return new ActLocationPresenter_MembersInjector(mApplicationProvider);
    }

    /**
     * Static variant with no null check; a null instance fails on the field write.
     */
    public static void injectMApplication(ActLocationPresenter instance, Provider<Application> mApplicationProvider) {
        instance.mApplication = mApplicationProvider.get();
    }
}
