/*
 * Dagger factory that supplies the IActivityOperator from ActModule.operator(), failing rather
 * than returning null.
 */
package com.nd.sdf.activityui.di.module;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActModule_OperatorFactory implements Factory<IActivityOperator> {
  private final ActModule module;

  public ActModule_OperatorFactory(ActModule module) {
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
    assert module != null;
    this.module = module;
  }

  public static Factory<IActivityOperator> create(ActModule module) {
    return new ActModule_OperatorFactory(module);
  }

  @Override
  public IActivityOperator get() {
    // checkNotNull throws NullPointerException with this message when the module gives back a null
    // operator.
    return Preconditions.checkNotNull(module.operator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
