/*
 * Dagger Factory whose get() returns the application context stored in EleSearchDataModule,
 * throwing NullPointerException if the module returns null.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EleSearchDataModule_ProvideGlobalContextFactory implements Factory<Context> {
  private final EleSearchDataModule module;

  public EleSearchDataModule_ProvideGlobalContextFactory(EleSearchDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Context get() {  
    Context provided = module.provideGlobalContext();
    // The provides method is not marked @Nullable, so a null is rejected here and callers never
    // receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(EleSearchDataModule module) {  
    return new EleSearchDataModule_ProvideGlobalContextFactory(module);
  }
}
