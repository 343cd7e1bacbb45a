/*
 * Factory that returns DataClientModule.provideConfig() on each get call. Each call gives a new
 * config object that still reads its base URL from EleActConfig when asked. A null result becomes
 * a NullPointerException, and create just calls the constructor.
 */
package com.nd.sdp.ele.act.service.inject.module;

import com.nd.sdp.ele.act.service.protocol.IClientConfig;

import dagger.internal.Factory;

public final class DataClientModule_ProvideConfigFactory implements Factory<IClientConfig> {
  private final DataClientModule module;

  public DataClientModule_ProvideConfigFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public IClientConfig get() {  
    IClientConfig provided = module.provideConfig();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IClientConfig> create(DataClientModule module) {  
    return new DataClientModule_ProvideConfigFactory(module);
  }
}
