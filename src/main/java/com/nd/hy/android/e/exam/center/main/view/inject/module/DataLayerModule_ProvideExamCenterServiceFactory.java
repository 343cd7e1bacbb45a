/*
 * Turns DataLayerModule.provideExamCenterService into a Factory. Each get calls the module once
 * and returns the result, throwing NullPointerException on null. The component caches the service
 * by wrapping this factory in a ScopedProvider.
 */
package com.nd.hy.android.e.exam.center.main.view.inject.module;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideExamCenterServiceFactory implements Factory<DataLayer.ExamCenterService> {
  private final DataLayerModule module;

  /**
   * With assertions disabled a null module is stored anyway, and get then fails with a
   * NullPointerException.
   */
  public DataLayerModule_ProvideExamCenterServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.ExamCenterService get() {
    DataLayer.ExamCenterService provided = module.provideExamCenterService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.ExamCenterService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideExamCenterServiceFactory(module);
  }
}
