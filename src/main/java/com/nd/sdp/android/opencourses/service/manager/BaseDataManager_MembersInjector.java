/*
 * Dagger members injector for BaseDataManager. It keeps one provider per field, and on each
 * injectMembers call it asks each provider for a value. It writes the ClientApi to the static
 * BaseDataManager.mApi and the log to the given instance.
 */
package com.nd.sdp.android.opencourses.service.manager;

import com.nd.sdp.android.opencourses.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseDataManager_MembersInjector implements MembersInjector<BaseDataManager> {
  private final Provider<ClientApi> mApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseDataManager_MembersInjector(Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails at get() inside injectMembers.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<BaseDataManager> create(Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    return new BaseDataManager_MembersInjector(mApiProvider, mLogProvider);
  }

  @Override
  public void injectMembers(BaseDataManager instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseDataManager.mApi = mApiProvider.get();
    instance.mLog = mLogProvider.get();
  }
}
