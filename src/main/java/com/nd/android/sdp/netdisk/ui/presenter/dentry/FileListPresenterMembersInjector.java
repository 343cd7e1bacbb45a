/*
 * Dagger members injector that fills FileListPresenterImpl's package-private netDiskSdk field from
 * a Provider. injectMembers delegates to injectFields, which calls get on the provider on every
 * injection. Whether presenters share one NetdiskSdk therefore depends on the provider.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListPresenterMembersInjector
        implements MembersInjector<FileListPresenterImpl> {

    private final Provider<NetdiskSdk> netDiskSdkProvider;

    public FileListPresenterMembersInjector(Provider<NetdiskSdk> netDiskSdkProvider) {
        // The assert runs only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later in injectFields.
        assert netDiskSdkProvider != null;
        this.netDiskSdkProvider = netDiskSdkProvider;
    }

    public static MembersInjector<FileListPresenterImpl> create(
            Provider<NetdiskSdk> netDiskSdkProvider) {
        return new FileListPresenterMembersInjector(netDiskSdkProvider);
    }

    @Override
    public void injectMembers(FileListPresenterImpl instance) {
        injectFields(instance);
    }

    public void injectFields(FileListPresenterImpl instance) {
        // A null instance is rejected before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.netDiskSdk = netDiskSdkProvider.get();
    }
}
