/*
 * Injects an UploadingActivity's fields. injectActivity first runs the injector for
 * NetdiskBaseTranslucentActivity, then fills transmitManager from the NetdiskSdk provider and
 * presenter from the TransmitPresenter provider. The static create method is the entry point, and
 * the instance keeps the three collaborators for every later injection.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class UploadingActivity_MembersInjector implements MembersInjector {
  private final MembersInjector<NetdiskBaseTranslucentActivity> baseMembersInjector;
  private final Provider<NetdiskSdk> netDiskManagerProvider;
  private final Provider<TransmitPresenter> presenterProvider;

  public UploadingActivity_MembersInjector(
      MembersInjector<NetdiskBaseTranslucentActivity> baseMembersInjector,
      Provider<NetdiskSdk> netDiskManagerProvider,
      Provider<TransmitPresenter> presenterProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored and fails later inside injectActivity.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert netDiskManagerProvider != null;
    this.netDiskManagerProvider = netDiskManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<UploadingActivity> create(
      MembersInjector<NetdiskBaseTranslucentActivity> baseMembersInjector,
      Provider<NetdiskSdk> netDiskManagerProvider,
      Provider<TransmitPresenter> presenterProvider) {
    return new UploadingActivity_MembersInjector(baseMembersInjector, netDiskManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // This raw injectMembers casts its argument, so passing anything other than an
    // UploadingActivity throws ClassCastException.
    injectActivity((UploadingActivity) instance);
  }

  public void injectActivity(UploadingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are injected before this class's own fields, and each injection calls get() on
    // both providers again.
    baseMembersInjector.injectMembers(instance);
    instance.transmitManager = netDiskManagerProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
