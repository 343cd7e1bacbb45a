/*
 * Factory for LocalFileUtil that forwards to AppModule.provideLocalFileUtil on each get() and
 * rejects a null result.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class LocalFileUtilFactory implements Factory {
    private final AppModule module;

    public LocalFileUtilFactory(AppModule module) {
        // Only enforced with assertions enabled; otherwise a null module fails when provide()
        // calls it.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<LocalFileUtil> create(AppModule module) {
        return new LocalFileUtilFactory(module);
    }

    public LocalFileUtil provide() {
        LocalFileUtil localFileUtil = module.provideLocalFileUtil();
        if (localFileUtil == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return localFileUtil;
        }
    }

    @Override
    public Object get() {
        return provide();
    }
}
