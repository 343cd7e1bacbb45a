/*
 * Turns DataClientModule.provideConverter into a Factory whose get builds a new JsonConverter
 * around the mapper from ObjectMapperUtils on every call. A null result is rejected with a
 * NullPointerException rather than returned.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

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

  public static Factory<Converter> create(DataClientModule module) {  
    return new DataClientModule_ProvideConverterFactory(module);
  }

  @Override
  public Converter get() {  
    Converter result = module.provideConverter();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
