/*
 * Dagger members injector for PlatformServiceManager. The static create builds it from an injector
 * for the enum supertype and a ClientApi provider. injectMembers runs the supertype injection
 * first and then fills the mClientApi field from the provider.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlatformServiceManager_MembersInjector implements MembersInjector<PlatformServiceManager> {
  private final MembersInjector<Enum<PlatformServiceManager>> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public PlatformServiceManager_MembersInjector(
      MembersInjector<Enum<PlatformServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<PlatformServiceManager> create(
    MembersInjector<Enum<PlatformServiceManager>> supertypeInjector,
    Provider<ClientApi> mClientApiProvider) { 
    return new PlatformServiceManager_MembersInjector(supertypeInjector, mClientApiProvider);
  }

  @Override
  public void injectMembers(PlatformServiceManager instance) {
    // A null target is rejected before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection, so whether instances share one ClientApi depends
    // on the provider's scoping.
    instance.mClientApi = mClientApiProvider.get();
  }
}
