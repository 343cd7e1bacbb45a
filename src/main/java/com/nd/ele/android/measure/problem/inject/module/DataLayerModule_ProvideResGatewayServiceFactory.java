/*
 * Implements Dagger's Factory for the ResGatewayService binding. Every get() delegates to
 * DataLayerModule.provideResGatewayService, and nothing is cached in this class.
 */
package com.nd.ele.android.measure.problem.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideResGatewayServiceFactory implements Factory<DataLayer.ResGatewayService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideResGatewayServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * A null from the module method is rejected with NullPointerException, so callers never receive
   * a null ResGatewayService.
   */
  @Override
  public DataLayer.ResGatewayService get() {  
    DataLayer.ResGatewayService provided = module.provideResGatewayService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.ResGatewayService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideResGatewayServiceFactory(module);
  }
}
