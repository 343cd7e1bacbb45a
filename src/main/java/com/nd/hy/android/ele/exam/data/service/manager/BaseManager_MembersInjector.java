/*
 * Fills a BaseManager's four injected fields, taking each value from its own Provider. The
 * providers are stored once, through create or the constructor. Each injectMembers call then asks
 * every provider again with get(). Whether managers share the same instances therefore depends on
 * how those providers are scoped.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.service.api.ClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ExamClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
    private final Provider<ClientApi> mApiProvider;
    private final Provider<ExamClientApi> mExamClientApiProvider;
    private final Provider<ResGatewayApi> mResGatewayApiProvider;
    private final Provider<RestAdapter.Log> mLogProvider;

    public BaseManager_MembersInjector(Provider<ClientApi> mApiProvider,
            Provider<ExamClientApi> mExamClientApiProvider,
            Provider<ResGatewayApi> mResGatewayApiProvider,
            Provider<RestAdapter.Log> mLogProvider) {
        // These null checks are Java assert statements, so they run only when assertions are
        // enabled; otherwise a null provider is kept and fails later inside injectMembers.
        assert mApiProvider != null;
        this.mApiProvider = mApiProvider;
        assert mExamClientApiProvider != null;
        this.mExamClientApiProvider = mExamClientApiProvider;
        assert mResGatewayApiProvider != null;
        this.mResGatewayApiProvider = mResGatewayApiProvider;
        assert mLogProvider != null;
        this.mLogProvider = mLogProvider;
    }

    @Override
    public void injectMembers(BaseManager instance) {
        // A null target fails fast with NullPointerException before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned one provider at a time, so an exception from a later get() leaves
        // the earlier fields already set on the instance.
        instance.mApi = mApiProvider.get();
        instance.mExamClientApi = mExamClientApiProvider.get();
        instance.mResGatewayApi = mResGatewayApiProvider.get();
        instance.mLog = mLogProvider.get();
    }

    /**
     * Static factory that only forwards the four providers to the constructor, in the same order.
     */
    public static MembersInjector<BaseManager> create(
            Provider<ClientApi> mApiProvider,
            Provider<ExamClientApi> mExamClientApiProvider,
            Provider<ResGatewayApi> mResGatewayApiProvider,
            Provider<RestAdapter.Log> mLogProvider) {
        return new BaseManager_MembersInjector(
                mApiProvider, mExamClientApiProvider, mResGatewayApiProvider, mLogProvider);
    }
}
