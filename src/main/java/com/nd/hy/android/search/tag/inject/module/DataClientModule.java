/*
 * Dagger module that assembles the REST client for the search tag service. Separate singleton
 * providers supply the HTTP client, a logger, a header interceptor, a JSON converter and an error
 * handler. provideClientApi combines them in a Retrofit RestAdapter pointed at the platform's base
 * URL and creates the ClientApi proxy from it.
 */
package com.nd.hy.android.search.tag.inject.module;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.search.tag.common.BasicErrorHandler;
import com.nd.hy.android.search.tag.common.JsonConverter;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.sdp.android.uc.client.UcClient;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@dagger.Module
public class DataClientModule {
    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String message) {
                // Every Retrofit log line goes to Logcat at debug level under the ele-search-tag
                // tag.
                Log.d("ele-search-tag", message);
            }
        };
    }

    /**
     * @return 平台拦截器，添加终端类型与鉴权 header
     */
    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade requestFacade) {

                // Runs for every request, so the terminal code follows the device check at request
                // time: 3002 when the device counts as a tablet, 3001 otherwise.
                if (AndroidUtil.isTabletDevice()) {
                    requestFacade.addHeader("x-terminal-code", "3002");
                } else {
                    requestFacade.addHeader("x-terminal-code", "3001");
                }

                // The authorization header embeds the sync app key in double quotes, and the key
                // is read again for each request.
                requestFacade.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");

            }
        };
    }

    /**
     * @return 客户端转换器
     * @see JsonConverter
     */
    @Provides
    @Singleton
    public Converter provideConverter() {
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    /**
     * @return 客户端错误处理器
     * @see BasicErrorHandler
     */
    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log, Converter converter,
                                      RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client client
    ) {

        // The base URL is read only when this method builds the adapter; the adapter then keeps
        // that endpoint for its whole lifetime.
        final EleSearchTagPlatform platform = EleSearchTagPlatform.getInstance();
        return new RestAdapter.Builder()
                .setEndpoint(platform.getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build()
                .create(ClientApi.class);
    }

}
