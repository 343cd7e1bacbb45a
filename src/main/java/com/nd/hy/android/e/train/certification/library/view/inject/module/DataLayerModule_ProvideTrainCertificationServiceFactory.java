/*
 * Factory that exposes the module's provideTrainCertificationService method as a Provider. It
 * calls the module on every get() and throws NullPointerException on a null result; caching is
 * left to the component's ScopedProvider.
 */
package com.nd.hy.android.e.train.certification.library.view.inject.module;

import com.nd.hy.e.train.certification.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideTrainCertificationServiceFactory implements Factory<DataLayer.TrainCertificationService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideTrainCertificationServiceFactory(DataLayerModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<DataLayer.TrainCertificationService> create(DataLayerModule module) {
        return new DataLayerModule_ProvideTrainCertificationServiceFactory(module);
    }

    @Override
    public DataLayer.TrainCertificationService get() {
        DataLayer.TrainCertificationService provided = module.provideTrainCertificationService();
        // A null result fails here, where the service is created, rather than later in the code
        // that receives it.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
