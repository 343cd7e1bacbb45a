/*
 * Fills the injected field of FileListAdapter_List.FileViewHolder: injectMembers passes the holder
 * to the DentryViewHolder injector first, then sets netDiskManager to a NetdiskSdk obtained from
 * the provider on each call.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileViewHolderMembersInjector implements MembersInjector<FileListAdapter_List.FileViewHolder> {
  private final MembersInjector<IFileAdapter.DentryViewHolder> superInjector;

  private final Provider<NetdiskSdk> transmitManagerProvider;

  public FileViewHolderMembersInjector(MembersInjector<IFileAdapter.DentryViewHolder> superInjector, Provider<NetdiskSdk> transmitManagerProvider) {
    // Asserts only take effect with Java assertions enabled, so otherwise a null argument is
    // stored and surfaces later in injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert transmitManagerProvider != null;
    this.transmitManagerProvider = transmitManagerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<FileListAdapter_List.FileViewHolder> create(MembersInjector<IFileAdapter.DentryViewHolder> superInjector, Provider<NetdiskSdk> transmitManagerProvider) {
    return new FileViewHolderMembersInjector(superInjector, transmitManagerProvider);
  }

  @Override
  public void injectMembers(FileListAdapter_List.FileViewHolder instance) {
    // A null holder is rejected with a message before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.netDiskManager = transmitManagerProvider.get();
  }
}
