/*
 * Dagger module that provides a singleton remote data source backed by RemoteRepository, and a
 * DataLayer built on top of that source.
 */
package com.nd.ele.android.coin.certificate.main.inject.module;

import com.nd.ele.android.coin.certificate.data.service.DataLayer;
import com.nd.ele.android.coin.certificate.data.service.repository.RemoteRepository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataLayerModule {

    @Provides
    @Singleton
    public DataLayer.RemoteDataSource provideRemoteDataSource() {
        return new RemoteRepository();
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.RemoteDataSource remoteDataSource) {
        return new DataLayer(remoteDataSource);
    }
}
