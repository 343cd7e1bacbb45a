/*
 * Fills the mExamCenterService field of a DataLayerHelper from a provider. injectMembers rejects a
 * null target, runs the supertype injector, and then stores whatever the provider returns at that
 * moment. DaggerProAppComponent builds one of these through create.
 */
package com.nd.hy.android.e.exam.center.main.view.inject;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataLayerHelper_MembersInjector implements MembersInjector<DataLayerHelper> {
  private final MembersInjector<Enum<DataLayerHelper>> supertypeInjector;
  private final Provider<DataLayer.ExamCenterService> mExamCenterServiceProvider;

  public DataLayerHelper_MembersInjector(MembersInjector<Enum<DataLayerHelper>> supertypeInjector,
      Provider<DataLayer.ExamCenterService> mExamCenterServiceProvider) {
    // Asserts only check when assertions are enabled; otherwise a null argument is stored and only
    // fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mExamCenterServiceProvider != null;
    this.mExamCenterServiceProvider = mExamCenterServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(DataLayerHelper instance) {
    // A null target is rejected before the supertype injector runs, so no injection is done at
    // all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again; under the component's scoped provider every helper gets
    // the same service object.
    instance.mExamCenterService = mExamCenterServiceProvider.get();
  }

  public static MembersInjector<DataLayerHelper> create(
      MembersInjector<Enum<DataLayerHelper>> supertypeInjector,
      Provider<DataLayer.ExamCenterService> mExamCenterServiceProvider) {
    return new DataLayerHelper_MembersInjector(supertypeInjector, mExamCenterServiceProvider);
  }
}
