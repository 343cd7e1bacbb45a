/*
 * Dagger factory that supplies DataLayer.QaService. Each get call invokes
 * DataLayerModule.provideQaService, which creates a new QaManager, with no caching here. A null
 * result raises a NullPointerException rather than being returned.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideQaServiceFactory
    implements Factory<DataLayer.QaService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideQaServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.QaService get() {  
    DataLayer.QaService provided = module.provideQaService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static form of the constructor.
   */
  public static Factory<DataLayer.QaService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideQaServiceFactory(module);
  }
}
