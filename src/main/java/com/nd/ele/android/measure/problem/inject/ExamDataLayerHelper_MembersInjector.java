/*
 * Fills ExamDataLayerHelper's injected field. It first runs an injector for the enum supertype,
 * then sets mDataLayer from a DataLayer provider. DaggerProAppComponent builds it through create,
 * passing a no-op supertype injector and a scoped DataLayer provider.
 */
package com.nd.ele.android.measure.problem.inject;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamDataLayerHelper_MembersInjector implements MembersInjector<ExamDataLayerHelper> {
  private final MembersInjector<Enum<ExamDataLayerHelper>> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public ExamDataLayerHelper_MembersInjector(
      MembersInjector<Enum<ExamDataLayerHelper>> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // These asserts only check anything when the JVM runs with assertions enabled; otherwise a
    // null provider shows up later as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ExamDataLayerHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs before this class's own field is set, so subclass values are
    // written last.
    supertypeInjector.injectMembers(instance);
    // get is called on every injection; with the ScopedProvider supplied by DaggerProAppComponent,
    // each call returns the same DataLayer.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<ExamDataLayerHelper> create(
      MembersInjector<Enum<ExamDataLayerHelper>> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new ExamDataLayerHelper_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
