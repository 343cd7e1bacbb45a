/*
 * Factory for TransmitDentryCache that forwards to AppModule.provideNetDiskClient, which reads the
 * dentry cache from NetdiskSdk.instance.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.data.cache.TransmitDentryCache;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class NetDiskClientFactory implements Factory {
    private final AppModule module;

    public NetDiskClientFactory(AppModule module) {
        // Only enforced with assertions enabled; a null module otherwise fails in provide().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<TransmitDentryCache> create(AppModule module) {
        return new NetDiskClientFactory(module);
    }

    /**
     * The module reads NetdiskSdk.instance at call time, so if that field is still null the call
     * throws before reaching this null check.
     */
    public TransmitDentryCache provide() {
        TransmitDentryCache netDiskClient = module.provideNetDiskClient();
        if (netDiskClient == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return netDiskClient;
        }
    }

    @Override
    public Object get() {
        return provide();
    }
}
