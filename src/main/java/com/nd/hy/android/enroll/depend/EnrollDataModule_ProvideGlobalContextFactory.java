/*
 * Dagger factory that hands out the application context stored in EnrollDataModule, returning the
 * same object on every get().
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class EnrollDataModule_ProvideGlobalContextFactory implements Factory<Context> {
  private final EnrollDataModule module;

  public EnrollDataModule_ProvideGlobalContextFactory(EnrollDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Context get() {  
    Context provided = module.provideGlobalContext();
    // A module built with a context whose getApplicationContext() returned null fails here rather
    // than at the places that use the context.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(EnrollDataModule module) {  
    return new EnrollDataModule_ProvideGlobalContextFactory(module);
  }
}
