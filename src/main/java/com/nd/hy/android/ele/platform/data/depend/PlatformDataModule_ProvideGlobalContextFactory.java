/*
 * Dagger factory that hands out the context held by PlatformDataModule, calling
 * provideGlobalContext on each get().
 */
package com.nd.hy.android.ele.platform.data.depend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Context 工厂类
 */
public final class PlatformDataModule_ProvideGlobalContextFactory implements Factory<Context> {
    private final PlatformDataModule module;

    public PlatformDataModule_ProvideGlobalContextFactory(PlatformDataModule module) {
        // Checked only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<Context> create(PlatformDataModule module) {
        return new PlatformDataModule_ProvideGlobalContextFactory(module);
    }

    @Override
    public Context get() {
        Context provided = module.provideGlobalContext();
        // A null context is rejected with a NullPointerException, so callers never receive null.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
