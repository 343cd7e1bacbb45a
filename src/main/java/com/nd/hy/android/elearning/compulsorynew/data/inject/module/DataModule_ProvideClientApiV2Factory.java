/*
 * Factory that builds ClientApiV2 on each get call. It resolves the logger, converter,
 * interceptor, error handler and client providers and passes the results to
 * DataModule.provideClientApiV2. It keeps no cached instance, so that method, including its init
 * rerun and host lookup, runs again on every get.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataModule_ProvideClientApiV2Factory implements Factory<ClientApiV2> {
    /**
     * The module that supplies provideClientApiV2; this and the five provider references never
     * change after construction.
     */
    private final DataModule module;
    private final Provider<RestAdapter.Log> logProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<Client> clientProvider;

    /**
     * The asserts check arguments only when assertions are enabled; otherwise a null provider is
     * kept and throws a NullPointerException once get calls it.
     */
    public DataModule_ProvideClientApiV2Factory(DataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        assert module != null;
        this.module = module;
        assert logProvider != null;
        this.logProvider = logProvider;
        assert converterProvider != null;
        this.converterProvider = converterProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public ClientApiV2 get() {
        // Resolves all five dependencies fresh from their providers on each call, in parameter
        // order, then delegates to the module.
        ClientApiV2 provided = module.provideClientApiV2(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
        // The module method is not declared nullable, so a null result is turned into a
        // NullPointerException with this message instead of being handed to callers.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static equivalent of the constructor, returning the instance typed as a Factory of
     * ClientApiV2.
     */
    public static Factory<ClientApiV2> create(DataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        return new DataModule_ProvideClientApiV2Factory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
    }
}
