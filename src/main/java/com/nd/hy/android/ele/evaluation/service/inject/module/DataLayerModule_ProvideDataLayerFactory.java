/*
 * Produces a DataLayer by first getting the evaluation service from its provider and then handing
 * it to DataLayerModule.provideDataLayer. The factory keeps no instance, so any sharing depends on
 * the scoped providers that wrap it and feed it.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.EvaluationService> evaluationServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.EvaluationService> evaluationServiceProvider) {  
    assert module != null;
    this.module = module;
    assert evaluationServiceProvider != null;
    this.evaluationServiceProvider = evaluationServiceProvider;
		if (Boolean.FALSE) {
		    System.out.println(Hack.class);
		}
  }

  public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.EvaluationService> evaluationServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, evaluationServiceProvider);
  }

  @Override
  public DataLayer get() {  
    // When the service provider is scoped, as in DaggerProAppComponent, repeated get calls reuse
    // one service even though each call builds a new DataLayer.
    DataLayer result = module.provideDataLayer(evaluationServiceProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
