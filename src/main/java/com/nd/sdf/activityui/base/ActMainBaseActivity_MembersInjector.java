package com.nd.sdf.activityui.base;

import com.nd.ent.error.IError;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActMainBaseActivity_MembersInjector implements MembersInjector<ActMainBaseActivity> {
    private final Provider<IError> mErrorProvider;

    public ActMainBaseActivity_MembersInjector(Provider<IError> mErrorProvider) {
        this.mErrorProvider = mErrorProvider;
    }

    @Override
    public void injectMembers(ActMainBaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mError = mErrorProvider.get();
    }

    public static MembersInjector<ActMainBaseActivity> create(Provider<IError> mErrorProvider) {
        return new ActMainBaseActivity_MembersInjector(mErrorProvider);
    }
}
