/*
 * Dagger factory that returns the Client given to the module's constructor and rejects null with a
 * NullPointerException; the component caches it through a ScopedProvider.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class EleMyStudyDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
    private final EleMyStudyDataModule module;

    public EleMyStudyDataModule_ProvideOkHttpClientFactory(EleMyStudyDataModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Client get() {
        // A module built with a null client passes construction but fails on the first call here.
        Client provided = module.provideOkHttpClient();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Client> create(EleMyStudyDataModule module) {
        return new EleMyStudyDataModule_ProvideOkHttpClientFactory(module);
    }
}
