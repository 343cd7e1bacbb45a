/*
 * Factory that supplies the Retrofit logger by calling DataModule.providerLog on every get, with
 * no dependencies to resolve and no caching.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class DataModule_ProviderLogFactory implements Factory<RestAdapter.Log> {
    private final DataModule module;

    public DataModule_ProviderLogFactory(DataModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RestAdapter.Log get() {
        RestAdapter.Log provided = module.providerLog();
        // A null logger from the module is rejected with a NullPointerException instead of being
        // passed on to the RestAdapter builders.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RestAdapter.Log> create(DataModule module) {
        return new DataModule_ProviderLogFactory(module);
    }
}
