/*
 * Dagger members injector for ShareServiceManager. injectMembers first runs the supertype injector
 * and then sets the mClientApi field from its provider. It calls the provider's get() on every
 * injection.
 */
package com.nd.hy.android.share.request;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareServiceManager_MembersInjector implements MembersInjector<ShareServiceManager> {
  private final MembersInjector<Enum<ShareServiceManager>> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public ShareServiceManager_MembersInjector(
      MembersInjector<Enum<ShareServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {  
    // These asserts only run when assertions are enabled. Otherwise a null argument is stored and
    // fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<ShareServiceManager> create(
      MembersInjector<Enum<ShareServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    return new ShareServiceManager_MembersInjector(supertypeInjector, mClientApiProvider);
  }

  @Override
  public void injectMembers(ShareServiceManager instance) {
    // A null instance is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mClientApi = mClientApiProvider.get();
  }
}
