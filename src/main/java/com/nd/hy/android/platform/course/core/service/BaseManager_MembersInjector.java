/*
 * A Dagger members injector that fills BaseManager.mApi from a StudyClientApi provider. create
 * wraps the provider, and each injectMembers call asks the provider for a fresh value.
 */
package com.nd.hy.android.platform.course.core.service;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<StudyClientApi> mApiProvider;

  public BaseManager_MembersInjector(Provider<StudyClientApi> mApiProvider) {  
    // Enforced only when the JVM runs with assertions enabled; otherwise a null provider fails at
    // injection time.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<BaseManager> create(Provider<StudyClientApi> mApiProvider) {    return new BaseManager_MembersInjector(mApiProvider);
  }

  @Override
  public void injectMembers(BaseManager instance) {    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mApi = mApiProvider.get();
  }
}
