/*
 * Factory that builds EleClientApi on each get call. It resolves the logger, converter,
 * interceptor, error handler and client providers and passes them to
 * DataModule.provideEleClientApi, which points the adapter at the platform's ele base URL. Nothing
 * is cached here, so each get builds a new adapter and interface through the module.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataModule_ProvideEleClientApiFactory implements Factory<EleClientApi> {
    /**
     * The module that supplies provideEleClientApi; this and the five provider references are set
     * once in the constructor.
     */
    private final DataModule module;
    private final Provider<RestAdapter.Log> logProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<Client> clientProvider;

    /**
     * The asserts only act when assertions are enabled; otherwise a null argument is accepted here
     * and fails at the first get.
     */
    public DataModule_ProvideEleClientApiFactory(DataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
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
    public EleClientApi get() {
        // Each provider is consulted on every call, in parameter order, before the module builds
        // the interface from the five results.
        EleClientApi provided = module.provideEleClientApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
        // A null from the module method, which is not declared nullable, is rejected with this
        // NullPointerException instead of being returned.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static equivalent of the constructor, returning the instance typed as a Factory of
     * EleClientApi.
     */
    public static Factory<EleClientApi> create(DataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        return new DataModule_ProvideEleClientApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
    }
}
