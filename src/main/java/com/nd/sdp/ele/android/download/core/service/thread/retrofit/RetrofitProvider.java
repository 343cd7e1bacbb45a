/*
 * Lazily builds one shared Retrofit client with RxJava call adapters, 5-second connect and read
 * timeouts and redirects followed; the holder class defers creation until the first getInstance
 * call.
 */
package com.nd.sdp.ele.android.download.core.service.thread.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitProvider {
  private RetrofitProvider() {

  }

  public static Retrofit getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * ENDPOINT is read only when SingletonHolder is first loaded, so the endpoint passed here is
   * used only if this is the first getInstance call; later calls return the existing instance
   * unchanged.
   */
  public static Retrofit getInstance(String endpoint) {
    ENDPOINT = endpoint;
    return SingletonHolder.INSTANCE;
  }

  private static String ENDPOINT = "http://example.com/api/";

  private static class SingletonHolder {
    private final static Retrofit INSTANCE = create();

    private static Retrofit create() {
      OkHttpClient.Builder mClientBuilder = new OkHttpClient().newBuilder();
      mClientBuilder.readTimeout(5, TimeUnit.SECONDS);
      mClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
      mClientBuilder.followRedirects(true);
      mClientBuilder.followSslRedirects(true);

      return new Retrofit.Builder()
              .baseUrl(ENDPOINT)
              .client(mClientBuilder.build())
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .build();
    }
  }

}
