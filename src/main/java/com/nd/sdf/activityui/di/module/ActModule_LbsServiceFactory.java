/*
 * Dagger factory that returns the SDK's ILBSService by calling lbsService() on the module passed
 * at construction.
 */
package com.nd.sdf.activityui.di.module;

import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActModule_LbsServiceFactory implements Factory<ILBSService> {
  private final ActModule module;

  public ActModule_LbsServiceFactory(ActModule module) {
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
    assert module != null;
    this.module = module;
  }

  public static Factory<ILBSService> create(ActModule module) {
    return new ActModule_LbsServiceFactory(module);
  }

  @Override
  public ILBSService get() {
    // If the SDK factory yields no LBS service, this throws NullPointerException with the message
    // rather than returning null.
    return Preconditions.checkNotNull(module.lbsService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
