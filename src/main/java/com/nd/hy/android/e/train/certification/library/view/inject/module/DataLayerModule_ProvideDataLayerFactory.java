/*
 * Factory that exposes the module's provideDataLayer method as a Provider. Each get() first pulls
 * a service from the injected provider, passes it to the module and rejects a null result. It does
 * no caching itself, so sharing one instance depends on the ScopedProvider the component wraps
 * around it.
 */
package com.nd.hy.android.e.train.certification.library.view.inject.module;

import com.nd.hy.e.train.certification.data.service.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
    private final DataLayerModule module;
    private final Provider<DataLayer.TrainCertificationService> trainCertificationServiceProvider;

    public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.TrainCertificationService> trainCertificationServiceProvider) {
        assert module != null;
        this.module = module;
        assert trainCertificationServiceProvider != null;
        this.trainCertificationServiceProvider = trainCertificationServiceProvider;
    }

    public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.TrainCertificationService> trainCertificationServiceProvider) {
        return new DataLayerModule_ProvideDataLayerFactory(module, trainCertificationServiceProvider);
    }

    @Override
    public DataLayer get() {
        // Because the service comes from its own provider, every DataLayer built here wraps the
        // same service object whenever that provider is scoped.
        DataLayer provided = module.provideDataLayer(trainCertificationServiceProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
