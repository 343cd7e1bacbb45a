/*
 * Factory that supplies the ResGatewayService. Each get() calls
 * DataLayerModule.provideResGatewayService, which builds a new ResGatewayManager, and the factory
 * keeps no reference to the result.
 */
package com.nd.hy.android.ele.exam.view.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideResGatewayServiceFactory
        implements Factory<DataLayer.ResGatewayService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideResGatewayServiceFactory(DataLayerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataLayer.ResGatewayService get() {
        DataLayer.ResGatewayService provided = module.provideResGatewayService();
        // Guards the non-nullable binding: a null result throws here, so code receiving a
        // ResGatewayService can rely on it being non-null.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DataLayer.ResGatewayService> create(DataLayerModule module) {
        return new DataLayerModule_ProvideResGatewayServiceFactory(module);
    }
}
