/*
 * Produces a DataLayer by taking both services from their providers and passing them to
 * DataLayerModule.provideDataLayer. get asks each provider again on every call, so the services
 * are shared only because the component makes those providers scoped. If the module returns null,
 * get throws a NullPointerException instead of returning it.
 */
package com.nd.hy.android.e.exam.center.main.view.inject.module;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.ExamCenterService> examCenterServiceProvider;
  private final Provider<DataLayer.ExamService> examServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
      Provider<DataLayer.ExamCenterService> examCenterServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider) {
    assert module != null;
    this.module = module;
    assert examCenterServiceProvider != null;
    this.examCenterServiceProvider = examCenterServiceProvider;
    assert examServiceProvider != null;
    this.examServiceProvider = examServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {
    // Java evaluates arguments left to right, so the ExamCenterService provider runs before the
    // ExamService provider.
    DataLayer provided = module.provideDataLayer(examCenterServiceProvider.get(), examServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The component wraps the returned factory in a ScopedProvider, so later requests reuse the
   * first DataLayer built.
   */
  public static Factory<DataLayer> create(DataLayerModule module,
      Provider<DataLayer.ExamCenterService> examCenterServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(module, examCenterServiceProvider, examServiceProvider);
  }
}
