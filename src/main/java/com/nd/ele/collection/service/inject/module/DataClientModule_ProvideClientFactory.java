/*
 * Hands out the HTTP client from DataClientModule.provideClient. Each get calls the module again,
 * so reuse of one client comes only from the ScopedProvider the component wraps around this
 * factory.
 */
package com.nd.ele.collection.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client>
{
	private final DataClientModule module;

	public DataClientModule_ProvideClientFactory(DataClientModule module)
	{
		assert module != null;
		this.module = module;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public static Factory<Client> create(DataClientModule module)
	{
		return new DataClientModule_ProvideClientFactory(module);
	}

	@Override
	public Client get()
	{
		Client provided = module.provideClient();
		// A null from the module becomes a NullPointerException here, so consumers never receive
		// null.
		if (provided == null)
		{
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}
}
