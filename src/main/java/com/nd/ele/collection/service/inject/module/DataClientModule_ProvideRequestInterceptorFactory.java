/*
 * Delegates to DataClientModule.provideRequestInterceptor for the interceptor that attaches the
 * app-key header to each request. Every get creates a fresh interceptor, and the component's
 * ScopedProvider keeps the first one.
 */
package com.nd.ele.collection.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class DataClientModule_ProvideRequestInterceptorFactory implements
		Factory<RequestInterceptor>
{
	private final DataClientModule module;

	public DataClientModule_ProvideRequestInterceptorFactory(
			DataClientModule module)
	{
		assert module != null;
		this.module = module;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public static Factory<RequestInterceptor> create(DataClientModule module)
	{
		return new DataClientModule_ProvideRequestInterceptorFactory(module);
	}

	@Override
	public RequestInterceptor get()
	{
		RequestInterceptor provided = module.provideRequestInterceptor();
		// A null from the module is rejected at once with a NullPointerException, so the adapter
		// is never built with a missing interceptor.
		if (provided == null)
		{
			throw new NullPointerException(
					"Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}
}
