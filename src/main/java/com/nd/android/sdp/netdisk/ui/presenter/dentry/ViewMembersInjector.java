/*
 * Dagger members injector that fills DentryNavigatorImpl.netDiskSdk, the field the loaders and
 * creators in this package call through view.netDiskSdk. create builds an instance, and
 * injectMembers forwards to injectSdk.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewMembersInjector implements MembersInjector<DentryNavigatorImpl> {
    private final Provider<NetdiskSdk> sdkProvider;

    public ViewMembersInjector(Provider<NetdiskSdk> sdkProvider) {
        // The assert runs only when assertions are enabled. Otherwise a null provider is stored
        // and fails with NullPointerException at the first injection.
        assert sdkProvider != null;
        this.sdkProvider = sdkProvider;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<DentryNavigatorImpl> create(Provider<NetdiskSdk> sdkProvider) {
        return new ViewMembersInjector(sdkProvider);
    }

    public void injectSdk(DentryNavigatorImpl instance) {
        // A null target throws before the provider is asked. Otherwise provider.get() is called on
        // each injection, so which sdk instance each navigator gets depends on the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.netDiskSdk = this.sdkProvider.get();
        }
    }

    @Override
    public void injectMembers(DentryNavigatorImpl instance) {
        injectSdk(instance);
    }
}
