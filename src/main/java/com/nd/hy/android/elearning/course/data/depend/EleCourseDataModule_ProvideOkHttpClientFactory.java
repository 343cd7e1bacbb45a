/*
 * Adapts the module's provideOkHttpClient method to a Dagger Factory that produces the Retrofit
 * Client. Each get() calls the module again, and the component caches the result through a
 * ScopedProvider. A null Client raises a NullPointerException before it can reach the ClientApi
 * factory.
 */
package com.nd.hy.android.elearning.course.data.depend;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class EleCourseDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
  private final EleCourseDataModule module;

  public EleCourseDataModule_ProvideOkHttpClientFactory(EleCourseDataModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Client get() {
    Client provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(EleCourseDataModule module) {
    return new EleCourseDataModule_ProvideOkHttpClientFactory(module);
  }
}
