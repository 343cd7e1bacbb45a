/*
 * Fills a DirectoryListActivity's injectable fields. The parent injector sets the base-activity
 * members first. Then navigator comes from the DentryNavigator provider, and netDiskSdk comes from
 * the provider named transmitManagerProvider, which supplies a NetdiskSdk. The static create
 * method only wraps the constructor.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.ui.presenter.DentryNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectoryListActivityInjector implements MembersInjector<DirectoryListActivity> {
  private final MembersInjector<NetdiskBaseActivity> parentInjector;
  private final Provider<DentryNavigator> presenterProvider;
  private final Provider<NetdiskSdk> transmitManagerProvider;

  public DirectoryListActivityInjector(
      MembersInjector<NetdiskBaseActivity> parentInjector,
      Provider<DentryNavigator> presenterProvider,
      Provider<NetdiskSdk> transmitManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument fails
    // later, at the first injectMembers call.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert transmitManagerProvider != null;
    this.transmitManagerProvider = transmitManagerProvider;
  }

  public static MembersInjector<DirectoryListActivity> create(
      MembersInjector<NetdiskBaseActivity> parentInjector,
      Provider<DentryNavigator> presenterProvider,
      Provider<NetdiskSdk> transmitManagerProvider) {
    return new DirectoryListActivityInjector(parentInjector, presenterProvider, transmitManagerProvider);
  }

  @Override
  public void injectMembers(DirectoryListActivity instance) {
    // A null target is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled before the two subclass fields.
    parentInjector.injectMembers(instance);
    instance.navigator = presenterProvider.get();
    instance.netDiskSdk = transmitManagerProvider.get();
  }
}
