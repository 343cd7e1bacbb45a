/*
 * Exposes the module's stored application context as a Dagger factory. Each get returns that same
 * object, and a null context is turned into a NullPointerException.
 */
package com.nd.hy.android.share.request.depend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class EleShareDataModule_ProvideGlobalContextFactory implements Factory<Context> {

  private final EleShareDataModule module;

  public EleShareDataModule_ProvideGlobalContextFactory(EleShareDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Context get() {  
    Context provided = module.provideGlobalContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equal to calling the constructor, typed as Factory<Context>.
   */
  public static Factory<Context> create(EleShareDataModule module) {  
    return new EleShareDataModule_ProvideGlobalContextFactory(module);
  }
}
