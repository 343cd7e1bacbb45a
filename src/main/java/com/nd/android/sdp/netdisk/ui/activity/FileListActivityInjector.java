/*
 * Fills a FileListActivity's injectable fields. The parent injector sets the base-activity members
 * first. Then presenter comes from the DentryActionPresenter provider, and netDiskSdk comes from
 * transmitManagerProvider, which yields a NetdiskSdk. create is only a static wrapper around the
 * constructor.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.ui.presenter.DentryActionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListActivityInjector implements MembersInjector<FileListActivity> {
  private final MembersInjector<NetdiskBaseActivity> parentInjector;
  private final Provider<DentryActionPresenter> presenterProvider;
  private final Provider<NetdiskSdk> transmitManagerProvider;

  public FileListActivityInjector(
      MembersInjector<NetdiskBaseActivity> parentInjector,
      Provider<DentryActionPresenter> presenterProvider,
      Provider<NetdiskSdk> transmitManagerProvider) {
    // Checked only when Java assertions are on; otherwise a null argument fails later, at the
    // first injection.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert transmitManagerProvider != null;
    this.transmitManagerProvider = transmitManagerProvider;
  }

  public static MembersInjector<FileListActivity> create(
      MembersInjector<NetdiskBaseActivity> parentInjector,
      Provider<DentryActionPresenter> presenterProvider,
      Provider<NetdiskSdk> transmitManagerProvider) {
    return new FileListActivityInjector(parentInjector, presenterProvider, transmitManagerProvider);
  }

  @Override
  public void injectMembers(FileListActivity instance) {
    // A null target is refused before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.netDiskSdk = transmitManagerProvider.get();
  }
}
