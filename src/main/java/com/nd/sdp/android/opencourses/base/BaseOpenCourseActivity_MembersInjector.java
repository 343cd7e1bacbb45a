/*
 * Dagger members injector for BaseOpenCourseActivity. It is built through create with an injector
 * for the parent class and a DataLayer provider. injectMembers first runs the parent injection and
 * then assigns mDataLayer from the provider. It can write the protected field directly because
 * both classes share a package.
 */
package com.nd.sdp.android.opencourses.base;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseOpenCourseActivity_MembersInjector implements MembersInjector<BaseOpenCourseActivity> {
  private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  /**
   * These asserts run only when JVM assertions are enabled; otherwise null arguments are stored
   * without complaint.
   */
  public BaseOpenCourseActivity_MembersInjector(MembersInjector<BaseEleCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<BaseOpenCourseActivity> create(MembersInjector<BaseEleCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
      return new BaseOpenCourseActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseOpenCourseActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
