/*
 * Dagger members injector that fills LocalFileUtil's mContext and mUid from the two providers it
 * is built with. create is the factory, and injectMembers calls get on each provider every time it
 * runs.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets LocalFileUtil's injected fields: the application context and the current user id.
 */
public final class LocalFileUtil_MembersInjector implements MembersInjector<LocalFileUtil> {
  private final Provider<Context> mContextProvider;
  private final Provider<Long> mUidProvider;

  public LocalFileUtil_MembersInjector(Provider<Context> mContextProvider, Provider<Long> mUidProvider) {
    this.mContextProvider = mContextProvider;
    this.mUidProvider = mUidProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<LocalFileUtil> create(Provider<Context> mContextProvider, Provider<Long> mUidProvider) {
    return new LocalFileUtil_MembersInjector(mContextProvider, mUidProvider);
  }

  @Override
  public void injectMembers(LocalFileUtil instance) {
    // A null instance is refused with an explicit NullPointerException before either provider is
    // asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    // The uid provider is asked only after the context provider has supplied mContext.
    instance.mUid = mUidProvider.get();
  }
}
