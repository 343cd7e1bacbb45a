/*
 * Dagger factory that asks the module for its header-adding RequestInterceptor and rejects a null
 * result; the component caches the first instance through a ScopedProvider.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class EleMyStudyDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final EleMyStudyDataModule module;

    public EleMyStudyDataModule_ProvideRequestInterceptorFactory(EleMyStudyDataModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RequestInterceptor get() {
        // provideRequestInterceptor builds a new anonymous interceptor on each call, so sharing
        // one instance relies on the ScopedProvider wrapping this factory.
        RequestInterceptor provided = module.provideRequestInterceptor();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RequestInterceptor> create(EleMyStudyDataModule module) {
        return new EleMyStudyDataModule_ProvideRequestInterceptorFactory(module);
    }

}
