/*
 * Dagger factory exposing the Retrofit Client given to EnrollDataModule's constructor; each get()
 * returns that same object.
 */
package com.nd.hy.android.enroll.depend;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class EnrollDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
  private final EnrollDataModule module;

  public EnrollDataModule_ProvideOkHttpClientFactory(EnrollDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Client get() {  
    Client provided = module.provideOkHttpClient();
    // The module stores whatever client was passed, including null, so this check is where a
    // missing client is first reported.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(EnrollDataModule module) {  
    return new EnrollDataModule_ProvideOkHttpClientFactory(module);
  }
}
