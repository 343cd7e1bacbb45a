/*
 * Wraps DataClientModule.provideConverter so the component can obtain the JSON converter lazily.
 * get() calls the module each time it runs, making a fresh JsonConverter unless a caching provider
 * sits in front of it.
 */
package com.nd.ele.android.coin.certificate.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.converter.Converter;

public final class DataClientModule_ProvideConverterFactory implements Factory<Converter> {
  private final DataClientModule module;

  public DataClientModule_ProvideConverterFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Converter get() {  
    Converter provided = module.provideConverter();
    // A null converter fails here, before any request could use it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Converter> create(DataClientModule module) {  
    return new DataClientModule_ProvideConverterFactory(module);
  }
}
