/*
 * Gives an uploading-list view holder its dependencies through dagger's MembersInjector contract,
 * using a supertype injector plus an sdk provider supplied at construction.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills an UploadingAdapter.UploadingViewHolder: the view holder's own members first, then its transmitManager from
 * the sdk provider.
 */
public final class UploadingViewHolderInjector implements MembersInjector<UploadingAdapter.UploadingViewHolder> {
  private final MembersInjector<RecyclerView.ViewHolder> viewHolderInjector;
  private final Provider<NetdiskSdk> sdkProvider;

  public UploadingViewHolderInjector(
      MembersInjector<RecyclerView.ViewHolder> viewHolderInjector,
      Provider<NetdiskSdk> sdkProvider) {
    // These asserts only run when Java assertions are enabled; otherwise null arguments are
    // accepted here and only fail later, in injectMembers.
    assert viewHolderInjector != null;
    this.viewHolderInjector = viewHolderInjector;
    assert sdkProvider != null;
    this.sdkProvider = sdkProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<UploadingAdapter.UploadingViewHolder> create(
      MembersInjector<RecyclerView.ViewHolder> viewHolderInjector,
      Provider<NetdiskSdk> sdkProvider) {
    // Every caller in DaggerNetDiskComponent passes MembersInjectors.noOp() as the supertype
    // injector.
    return new UploadingViewHolderInjector(viewHolderInjector, sdkProvider);
  }

  @Override
  public void injectMembers(UploadingAdapter.UploadingViewHolder instance) {
    // A null target is rejected before either injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    viewHolderInjector.injectMembers(instance);
    // The component wraps this provider in ScopedProvider, so each holder receives the same
    // NetdiskSdk instance.
    instance.transmitManager = sdkProvider.get();
  }

}
