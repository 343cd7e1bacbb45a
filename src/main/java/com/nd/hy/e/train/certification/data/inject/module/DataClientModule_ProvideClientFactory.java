/*
 * Factory that yields the HTTP client from DataClientModule.provideClient. Each get creates a new
 * UcClient unless the wrapping component caches it, and a null result is rejected.
 */
package com.nd.hy.e.train.certification.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client>{
    private final DataClientModule module;

    public DataClientModule_ProvideClientFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Client get() {
        Client provided = module.provideClient();
        // A null return fails here with a NullPointerException instead of reaching RestAdapter's
        // setClient.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Client> create(DataClientModule module) {
        return new DataClientModule_ProvideClientFactory(module);
    }
}
