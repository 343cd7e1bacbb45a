/*
 * Dagger factory that returns the module's stored application context and turns a null result into
 * a NullPointerException; the component caches it through a ScopedProvider.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import dagger.internal.Factory;

public final class EleMyStudyDataModule_ProvideGlobalContextFactory implements Factory<Context> {
    private final EleMyStudyDataModule module;

    public EleMyStudyDataModule_ProvideGlobalContextFactory(EleMyStudyDataModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        // This is null only if the module's context field is null, since provideGlobalContext
        // returns that field directly.
        Context provided = module.provideGlobalContext();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Context> create(EleMyStudyDataModule module) {
        return new EleMyStudyDataModule_ProvideGlobalContextFactory(module);
    }

}
