/*
 * Factory that returns DataClientModule.provideConverter() on each get call. Each call wraps the
 * ObjectMapperUtils mapper in a new JsonConverter and sets its control-character option again. A
 * null result raises NullPointerException.
 */
package com.nd.sdp.ele.act.service.inject.module;

import dagger.internal.Factory;

import retrofit.converter.Converter;

public final class DataClientModule_ProvideConverterFactory implements Factory<Converter> {
  private final DataClientModule module;

  public DataClientModule_ProvideConverterFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Converter get() {  
    Converter provided = module.provideConverter();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Converter> create(DataClientModule module) {  
    return new DataClientModule_ProvideConverterFactory(module);
  }
}
