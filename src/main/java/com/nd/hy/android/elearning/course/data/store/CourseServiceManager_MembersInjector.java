/*
 * Sets CourseServiceManager's client API field from a provider, after first running the injector
 * for its enum supertype.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseServiceManager_MembersInjector
        implements MembersInjector<CourseServiceManager> {
  private final MembersInjector<Enum<CourseServiceManager>> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public CourseServiceManager_MembersInjector(
      MembersInjector<Enum<CourseServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    // These asserts only run when Java assertions are enabled. Without them a null argument is
    // stored and fails later, at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
  }

  public static MembersInjector<CourseServiceManager> create(
      MembersInjector<Enum<CourseServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    return new CourseServiceManager_MembersInjector(supertypeInjector, mClientApiProvider);
  }

  @Override
  public void injectMembers(CourseServiceManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs before the field is set. Each call asks the provider again, so the
    // provider's scope decides whether the same API object is reused.
    supertypeInjector.injectMembers(instance);
    instance.mClientApi = mClientApiProvider.get();
  }
}
