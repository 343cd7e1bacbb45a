/*
 * Wraps AppModule.provideApplicationContext as a Factory, asking the module again on every get()
 * and rejecting a null context.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Application Context provider
 */
public final class ApplicationContextFactory implements Factory {
    private final AppModule module;

    public ApplicationContextFactory(AppModule module) {
        // Only checked when assertions are enabled; otherwise a null module surfaces as a
        // NullPointerException at the first provide().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No caching here, so any singleton reuse has to come from the component holding this factory.
     */
    public Context provide() {
        Context context = module.provideApplicationContext();
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return context;
        }
    }

    public static Factory<Context> create(AppModule module) {
        return new ApplicationContextFactory(module);
    }

    /**
     * Factory is used raw, so get() returns Object and callers cast.
     */
    @Override
    public Object get() {
        return provide();
    }
}
