/*
 * Wraps DataClientModule.provideErrorHandler as a Factory. get delegates to the module each time,
 * so a fresh BasicErrorHandler is made per call unless this factory is scoped elsewhere. A null
 * result throws NullPointerException instead of being injected.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class DataClientModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
  private final DataClientModule module;

  public DataClientModule_ProvideErrorHandlerFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
		if (Boolean.FALSE) {
		    System.out.println(Hack.class);
		}
  }

  public static Factory<ErrorHandler> create(DataClientModule module) {  
    return new DataClientModule_ProvideErrorHandlerFactory(module);
  }

  @Override
  public ErrorHandler get() {  
    ErrorHandler result = module.provideErrorHandler();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
