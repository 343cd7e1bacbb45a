/*
 * Fills the injected field of a FileListAdapter: injectMembers first hands the instance to the
 * injector for the RecyclerView.Adapter supertype, then sets dentryHelper to a TransmitDentryCache
 * taken from the provider on each call.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.android.sdp.netdisk.data.cache.TransmitDentryCache;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListAdapterMembersInjector implements MembersInjector<FileListAdapter> {
  private final MembersInjector<RecyclerView.Adapter<IFileAdapter.DentryViewHolder>> superInjector;

  private final Provider<TransmitDentryCache> repositoryProvider;

  public FileListAdapterMembersInjector(MembersInjector<RecyclerView.Adapter<IFileAdapter.DentryViewHolder>> superInjector, Provider<TransmitDentryCache> repositoryProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null injector or
    // provider is stored and fails later inside injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<FileListAdapter> create(MembersInjector<RecyclerView.Adapter<IFileAdapter.DentryViewHolder>> superInjector, Provider<TransmitDentryCache> repositoryProvider) {
    return new FileListAdapterMembersInjector(superInjector, repositoryProvider);
  }

  @Override
  public void injectMembers(FileListAdapter instance) {
    // A null instance fails at once with a message, rather than deeper inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.dentryHelper = repositoryProvider.get();
  }
}
