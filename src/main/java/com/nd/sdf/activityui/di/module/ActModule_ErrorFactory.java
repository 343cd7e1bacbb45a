/*
 * Dagger factory that supplies the IError handler built by ActModule.error(), refusing a null
 * result.
 */
package com.nd.sdf.activityui.di.module;

import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActModule_ErrorFactory implements Factory<IError> {
  private final ActModule module;

  public ActModule_ErrorFactory(ActModule module) {
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
    assert module != null;
    this.module = module;
  }

  public static Factory<IError> create(ActModule module) {
    return new ActModule_ErrorFactory(module);
  }

  @Override
  public IError get() {
    // checkNotNull turns a null handler into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.error(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
