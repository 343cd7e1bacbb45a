/*
 * Fills BaseRepository's two @Inject fields from two providers, one per field, which are captured
 * once at construction.
 */
package com.nd.ele.android.coin.certificate.data.service.repository;

import com.nd.ele.android.coin.certificate.data.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseRepository_MembersInjector implements MembersInjector<BaseRepository> {
    private final Provider<ClientApi> mApiProvider;
    private final Provider<RestAdapter.Log> mLogProvider;

    /**
     * The asserts run only when the JVM has assertions enabled. Otherwise a null provider is
     * accepted here and fails later in injectMembers.
     */
    public BaseRepository_MembersInjector(Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {
        assert mApiProvider != null;
        this.mApiProvider = mApiProvider;
        assert mLogProvider != null;
        this.mLogProvider = mLogProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<BaseRepository> create(Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {
        return new BaseRepository_MembersInjector(mApiProvider, mLogProvider);
    }

    /**
     * Each call asks both providers again, so whether repeated injections share the same ClientApi
     * and log depends on the providers. It can assign the fields directly because they are
     * package-private and this class shares their package.
     */
    @Override
    public void injectMembers(BaseRepository instance) {
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mApi = this.mApiProvider.get();
            instance.mLog = this.mLogProvider.get();
        }
    }
}
