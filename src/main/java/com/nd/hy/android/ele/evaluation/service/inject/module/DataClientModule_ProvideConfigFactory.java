/*
 * Adapts DataClientModule.provideConfig to a Factory. Every get call asks the module again,
 * producing a new IClientConfig each time, and a null result becomes a NullPointerException. The
 * base URL itself is resolved later, when the config is queried.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.hy.android.ele.evaluation.service.protocol.IClientConfig;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataClientModule_ProvideConfigFactory implements Factory<IClientConfig> {
  private final DataClientModule module;

  public DataClientModule_ProvideConfigFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
		if (Boolean.FALSE) {
		    System.out.println(Hack.class);
		}
  }

  public static Factory<IClientConfig> create(DataClientModule module) {  
    return new DataClientModule_ProvideConfigFactory(module);
  }

  @Override
  public IClientConfig get() {  
    IClientConfig result = module.provideConfig();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
