/*
 * Dagger factory that supplies ClientApi by resolving the context, interceptor and client
 * providers and passing them to PlatformDataModule.provideClientApi. It keeps no instance of its
 * own, so each get() runs the provider method again.
 */
package com.nd.hy.android.ele.platform.data.depend;

import android.content.Context;

import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * provider clientApi
 */
public final class PlatformDataModule_ProvideClientApiFactory implements Factory<ClientApi> {

    private final PlatformDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public PlatformDataModule_ProvideClientApiFactory(PlatformDataModule module, Provider<Context> contextProvider,
                                               Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {

        // These asserts run only when Java assertions are enabled; otherwise null arguments are
        // stored and fail later in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static creation method, equivalent to calling the constructor.
     */
    public static Factory<ClientApi> create(PlatformDataModule module, Provider<Context> contextProvider,
                                            Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        return new PlatformDataModule_ProvideClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
    }

    @Override
    public ClientApi get() {
        // Providers are resolved in parameter order: context, then interceptor, then client. With
        // a non-mock PLATFORM this builds a new Retrofit proxy on every call.
        ClientApi provided = module.provideClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
        // A null result becomes an immediate NullPointerException rather than being handed to the
        // caller.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
