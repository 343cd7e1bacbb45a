/*
 * Factory that hands out the client config from DataClientModule.provideConfig, calling that
 * method again on each get instead of caching the result.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import com.nd.hy.android.sdp.qa.service.protocol.IClientConfig;

/**
 * Wraps provideConfig: the server base URL looked up from EleQaConfig.
 */
public final class DataClientModule_ProvideConfigFactory
    implements Factory<IClientConfig> {
  private final DataClientModule module;

  public DataClientModule_ProvideConfigFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IClientConfig get() {  
    // A null config fails here at once with NullPointerException instead of being injected.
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
