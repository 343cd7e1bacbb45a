/*
 * Builds the dependency graph that gives CourseServiceManager its ClientApi. Builder takes the
 * required EleCourseDataModule, and build() creates the component, which runs initialize(). That
 * method chains factories so the context, request-interceptor and HTTP-client providers feed the
 * ClientApi factory. Each provider is wrapped in a ScopedProvider, so its module method runs once
 * per component and the result is reused. inject() then passes the scoped ClientApi provider to
 * CourseServiceManager's members injector.
 */
package com.nd.hy.android.elearning.course.data.depend;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.store.CourseServiceManager;
import com.nd.hy.android.elearning.course.data.store.CourseServiceManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProEleDataComponent implements ProEleDataComponent {
  private Provider<Context> provideGlobalContextProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Client> provideOkHttpClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private MembersInjector<CourseServiceManager> courseServiceManagerMembersInjector;

  private DaggerProEleDataComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignment matters here. The context, interceptor and client providers must exist
   * before the ClientApi factory is created, because that factory captures them as constructor
   * arguments and would otherwise receive null providers.
   */
  private void initialize(final Builder builder) {

    this.provideGlobalContextProvider =
        ScopedProvider.create(
            EleCourseDataModule_ProvideGlobalContextFactory.create(builder.eleCourseDataModule));

    this.provideRequestInterceptorProvider =
        ScopedProvider.create(
            EleCourseDataModule_ProvideRequestInterceptorFactory.create(
                builder.eleCourseDataModule));

    this.provideOkHttpClientProvider =
        ScopedProvider.create(
            EleCourseDataModule_ProvideOkHttpClientFactory.create(builder.eleCourseDataModule));

    this.provideClientApiProvider =
        ScopedProvider.create(
            EleCourseDataModule_ProvideClientApiFactory.create(
                builder.eleCourseDataModule,
                provideGlobalContextProvider,
                provideRequestInterceptorProvider,
                provideOkHttpClientProvider));

    // Passing MembersInjectors.noOp() means nothing is injected for supertypes. Only the ClientApi
    // member, taken from the scoped provider, is wired.
    this.courseServiceManagerMembersInjector =
        CourseServiceManager_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideClientApiProvider);
  }

  /**
   * Fills the given instance's injectable members, and repeated calls on one component hand out
   * the same scoped ClientApi.
   */
  @Override
  public void inject(CourseServiceManager courseServiceManager) {
    courseServiceManagerMembersInjector.injectMembers(courseServiceManager);
  }

  public static final class Builder {
    private EleCourseDataModule eleCourseDataModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Fails early when no module was supplied, because every factory that initialize creates reads
     * builder.eleCourseDataModule.
     */
    public ProEleDataComponent build() {
      if (eleCourseDataModule == null) {
        throw new IllegalStateException("eleCourseDataModule must be set");
      }
      return new DaggerProEleDataComponent(this);
    }

    /**
     * Rejecting null here makes the error point at this setter instead of showing up later in
     * build().
     */
    public Builder eleCourseDataModule(EleCourseDataModule eleCourseDataModule) {
      if (eleCourseDataModule == null) {
        throw new NullPointerException("eleCourseDataModule");
      }
      this.eleCourseDataModule = eleCourseDataModule;
      return this;
    }
  }
}
