/*
 * Produces a ClientApi by fetching the config, log, converter, interceptor, error handler and HTTP
 * client from their providers and passing them to DataClientModule.provideClientApi. It keeps no
 * instance of its own; the component wraps it in a ScopedProvider, so the adapter is built once,
 * on the first get. A null result from the module becomes a NullPointerException.
 */
package com.nd.ele.collection.service.inject.module;

import com.nd.ele.collection.service.protocol.ClientApi;
import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideClientApiFactory implements
		Factory<ClientApi>
{
	private final DataClientModule module;
	private final Provider<IClientConfig> configProvider;
	private final Provider<RestAdapter.Log> logProvider;
	private final Provider<Converter> converterProvider;
	private final Provider<RequestInterceptor> interceptorProvider;
	private final Provider<ErrorHandler> errorHandlerProvider;
	private final Provider<Client> clientProvider;

	/**
	 * The asserts catch a null argument only when assertions are enabled; otherwise the failure
	 * appears in get.
	 */
	public DataClientModule_ProvideClientApiFactory(DataClientModule module,
			Provider<IClientConfig> configProvider,
			Provider<RestAdapter.Log> logProvider,
			Provider<Converter> converterProvider,
			Provider<RequestInterceptor> interceptorProvider,
			Provider<ErrorHandler> errorHandlerProvider,
			Provider<Client> clientProvider)
	{
		assert module != null;
		this.module = module;
		assert configProvider != null;
		this.configProvider = configProvider;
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
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public static Factory<ClientApi> create(DataClientModule module,
			Provider<IClientConfig> configProvider,
			Provider<RestAdapter.Log> logProvider,
			Provider<Converter> converterProvider,
			Provider<RequestInterceptor> interceptorProvider,
			Provider<ErrorHandler> errorHandlerProvider,
			Provider<Client> clientProvider)
	{
		return new DataClientModule_ProvideClientApiFactory(module,
				configProvider, logProvider, converterProvider,
				interceptorProvider, errorHandlerProvider, clientProvider);
	}

	/**
	 * Each call pulls all six providers in parameter order and builds a new adapter; any caching
	 * comes from the provider that wraps this factory.
	 */
	@Override
	public ClientApi get()
	{
		ClientApi provided = module.provideClientApi(configProvider.get(),
				logProvider.get(), converterProvider.get(),
				interceptorProvider.get(), errorHandlerProvider.get(),
				clientProvider.get());
		// Rejecting null makes a faulty provider method fail at injection time rather than at the
		// first request.
		if (provided == null)
		{
			throw new NullPointerException(
					"Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}
}
