/*
 * Factory that builds a DataLayer by taking a service from the given provider and passing it to
 * DataLayerModule.provideDataLayer. A null result is rejected with a NullPointerException because
 * the method is not marked @Nullable.
 */
package com.nd.hy.android.search.tag.inject.module;

import com.nd.hy.android.search.tag.service.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.EleSearchTagService> eleSearchTagServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(
      DataLayerModule module,
      Provider<DataLayer.EleSearchTagService> eleSearchTagServiceProvider) {  
    assert module != null;
    this.module = module;
    assert eleSearchTagServiceProvider != null;
    this.eleSearchTagServiceProvider = eleSearchTagServiceProvider;
  }

  public static Factory<DataLayer> create(
      DataLayerModule module,
      Provider<DataLayer.EleSearchTagService> eleSearchTagServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(
        module, eleSearchTagServiceProvider);
  }

  @Override
  public DataLayer get() {  
    // The service is fetched from the provider on each call; in DaggerProAppComponent that
    // provider is scoped, so any DataLayer built here gets the same EleSearchTagManager.
    DataLayer provided = module.provideDataLayer(eleSearchTagServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
