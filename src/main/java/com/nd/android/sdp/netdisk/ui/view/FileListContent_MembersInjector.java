/*
 * Fills the injectable fields of a FileListContent view. create or the constructor stores one
 * injector for the FrameLayout supertype and two providers. injectMembers first lets the supertype
 * injector run, then sets mPresenter and mNetDiskSdk from the providers. Every injectMembers call
 * asks the providers again.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.widget.FrameLayout;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListContent_MembersInjector implements MembersInjector<FileListContent> {
  private final MembersInjector<FrameLayout> supertypeInjector;
  private final Provider<FileListViewPresenter> mPresenterProvider;
  private final Provider<NetdiskSdk> mNetDiskSdkProvider;

  public FileListContent_MembersInjector(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<FileListViewPresenter> mPresenterProvider,
      Provider<NetdiskSdk> mNetDiskSdkProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mNetDiskSdkProvider != null;
    this.mNetDiskSdkProvider = mNetDiskSdkProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<FileListContent> create(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<FileListViewPresenter> mPresenterProvider,
      Provider<NetdiskSdk> mNetDiskSdkProvider) {
    return new FileListContent_MembersInjector(
        supertypeInjector, mPresenterProvider, mNetDiskSdkProvider);
  }

  @Override
  public void injectMembers(FileListContent instance) {
    // A null view is rejected before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
    instance.mNetDiskSdk = mNetDiskSdkProvider.get();
  }
}
