/*
 * Factory that builds ClientApi by calling DataClientModule.provideClientApi with values pulled
 * from five providers: one each for the log, converter, interceptor, error handler and HTTP
 * client. It caches nothing, so each get queries every provider again and calls the module method
 * anew. Any reuse of a single ClientApi has to come from scoping applied where this factory is
 * wrapped. The static create is the entry point a component uses to wire it.
 */
package com.nd.hy.e.train.certification.data.inject.module;

import com.nd.hy.e.train.certification.data.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideClientApiFactory implements Factory<ClientApi> {
	private final DataClientModule module;
	private final Provider<RestAdapter.Log> logProvider;
	private final Provider<Converter> converterProvider;
	private final Provider<RequestInterceptor> interceptorProvider;
	private final Provider<ErrorHandler> errorHandlerProvider;
	private final Provider<Client> clientProvider;

	/**
	 * These null checks use assert, so they run only when assertions are enabled. Without
	 * assertions, a null provider shows up later as a NullPointerException inside get.
	 */
	public DataClientModule_ProvideClientApiFactory(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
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
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ClientApi get() {
		// The argument order must match provideClientApi's parameters: log, converter,
		// interceptor, error handler, then client.
		ClientApi provided = module.provideClientApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
		// A null from the module method is turned into an immediate NullPointerException instead
		// of being handed to the caller.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<ClientApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
		return new DataClientModule_ProvideClientApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
	}
}
