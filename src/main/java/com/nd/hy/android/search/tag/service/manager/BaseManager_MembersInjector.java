/*
 * Dagger members injector that fills BaseManager's mApi and mLog fields from two providers. create
 * is a static factory returning a new injector.
 */
package com.nd.hy.android.search.tag.service.manager;

import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<ClientApi> mApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  /**
   * These null checks use assert, so they take effect only when assertions are enabled at runtime.
   */
  public BaseManager_MembersInjector(Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;  
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;  
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseManager instance) {  
    // A null target fails at once with NullPointerException instead of leaving the fields unset.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");  
    }  
    // Each call takes a fresh get from each provider; whether the same instance comes back depends
    // on the provider's scope.
    instance.mApi = mApiProvider.get();  
    instance.mLog = mLogProvider.get();  
  }

  public static MembersInjector<BaseManager> create(Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {
    return new BaseManager_MembersInjector(mApiProvider, mLogProvider);
  }
}
