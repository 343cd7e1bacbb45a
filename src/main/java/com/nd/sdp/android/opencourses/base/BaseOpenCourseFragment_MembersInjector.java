/*
 * Dagger members injector for BaseOpenCourseFragment, mirroring the activity injector. It keeps a
 * parent-class injector and a DataLayer provider. For a non-null instance, injectMembers runs the
 * parent injection and then sets mDataLayer from the provider. It rejects a null instance with
 * NullPointerException.
 */
package com.nd.sdp.android.opencourses.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseOpenCourseFragment_MembersInjector implements MembersInjector<BaseOpenCourseFragment> {
  private final MembersInjector<BaseEleFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  /**
   * The null checks are asserts, so they take effect only when assertions are enabled.
   */
  public BaseOpenCourseFragment_MembersInjector(MembersInjector<BaseEleFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<BaseOpenCourseFragment> create(MembersInjector<BaseEleFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
      return new BaseOpenCourseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseOpenCourseFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A fresh provider.get() call is made for each injected fragment.
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
