/*
 * Produces the adapter log sink by calling DataClientModule.providerLog on each get. create is a
 * static shortcut to the constructor.
 */
package com.nd.hy.android.e.exam.center.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class DataClientModule_ProviderLogFactory  implements Factory<RestAdapter.Log> {
  private final DataClientModule module;
  
  public DataClientModule_ProviderLogFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }


  @Override
  public RestAdapter.Log get() {  
    RestAdapter.Log provided = module.providerLog();
    // A null log from the module is turned into a NullPointerException here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter.Log> create(DataClientModule module) {  
    return new DataClientModule_ProviderLogFactory(module);
  }
}
