/*
 * Dagger factory that produces the DataLayer. Each get call first asks the QaService provider for
 * a service, then passes it to DataLayerModule.provideDataLayer. The service therefore has to be
 * resolvable before any DataLayer can be built. Nothing is cached here, and a null result from the
 * module raises a NullPointerException rather than being returned.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory
    implements Factory<DataLayer> {
  private final DataLayerModule module;
  /**
   * Supplies the service passed into each DataLayer this factory builds.
   */
  private final Provider<DataLayer.QaService> qaServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(
      DataLayerModule module,
      Provider<DataLayer.QaService> qaServiceProvider) {  
    // These checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert qaServiceProvider != null;
    this.qaServiceProvider = qaServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {  
    // Resolving the service happens inside this call, so a failure in the service provider
    // surfaces here.
    DataLayer provided = module.provideDataLayer(qaServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static form of the constructor, taking the same arguments.
   */
  public static Factory<DataLayer> create(
      DataLayerModule module,
      Provider<DataLayer.QaService> qaServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, qaServiceProvider);
  }
}
