/*
 * Supplies IUserRecordPolicy by calling ECourseConfigModule.provideUserRecordPolicy on every get,
 * which builds a fresh anonymous policy each time; a null result fails with a
 * NullPointerException.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;

import dagger.internal.Factory;

public final class ECourseConfigModule_ProvideUserRecordPolicyFactory implements Factory<IUserRecordPolicy> {
  private final ECourseConfigModule module;

  public ECourseConfigModule_ProvideUserRecordPolicyFactory(ECourseConfigModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public IUserRecordPolicy get() {  
    IUserRecordPolicy provided = module.provideUserRecordPolicy();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry the component uses when it wires the activity's user-record policy.
   */
  public static Factory<IUserRecordPolicy> create(ECourseConfigModule module) {  
    return new ECourseConfigModule_ProvideUserRecordPolicyFactory(module);
  }
}
