/*
 * Exposes the client given to the module's constructor as a Dagger factory, and each get returns
 * that same client.
 */
package com.nd.hy.android.share.request.depend;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class EleShareDataModule_ProvideOkHttpClientFactory implements Factory<Client> {

  private final EleShareDataModule module;

  public EleShareDataModule_ProvideOkHttpClientFactory(EleShareDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Client get() {  
    Client provided = module.provideOkHttpClient();
    // A null client passed to the module's constructor first surfaces here as a
    // NullPointerException, not when the module is built.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(EleShareDataModule module) {  
    return new EleShareDataModule_ProvideOkHttpClientFactory(module);
  }
}
