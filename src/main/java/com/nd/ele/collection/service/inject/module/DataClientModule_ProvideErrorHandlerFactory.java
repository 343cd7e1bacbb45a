/*
 * Gets the REST adapter's error handler from DataClientModule.provideErrorHandler. This factory
 * caches nothing: each get asks the module for a new BasicErrorHandler, so sharing one instance
 * depends on the component's ScopedProvider.
 */
package com.nd.ele.collection.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class DataClientModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler>
{
	private final DataClientModule module;

	public DataClientModule_ProvideErrorHandlerFactory(DataClientModule module)
	{
		assert module != null;
		this.module = module;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public static Factory<ErrorHandler> create(DataClientModule module)
	{
		return new DataClientModule_ProvideErrorHandlerFactory(module);
	}

	@Override
	public ErrorHandler get()
	{
		ErrorHandler provided = module.provideErrorHandler();
		// A null handler is reported as a NullPointerException here rather than being passed on to
		// the adapter.
		if (provided == null)
		{
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}
}
