/*
 * Fills the three injectable fields of a BaseManager from providers given at construction. create
 * builds an injector. Each injectMembers call then takes one value from each provider and writes
 * it straight into the package-private fields, so a manager holds whatever its provider returned
 * at that moment.
 */
package com.nd.hy.android.e.exam.center.data.service.manager;

import com.nd.hy.android.e.exam.center.data.service.api.ClientApi;
import com.nd.hy.android.e.exam.center.data.service.api.ExamClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<ClientApi> mApiProvider;
  private final Provider<ExamClientApi> mExamClientApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(Provider<ClientApi> mApiProvider, Provider<ExamClientApi> mExamClientApiProvider, Provider<RestAdapter.Log> mLogProvider) {
      // These null checks run only when Java assertions are enabled; otherwise a null provider is
      // stored and fails only when get is called.
      assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
      assert mExamClientApiProvider != null;
    this.mExamClientApiProvider = mExamClientApiProvider;
      assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  public static MembersInjector<BaseManager> create(Provider<ClientApi> mApiProvider, Provider<ExamClientApi> mExamClientApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
      return new BaseManager_MembersInjector(mApiProvider, mExamClientApiProvider, mLogProvider);
  }

  @Override
  public void injectMembers(BaseManager instance) {  
    // A null target is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mApi = mApiProvider.get();
    instance.mExamClientApi = mExamClientApiProvider.get();
    instance.mLog = mLogProvider.get();
  }
}
