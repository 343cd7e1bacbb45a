/*
 * Factory for the current user's uid that forwards to AppModule.provideUid and returns it boxed as
 * Long.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class UidFactory implements Factory {
    private final AppModule module;

    public UidFactory(AppModule module) {
        // Only enforced with assertions enabled; a null module otherwise fails at provide().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<Long> create(AppModule module) {
        return new UidFactory(module);
    }

    public Long provide() {
        // provideUid returns a primitive long, which is autoboxed to Long on this assignment.
        Long uid = module.provideUid();
        if (uid == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return uid;
    }

    @Override
    public Object get() {
        return provide();
    }

}
