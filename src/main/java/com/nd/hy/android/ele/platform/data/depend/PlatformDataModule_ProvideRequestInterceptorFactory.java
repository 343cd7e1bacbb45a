/*
 * Dagger factory supplying the module's RequestInterceptor: either the one passed to the
 * four-argument constructor or a new no-op one.
 */
package com.nd.hy.android.ele.platform.data.depend;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

/**
 * RequestInterceptor
 */
public final class PlatformDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {

    private final PlatformDataModule module;

    public PlatformDataModule_ProvideRequestInterceptorFactory(PlatformDataModule module) {
        assert module != null;
        this.module = module;

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<RequestInterceptor> create(PlatformDataModule module) {
        return new PlatformDataModule_ProvideRequestInterceptorFactory(module);
    }

    @Override
    public RequestInterceptor get() {
        // Without a stored interceptor, every call yields a fresh no-op instance, because the
        // module creates one per call.
        RequestInterceptor provided = module.provideRequestInterceptor();
        // provideRequestInterceptor returns either the stored interceptor or a new one, so this
        // check does not fire for this module.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
