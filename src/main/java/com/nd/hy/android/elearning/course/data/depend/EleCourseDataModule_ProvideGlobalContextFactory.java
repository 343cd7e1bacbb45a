/*
 * Adapts the module's provideGlobalContext method to a Dagger Factory, calling it again on every
 * get(). A null Context is refused with a NullPointerException, so the failure surfaces here
 * rather than later while the ClientApi is being built.
 */
package com.nd.hy.android.elearning.course.data.depend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class EleCourseDataModule_ProvideGlobalContextFactory implements Factory<Context> {
  private final EleCourseDataModule module;

  public EleCourseDataModule_ProvideGlobalContextFactory(EleCourseDataModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Context get() {
    Context provided = module.provideGlobalContext();
    // Null is rejected because the providing module method is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(EleCourseDataModule module) {
    return new EleCourseDataModule_ProvideGlobalContextFactory(module);
  }
}
