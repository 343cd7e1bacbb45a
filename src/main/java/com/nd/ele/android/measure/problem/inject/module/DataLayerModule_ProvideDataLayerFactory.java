/*
 * Implements Dagger's Factory for the DataLayer binding. It holds the module and one Provider per
 * service, and each get() fetches the three services and passes them to provideDataLayer. Nothing
 * is cached here, so every get() calls the module again.
 */
package com.nd.ele.android.measure.problem.inject.module;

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
    // These non-null checks run only when the JVM has assertions enabled; otherwise a null
    // argument is stored and only fails once get() uses it.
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

  /**
   * Each provider is called once per get(), in the order of the module method's parameters. A null
   * result becomes a NullPointerException instead of being returned.
   */
  @Override
  public DataLayer get() {  
    DataLayer provided =
        module.provideDataLayer(problemServiceProvider.get(), examServiceProvider.get(), resGatewayServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static alternative to the constructor, typed as Factory so callers depend only on the
   * interface.
   */
  public static Factory<DataLayer> create(
      DataLayerModule module,
      Provider<DataLayer.ProblemService> problemServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider,
      Provider<DataLayer.ResGatewayService> resGatewayServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, problemServiceProvider, examServiceProvider, resGatewayServiceProvider);
  }
}
