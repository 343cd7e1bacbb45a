/*
 * Adapts ECourseViewModule to Dagger's Factory so the injector can obtain an ICourseStudyPolicy.
 * Each get() asks the module for the policy, and since provideViewPolicy builds a new object, each
 * call returns a fresh policy.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class ECourseViewModule_ProvideViewPolicyFactory implements Factory<ICourseStudyPolicy> {
  private final ECourseViewModule module;

  public ECourseViewModule_ProvideViewPolicyFactory(ECourseViewModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ICourseStudyPolicy get() {
    ICourseStudyPolicy provided = module.provideViewPolicy();
    // The provider method is not marked nullable, so a null result is rejected here rather than
    // passed to the injector.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ICourseStudyPolicy> create(ECourseViewModule module) {
    return new ECourseViewModule_ProvideViewPolicyFactory(module);
  }
}
