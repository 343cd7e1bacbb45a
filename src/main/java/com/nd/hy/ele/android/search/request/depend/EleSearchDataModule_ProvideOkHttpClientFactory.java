/*
 * Dagger Factory whose get() hands back the Client that EleSearchDataModule was constructed with,
 * rejecting null with a NullPointerException.
 */
package com.nd.hy.ele.android.search.request.depend;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EleSearchDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
  private final EleSearchDataModule module;

  public EleSearchDataModule_ProvideOkHttpClientFactory(EleSearchDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Client get() {  
    // The module does not check its constructor argument, so a module built with a null Client
    // fails only here, when the client is first requested.
    Client provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(EleSearchDataModule module) {  
    return new EleSearchDataModule_ProvideOkHttpClientFactory(module);
  }
}
