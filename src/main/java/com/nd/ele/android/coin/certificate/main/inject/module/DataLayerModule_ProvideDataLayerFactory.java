/*
 * Factory that produces a DataLayer by asking its provider for a remote data source and handing it
 * to DataLayerModule.provideDataLayer. It adds a null check but does no caching of its own.
 */
package com.nd.ele.android.coin.certificate.main.inject.module;

import com.nd.ele.android.coin.certificate.data.service.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
    private final DataLayerModule module;
    private final Provider<DataLayer.RemoteDataSource> remoteDataSourceProvider;

    public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
        Provider<DataLayer.RemoteDataSource> remoteDataSourceProvider) {
        assert module != null;
        this.module = module;
        assert remoteDataSourceProvider != null;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    public static Factory<DataLayer> create(DataLayerModule module,
        Provider<DataLayer.RemoteDataSource> remoteDataSourceProvider) {
        return new DataLayerModule_ProvideDataLayerFactory(module, remoteDataSourceProvider);
    }

    @Override
    public DataLayer get() {
        // Each call invokes the module again, so a fresh DataLayer comes back every time; only the
        // source instance can be shared, and only if remoteDataSourceProvider caches it.
        DataLayer provided = module.provideDataLayer(remoteDataSourceProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
