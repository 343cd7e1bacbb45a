/*
 * Supplies the RestAdapter.Log from DataClientModule.providerLog. Each get returns a new logger
 * object; only one is kept per component because the component wraps this factory in a
 * ScopedProvider.
 */
package com.nd.ele.collection.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class DataClientModule_ProviderLogFactory implements Factory<RestAdapter.Log>
{
	private final DataClientModule module;

	public DataClientModule_ProviderLogFactory(DataClientModule module)
	{
		assert module != null;
		this.module = module;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public static Factory<RestAdapter.Log> create(DataClientModule module)
	{
		return new DataClientModule_ProviderLogFactory(module);
	}

	@Override
	public RestAdapter.Log get()
	{
		RestAdapter.Log provided = module.providerLog();
		// A null logger becomes a NullPointerException rather than being passed on to the adapter.
		if (provided == null)
		{
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}
}
