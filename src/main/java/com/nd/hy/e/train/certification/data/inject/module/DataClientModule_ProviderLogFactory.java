/*
 * Factory that delegates to DataClientModule.providerLog. Each get returns a new logcat-backed
 * RestAdapter.Log, and a null from the module throws a NullPointerException.
 */
package com.nd.hy.e.train.certification.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class DataClientModule_ProviderLogFactory implements Factory<RestAdapter.Log> {
	private final DataClientModule module;

	public DataClientModule_ProviderLogFactory(DataClientModule module) {
		assert module != null;
		this.module = module;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public RestAdapter.Log get() {
		RestAdapter.Log provided = module.providerLog();
		// The success path sits in an else branch here, but it behaves the same as the sibling
		// factories.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return provided;
		}
	}

	public static Factory<RestAdapter.Log> create(DataClientModule module) {
		return new DataClientModule_ProviderLogFactory(module);
	}
}
