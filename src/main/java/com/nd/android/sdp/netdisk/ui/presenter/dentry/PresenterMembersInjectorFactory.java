/*
 * Dagger members injector that fills NetDiskPresenter's context, sdk and localFileUtil fields from
 * three Providers. create builds an injector from the providers, and injectMembers delegates to
 * injectFields, which calls get on each provider every time. Whether presenters share these
 * objects therefore depends on the providers. The sdk field set here is the one
 * CreateDentryOnSubscribe reads directly.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterMembersInjectorFactory
        implements MembersInjector<NetDiskPresenter> {

    private final Provider<Context> contextProvider;
    private final Provider<NetdiskSdk> netDiskSdkProvider;
    private final Provider<LocalFileUtil> localFileUtilProvider;

    public PresenterMembersInjectorFactory(Provider<Context> contextProvider,
                                           Provider<NetdiskSdk> netDiskSdkProvider,
                                           Provider<LocalFileUtil> localFileUtilProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // kept and fails on its first get.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert netDiskSdkProvider != null;
        this.netDiskSdkProvider = netDiskSdkProvider;
        assert localFileUtilProvider != null;
        this.localFileUtilProvider = localFileUtilProvider;
    }

    public static MembersInjector<NetDiskPresenter> create(
            Provider<Context> contextProvider,
            Provider<NetdiskSdk> netDiskSdkProvider,
            Provider<LocalFileUtil> localFileUtilProvider) {
        return new PresenterMembersInjectorFactory(
                contextProvider, netDiskSdkProvider, localFileUtilProvider);
    }

    @Override
    public void injectMembers(NetDiskPresenter instance) {
        injectFields(instance);
    }

    public void injectFields(NetDiskPresenter instance) {
        // A null presenter is rejected before any provider is asked, so no field is left half-set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These are direct field writes, so the NetDiskPresenter fields must stay visible within
        // this package.
        instance.context = contextProvider.get();
        instance.sdk = netDiskSdkProvider.get();
        instance.localFileUtil = localFileUtilProvider.get();
    }
}
