/*
 * Dagger members injector that fills a BaseManager from two providers. create() wraps the
 * providers in a new injector. Each injectMembers() call then asks both providers for a value and
 * assigns them.
 */
package com.nd.hy.e.train.certification.data.service.manager;

import com.nd.hy.e.train.certification.data.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
    private final Provider<ClientApi> mApiProvider;
    private final Provider<RestAdapter.Log> mLogProvider;

    public BaseManager_MembersInjector(Provider<ClientApi> mApiProvider,
            Provider<RestAdapter.Log> mLogProvider) {
        // Java assertions only run when enabled. With them off, a null provider is accepted here
        // and fails later, when injectMembers calls get() on it.
        assert mApiProvider != null;
        this.mApiProvider = mApiProvider;
        assert mLogProvider != null;
        this.mLogProvider = mLogProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<BaseManager> create(Provider<ClientApi> mApiProvider,
            Provider<RestAdapter.Log> mLogProvider) {
        return new BaseManager_MembersInjector(mApiProvider, mLogProvider);
    }

    @Override
    public void injectMembers(BaseManager instance) {
        // A null target is rejected before either provider is asked, so no static state changes on
        // that path.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The API goes into the static field, so injecting any one instance replaces the client
        // that every manager sees. The log is stored per instance.
        BaseManager.mApi = mApiProvider.get();
        instance.mLog = mLogProvider.get();
    }
}
