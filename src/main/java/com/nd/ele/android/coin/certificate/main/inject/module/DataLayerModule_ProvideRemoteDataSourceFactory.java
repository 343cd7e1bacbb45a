/*
 * Factory that calls DataLayerModule.provideRemoteDataSource on every get and rejects a null
 * result; DaggerProAppComponent wraps it in a ScopedProvider so the call happens once per
 * component.
 */
package com.nd.ele.android.coin.certificate.main.inject.module;

import com.nd.ele.android.coin.certificate.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideRemoteDataSourceFactory implements Factory<DataLayer.RemoteDataSource> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideRemoteDataSourceFactory(DataLayerModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<DataLayer.RemoteDataSource> create(DataLayerModule module) {
        return new DataLayerModule_ProvideRemoteDataSourceFactory(module);
    }

    @Override
    public DataLayer.RemoteDataSource get() {
        DataLayer.RemoteDataSource provided = module.provideRemoteDataSource();
        // A null from the module becomes a NullPointerException here, instead of reaching the
        // injected presenter.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
