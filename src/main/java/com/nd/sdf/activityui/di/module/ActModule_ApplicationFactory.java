/*
 * Dagger factory that hands out the Application by delegating to ActModule.application() on the
 * stored module.
 */
package com.nd.sdf.activityui.di.module;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActModule_ApplicationFactory implements Factory<Application> {
  private final ActModule module;

  public ActModule_ApplicationFactory(ActModule module) {
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
    assert module != null;
    this.module = module;
  }

  public static Factory<Application> create(ActModule module) {
    return new ActModule_ApplicationFactory(module);
  }

  @Override
  public Application get() {
    // A null Application from the module becomes a NullPointerException carrying this message
    // instead of being returned.
    return Preconditions.checkNotNull(module.application(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
