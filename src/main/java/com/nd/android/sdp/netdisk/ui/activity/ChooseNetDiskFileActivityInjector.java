/*
 * Fills the injectable fields of a ChooseNetDiskFileActivity. injectMembers first hands the
 * instance to the base-activity injector, then sets localFileUtil from its provider. The
 * constructor's asserts check for null arguments only when Java assertions are enabled.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseNetDiskFileActivityInjector implements MembersInjector<ChooseNetDiskFileActivity> {
  private final MembersInjector<NetdiskBaseActivity> parentInjector;
  private final Provider<LocalFileUtil> localFileUtilProvider;

  public ChooseNetDiskFileActivityInjector(
      MembersInjector<NetdiskBaseActivity> parentInjector,
      Provider<LocalFileUtil> localFileUtilProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert localFileUtilProvider != null;
    this.localFileUtilProvider = localFileUtilProvider;
  }

  public static MembersInjector<ChooseNetDiskFileActivity> create(
      MembersInjector<NetdiskBaseActivity> parentInjector,
      Provider<LocalFileUtil> localFileUtilProvider) {
    return new ChooseNetDiskFileActivityInjector(parentInjector, localFileUtilProvider);
  }

  @Override
  public void injectMembers(ChooseNetDiskFileActivity instance) {
    // A null instance is rejected before either injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled before the subclass field is set.
    parentInjector.injectMembers(instance);
    instance.localFileUtil = localFileUtilProvider.get();
  }
}
