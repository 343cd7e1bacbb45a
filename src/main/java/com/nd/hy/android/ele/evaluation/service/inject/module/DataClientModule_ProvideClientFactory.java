/*
 * Adapts DataClientModule.provideClient to a Factory: each get call asks the module for a client
 * and throws NullPointerException if it returns null. Nothing is cached here, so each call yields
 * a new UcClient unless a scoped wrapper sits around this factory.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client> {
  private final DataClientModule module;

  public DataClientModule_ProvideClientFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
		if (Boolean.FALSE) {
		    System.out.println(Hack.class);
		}
  }

  public static Factory<Client> create(DataClientModule module) {  
    return new DataClientModule_ProvideClientFactory(module);
  }

  @Override
  public Client get() {  
    Client result = module.provideClient();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
