/*
 * Factory that returns the search tag service from DataLayerModule.provideExamService, calling the
 * module on each get and rejecting a null result.
 */
package com.nd.hy.android.search.tag.inject.module;

import com.nd.hy.android.search.tag.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideExamServiceFactory implements Factory<DataLayer.EleSearchTagService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideExamServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
  }

  public static Factory<DataLayer.EleSearchTagService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideExamServiceFactory(module);
  }

  @Override
  public DataLayer.EleSearchTagService get() {  
    // Each call makes a new EleSearchTagManager; DaggerProAppComponent wraps this factory in
    // ScopedProvider so that only one instance is kept.
    DataLayer.EleSearchTagService provided = module.provideExamService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
