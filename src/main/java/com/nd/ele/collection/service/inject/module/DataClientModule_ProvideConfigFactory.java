/*
 * Supplies the endpoint configuration by delegating to DataClientModule.provideConfig. The
 * component wraps this factory in a ScopedProvider, so only the first get reaches the module.
 */
package com.nd.ele.collection.service.inject.module;

import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataClientModule_ProvideConfigFactory implements Factory<IClientConfig>
{
	private final DataClientModule module;

	public DataClientModule_ProvideConfigFactory(DataClientModule module)
	{
		assert module != null;
		this.module = module;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public static Factory<IClientConfig> create(DataClientModule module)
	{
		return new DataClientModule_ProvideConfigFactory(module);
	}

	@Override
	public IClientConfig get()
	{
		IClientConfig provided = module.provideConfig();
		// A null config fails here with a NullPointerException instead of reaching
		// provideClientApi, which calls getBaseUrl on it.
		if (provided == null)
		{
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}
}
