/*
 * Fills the mClientApi field of an EleSearchServiceManager from a Provider<ClientApi>, so the
 * manager gets whatever instance the provider returns at injection time.
 */
package com.nd.hy.ele.android.search.request;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EleSearchServiceManager_MembersInjector implements MembersInjector<EleSearchServiceManager> {
  private final Provider<ClientApi> mClientApiProvider;

  public EleSearchServiceManager_MembersInjector(Provider<ClientApi> mClientApiProvider) {  
    // Asserts fire only when the JVM runs with assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<EleSearchServiceManager> create(Provider<ClientApi> mClientApiProvider) {  
      return new EleSearchServiceManager_MembersInjector(mClientApiProvider);
  }

  @Override
  public void injectMembers(EleSearchServiceManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection call.
    instance.mClientApi = mClientApiProvider.get();
  }

}
