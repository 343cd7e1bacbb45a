/*
 * Dagger members injector that fills the policy fields of CourseStudyActivity. create builds it
 * from the base-class injector and two providers. injectMembers first runs the BaseToolbarActivity
 * injection and then sets mCourseStudyPolicy and mUserRecordPolicy from their providers. The
 * injector holds only the three final references it gets at construction.
 */
package com.nd.hy.android.platform.course.core.views;

import com.nd.hy.android.platform.course.core.views.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseStudyActivity_MembersInjector implements MembersInjector<CourseStudyActivity> {
  private final MembersInjector<BaseToolbarActivity> supertypeInjector;
  private final Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider;
  private final Provider<IUserRecordPolicy> mUserRecordPolicyProvider;

  public CourseStudyActivity_MembersInjector(
      MembersInjector<BaseToolbarActivity> supertypeInjector,
      Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider,
      Provider<IUserRecordPolicy> mUserRecordPolicyProvider) {
    // Java asserts run only when assertions are enabled. Otherwise a null argument is stored here
    // and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCourseStudyPolicyProvider != null;
    this.mCourseStudyPolicyProvider = mCourseStudyPolicyProvider;
    assert mUserRecordPolicyProvider != null;
    this.mUserRecordPolicyProvider = mUserRecordPolicyProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<CourseStudyActivity> create(MembersInjector<BaseToolbarActivity> supertypeInjector, Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider, Provider<IUserRecordPolicy> mUserRecordPolicyProvider) {
    return new CourseStudyActivity_MembersInjector(supertypeInjector, mCourseStudyPolicyProvider, mUserRecordPolicyProvider);
  }

  @Override
  public void injectMembers(CourseStudyActivity instance) {
    // The null check comes before any injection, so a null target never gets partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are injected first, so base-class state is in place before the
    // subclass fields. Each get() returns whatever the provider's scope yields, which may be a new
    // or a shared instance.
    supertypeInjector.injectMembers(instance);
    instance.mCourseStudyPolicy = mCourseStudyPolicyProvider.get();
    instance.mUserRecordPolicy = mUserRecordPolicyProvider.get();
  }
}
