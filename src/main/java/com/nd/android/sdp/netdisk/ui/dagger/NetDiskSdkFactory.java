/*
 * Factory for NetdiskSdk that returns AppModule.provideNetDiskSdk on each get() and throws
 * NullPointerException if that is null.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class NetDiskSdkFactory implements Factory {
    private final AppModule module;

    public NetDiskSdkFactory(AppModule module) {
        // Only enforced with assertions enabled; otherwise a null module fails at provide().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<NetdiskSdk> create(AppModule module) {
        return new NetDiskSdkFactory(module);
    }

    /**
     * The module returns NetdiskSdk.instance as read at call time, so a null here means the SDK
     * field has not been set yet.
     */
    public NetdiskSdk provide() {
        NetdiskSdk sdk = module.provideNetDiskSdk();
        if (sdk == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return sdk;
        }
    }

    @Override
    public Object get() {
        return provide();
    }
}
