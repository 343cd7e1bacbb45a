/*
 * Produces the transport Client by delegating each get to DataClientModule.provideClient. create
 * simply calls the constructor.
 */
package com.nd.hy.android.e.exam.center.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory  implements Factory<Client> {
  private final DataClientModule module;
  
  public DataClientModule_ProvideClientFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }


  @Override
  public Client get() {  
    Client provided = module.provideClient();
    // A null from the module becomes a NullPointerException here rather than reaching whoever
    // asked for the Client.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(DataClientModule module) {  
    return new DataClientModule_ProvideClientFactory(module);
  }
}
