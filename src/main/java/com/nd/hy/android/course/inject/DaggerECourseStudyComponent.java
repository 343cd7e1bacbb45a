/*
 * Wires the course-study injection graph. A Builder collects the client, config and view modules,
 * filling in a default instance for any not supplied. The private constructor turns these modules
 * into providers and member injectors. initialize creates the StudyClientApi provider for
 * BaseManager, plus the view-policy and user-record-policy providers for CourseStudyActivity, so
 * the two inject methods only delegate to injectors prepared once. Each inject call fills the
 * given object's fields from those providers.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.service.BaseManager;
import com.nd.hy.android.platform.course.core.service.BaseManager_MembersInjector;
import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity_MembersInjector;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerECourseStudyComponent implements ECourseStudyComponent {
  private Provider<StudyClientApi> provideClientProvider;

  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private Provider<ICourseStudyPolicy> provideViewPolicyProvider;

  private Provider<IUserRecordPolicy> provideUserRecordPolicyProvider;

  private MembersInjector<CourseStudyActivity> courseStudyActivityMembersInjector;

  private DaggerECourseStudyComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static ECourseStudyComponent create() {  
    return builder().build();
  }

  private void initialize(final Builder builder) {  

    // The client and config factories keep their module and call its provider method on every get,
    // so neither caches the object it returns.
    this.provideClientProvider = ECourseClientModule_ProvideClientFactory.create(builder.eCourseClientModule);

    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientProvider);

    this.provideViewPolicyProvider = ECourseViewModule_ProvideViewPolicyFactory.create(builder.eCourseViewModule);

    this.provideUserRecordPolicyProvider = ECourseConfigModule_ProvideUserRecordPolicyFactory.create(builder.eCourseConfigModule);

    // Combines a no-op injector with the view-policy and user-record-policy providers into the
    // activity's member injector.
    this.courseStudyActivityMembersInjector = CourseStudyActivity_MembersInjector.create(MembersInjectors.noOp(), provideViewPolicyProvider, provideUserRecordPolicyProvider);
  }

  @Override
  public void inject(BaseManager baseManager) {
    baseManagerMembersInjector.injectMembers(baseManager);
  }

  @Override
  public void inject(CourseStudyActivity courseStudyActivity) {
    courseStudyActivityMembersInjector.injectMembers(courseStudyActivity);
  }

  public static final class Builder {
    private ECourseClientModule eCourseClientModule;
  
    private ECourseConfigModule eCourseConfigModule;
  
    private ECourseViewModule eCourseViewModule;
  
    private Builder() {  
    }
  
    /**
     * Any module left unset gets a default instance here, so create() works without configuring
     * anything.
     */
    public ECourseStudyComponent build() {  
      if (eCourseClientModule == null) {
        this.eCourseClientModule = new ECourseClientModule();
      }
      if (eCourseConfigModule == null) {
        this.eCourseConfigModule = new ECourseConfigModule();
      }
      if (eCourseViewModule == null) {
        this.eCourseViewModule = new ECourseViewModule();
      }
      return new DaggerECourseStudyComponent(this);
    }
  
    /**
     * Each setter rejects null with a NullPointerException naming the module; a module passed in
     * replaces the default that build would otherwise create.
     */
    public Builder eCourseClientModule(ECourseClientModule eCourseClientModule) {
      if (eCourseClientModule == null) {
        throw new NullPointerException("eCourseClientModule");
      }
      this.eCourseClientModule = eCourseClientModule;
      return this;
    }
  
    public Builder eCourseConfigModule(ECourseConfigModule eCourseConfigModule) {
      if (eCourseConfigModule == null) {
        throw new NullPointerException("eCourseConfigModule");
      }
      this.eCourseConfigModule = eCourseConfigModule;
      return this;
    }
  
    public Builder eCourseViewModule(ECourseViewModule eCourseViewModule) {
      if (eCourseViewModule == null) {
        throw new NullPointerException("eCourseViewModule");
      }
      this.eCourseViewModule = eCourseViewModule;
      return this;
    }
  }
}
