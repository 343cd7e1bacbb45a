/*
 * Produces the ErrorHandler for the adapters by calling DataClientModule.provideErrorHandler on
 * each get. create is a static equivalent of the constructor.
 */
package com.nd.hy.android.e.exam.center.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class DataClientModule_ProvideErrorHandlerFactory  implements Factory<ErrorHandler> {
  private final DataClientModule module;
  
  public DataClientModule_ProvideErrorHandlerFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }


  @Override
  public ErrorHandler get() {  
    ErrorHandler provided = module.provideErrorHandler();
    // A null handler from the module is rejected here with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ErrorHandler> create(DataClientModule module) {  
    return new DataClientModule_ProvideErrorHandlerFactory(module);
  }
}
