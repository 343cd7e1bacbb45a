/*
 * Factory that builds ClientApi on each get call. It pulls the current logger, converter,
 * interceptor, error handler and client from their providers and passes them to
 * DataModule.provideClientApi. It holds no cache, so each get calls the module method again. The
 * static create method is the usual way to build it.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataModule_ProvideClientApiFactory implements Factory<ClientApi> {
    /**
     * The module whose provideClientApi does the real work; this and the five provider references
     * are fixed at construction.
     */
    private final DataModule module;
    private final Provider<RestAdapter.Log> logProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<Client> clientProvider;

    /**
     * The asserts run only when assertions are enabled. Otherwise a null argument is stored
     * silently and fails later inside get with a NullPointerException.
     */
    public DataModule_ProvideClientApiFactory(DataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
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
    public ClientApi get() {
        // Every provider's get runs on each call, in parameter order, before the module method is
        // invoked with the five results.
        ClientApi provided = module.provideClientApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
        // Enforces that the module method, not marked nullable, never yields null; a null result
        // becomes a NullPointerException with this message instead of being injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static equivalent of the constructor, returning the instance as a Factory of ClientApi.
     */
    public static Factory<ClientApi> create(DataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        return new DataModule_ProvideClientApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
    }
}
