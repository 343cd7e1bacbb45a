/*
 * Dagger factory that yields the AppFactory by calling appFactory() on the module it was built
 * with.
 */
package com.nd.sdf.activityui.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActModule_AppFactoryFactory implements Factory<AppFactory> {
  private final ActModule module;

  public ActModule_AppFactoryFactory(ActModule module) {
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  public static Factory<AppFactory> create(ActModule module) {
    return new ActModule_AppFactoryFactory(module);
  }

  @Override
  public AppFactory get() {
    // checkNotNull throws NullPointerException with this message if the provider returns null, so
    // callers never receive null.
    return Preconditions.checkNotNull(module.appFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
