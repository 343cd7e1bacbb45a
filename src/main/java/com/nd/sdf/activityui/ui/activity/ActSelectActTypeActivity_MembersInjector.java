package com.nd.sdf.activityui.ui.activity;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActSelectActTypeActivity_MembersInjector implements MembersInjector<ActSelectActTypeActivity> {
    private final Provider<IError> mErrorProvider;
    private final Provider<ActActivityTypePresenter> mTypePresenterProvider;

    public ActSelectActTypeActivity_MembersInjector(Provider<IError> mErrorProvider,
                                                    Provider<ActActivityTypePresenter> mTypePresenterProvider) {
        this.mErrorProvider = mErrorProvider;
        this.mTypePresenterProvider = mTypePresenterProvider;
    }

    @Override
    public void injectMembers(ActSelectActTypeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mError = mErrorProvider.get();
        instance.mTypePresenter = mTypePresenterProvider.get();
    }

    public static MembersInjector<ActSelectActTypeActivity> create(Provider<IError> mErrorProvider,
                                                                   Provider<ActActivityTypePresenter> mTypePresenterProvider) {
        return new ActSelectActTypeActivity_MembersInjector(mErrorProvider, mTypePresenterProvider);
    }
}
