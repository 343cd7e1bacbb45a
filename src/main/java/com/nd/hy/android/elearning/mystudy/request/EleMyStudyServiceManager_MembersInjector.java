/*
 * Dagger injector that assigns EleMyStudyServiceManager's mClientApi and mServiceClientApi from
 * their providers. The fields are package-private, so this class in the same package can write
 * them directly.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class EleMyStudyServiceManager_MembersInjector
    implements MembersInjector<EleMyStudyServiceManager> {
    {
        if (Boolean.FALSE) {
        System.out.println(Hack.class);
        }
    }

  private final Provider<ClientApi> mClientApiProvider;
  private final Provider<ServiceClientApi> mServiceClientApiProvider;

  @SuppressWarnings("unchecked")
  public EleMyStudyServiceManager_MembersInjector(
      Provider<ClientApi> mClientApiProvider,
      Provider<ServiceClientApi> mServiceClientApiProvider) {
    // The asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // accepted here and fails later in injectMembers.
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    assert mServiceClientApiProvider != null;
    this.mServiceClientApiProvider = mServiceClientApiProvider;
  }

  public static MembersInjector<EleMyStudyServiceManager> create(
      Provider<ClientApi> mClientApiProvider,
      Provider<ServiceClientApi> mServiceClientApiProvider) {
    return new EleMyStudyServiceManager_MembersInjector(
        mClientApiProvider, mServiceClientApiProvider);
  }

  @Override
  public void injectMembers(EleMyStudyServiceManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether instances are shared depends on the
    // provider's scope.
    instance.mClientApi = mClientApiProvider.get();
    instance.mServiceClientApi = mServiceClientApiProvider.get();
  }
}
