/*
 * Factory that delegates to DataClientModule.provideConverter, producing a JsonConverter over the
 * shared object mapper. Each get makes a new converter, and a null result throws a
 * NullPointerException.
 */
package com.nd.hy.e.train.certification.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.converter.Converter;

public final class DataClientModule_ProvideConverterFactory implements Factory<Converter>{

    private final DataClientModule module;

    public DataClientModule_ProvideConverterFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Converter get() {
        Converter provided = module.provideConverter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }


    /**
     * Static entry point that the component uses to wrap the module; it does nothing beyond
     * calling the constructor.
     */
    public static Factory<Converter> create(DataClientModule module) {
        return new DataClientModule_ProvideConverterFactory(module);
    }

}
