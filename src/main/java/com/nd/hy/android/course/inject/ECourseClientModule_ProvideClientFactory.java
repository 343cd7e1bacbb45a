/*
 * Supplies StudyClientApi by asking ECourseClientModule again on each get call, and turns a null
 * result into a NullPointerException.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.service.StudyClientApi;

import dagger.internal.Factory;

public final class ECourseClientModule_ProvideClientFactory implements Factory<StudyClientApi> {
  private final ECourseClientModule module;

  public ECourseClientModule_ProvideClientFactory(ECourseClientModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public StudyClientApi get() {  
    StudyClientApi provided = module.provideClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry the component uses to wrap its client module when it wires BaseManager.
   */
  public static Factory<StudyClientApi> create(ECourseClientModule module) {  
    return new ECourseClientModule_ProvideClientFactory(module);
  }
}
