/*
 * Factory that delegates to DataClientModule.provideErrorHandler, so each get returns a fresh
 * BasicErrorHandler for the RestAdapter. A null result throws a NullPointerException.
 */
package com.nd.hy.e.train.certification.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class DataClientModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler>{
    private final DataClientModule module;

    public DataClientModule_ProvideErrorHandlerFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ErrorHandler get() {
        ErrorHandler provided = module.provideErrorHandler();
        // This check keeps a null error handler from ever being passed on to the ClientApi
        // factory.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }


    public static Factory<ErrorHandler> create(DataClientModule module) {
        return new DataClientModule_ProvideErrorHandlerFactory(module);
    }
}
