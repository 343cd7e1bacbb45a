/*
 * Creates the evaluation service by calling DataLayerModule.provideEvaluationService on each get,
 * which yields a new EvaluationManager every time; a null result raises NullPointerException.
 * DaggerProAppComponent wraps this factory in a scoped provider, so within that component it runs
 * once.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideEvaluationServiceFactory implements Factory<DataLayer.EvaluationService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideEvaluationServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
		if (Boolean.FALSE) {
		    System.out.println(Hack.class);
		}
  }

  public static Factory<DataLayer.EvaluationService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideEvaluationServiceFactory(module);
  }

  @Override
  public DataLayer.EvaluationService get() {  
    DataLayer.EvaluationService result = module.provideEvaluationService();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
