/*
 * Delegates to DataClientModule.provideConverter for the JSON converter handed to the REST
 * adapter. The factory keeps only the module reference and builds a new converter on each get
 * unless a scoped provider wraps it.
 */
package com.nd.ele.collection.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.converter.Converter;

public final class DataClientModule_ProvideConverterFactory implements Factory<Converter>
{
	private final DataClientModule module;

	public DataClientModule_ProvideConverterFactory(DataClientModule module)
	{
		assert module != null;
		this.module = module;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public static Factory<Converter> create(DataClientModule module)
	{
		return new DataClientModule_ProvideConverterFactory(module);
	}

	@Override
	public Converter get()
	{
		Converter provided = module.provideConverter();
		// A null converter is refused with a NullPointerException before it can reach the adapter
		// builder.
		if (provided == null)
		{
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}
}
