/*
 * Factory that builds a DataLayer by pulling one ProblemService, ExamService and ResGatewayService
 * from its providers and passing them to DataLayerModule.provideDataLayer. It keeps no built
 * instance itself, so any sharing of the result depends on whatever wraps this factory. The null
 * check turns a null module result into an immediate NullPointerException.
 */
package com.nd.hy.android.ele.exam.view.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;

  private final Provider<DataLayer.ProblemService> problemServiceProvider;

  private final Provider<DataLayer.ExamService> examServiceProvider;

  private final Provider<DataLayer.ResGatewayService> resGatewayServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(
      DataLayerModule module,
      Provider<DataLayer.ProblemService> problemServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider,
      Provider<DataLayer.ResGatewayService> resGatewayServiceProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument surfaces
    // later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert problemServiceProvider != null;
    this.problemServiceProvider = problemServiceProvider;
    assert examServiceProvider != null;
    this.examServiceProvider = examServiceProvider;
    assert resGatewayServiceProvider != null;
    this.resGatewayServiceProvider = resGatewayServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {
    // Each call asks all three providers again, in problem, exam, gateway order, which matches the
    // parameter order of provideDataLayer.
    DataLayer provided =
        module.provideDataLayer(
            problemServiceProvider.get(), examServiceProvider.get(), resGatewayServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point with the same arguments as the constructor.
   */
  public static Factory<DataLayer> create(
      DataLayerModule module,
      Provider<DataLayer.ProblemService> problemServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider,
      Provider<DataLayer.ResGatewayService> resGatewayServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(
        module, problemServiceProvider, examServiceProvider, resGatewayServiceProvider);
  }
}
