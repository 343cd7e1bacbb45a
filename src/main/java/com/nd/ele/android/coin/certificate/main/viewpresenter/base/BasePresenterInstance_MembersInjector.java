/*
 * Dagger MembersInjector for BasePresenterInstance that sets its package-private mRemoteDataSource
 * field from a provider. create() is the factory.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import com.nd.ele.android.coin.certificate.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenterInstance_MembersInjector implements MembersInjector<BasePresenterInstance> {

    private final Provider<DataLayer.RemoteDataSource> mRemoteDataSourceProvider;

    public BasePresenterInstance_MembersInjector(Provider<DataLayer.RemoteDataSource> mRemoteDataSourceProvider) {
        // This check runs only when Java assertions are enabled.
        assert mRemoteDataSourceProvider != null;
        this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    }

    public static MembersInjector<BasePresenterInstance> create(Provider<DataLayer.RemoteDataSource> mRemoteDataSourceProvider) {
        return new BasePresenterInstance_MembersInjector(mRemoteDataSourceProvider);
    }

    @Override
    public void injectMembers(BasePresenterInstance instance) {
        // Fails fast with an explicit message instead of a bare field-access NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Calls get() once per injection, so whether presenters share one data source depends on
        // the provider's scope.
        instance.mRemoteDataSource = mRemoteDataSourceProvider.get();
    }

}
