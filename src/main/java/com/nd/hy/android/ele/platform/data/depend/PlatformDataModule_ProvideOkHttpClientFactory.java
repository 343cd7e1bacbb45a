/*
 * Dagger factory returning the Client given to the PlatformDataModule constructor, by calling
 * provideOkHttpClient on each get().
 */
package com.nd.hy.android.ele.platform.data.depend;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

/**
 * OkHttp Factory
 */
public final class PlatformDataModule_ProvideOkHttpClientFactory implements Factory<Client> {

    private final PlatformDataModule module;

    public PlatformDataModule_ProvideOkHttpClientFactory(PlatformDataModule module) {
        // Checked only when Java assertions are enabled.
        assert module != null;
        this.module = module;

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<Client> create(PlatformDataModule module) {
        return new PlatformDataModule_ProvideOkHttpClientFactory(module);
    }

    @Override
    public Client get() {
        Client provided = module.provideOkHttpClient();
        // A module built with a null client fails here with a NullPointerException, instead of
        // later inside Retrofit.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
