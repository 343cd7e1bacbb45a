/*
 * A Dagger module that supplies one Retrofit ClientApi together with the parts it is built from:
 * HTTP client, JSON converter, error handler, request interceptor and log sink. Dagger fills the
 * parameters of provideClientApi from the other provider methods, and @Singleton keeps one
 * instance of each per component. Each request gets headers from the interceptor, and each failure
 * is mapped by BasicErrorHandler.
 */
package com.nd.sdp.android.opencourses.inject.module;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.common.JsonConverter;
import com.nd.sdp.android.opencourses.excption.BasicErrorHandler;
import com.nd.sdp.android.opencourses.service.api.ClientApi;
import com.nd.sdp.android.uc.client.UcOkClient;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * Retrofit 全局配置
 */
@dagger.Module
public class DataClientModule {

    @Provides
    @Singleton
    public Client provideClient() {
        return new UcOkClient();
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(Converter converter, RestAdapter.Log log,
                               RequestInterceptor interceptor,
                               Client client, ErrorHandler errorHandler) {
        // The endpoint is read from AppFactoryConf.PLATFORM when the singleton is built, so a
        // later change to the base URL does not reach an existing ClientApi. LogLevel.FULL sends
        // headers and bodies to the log sink.
        return new RestAdapter.Builder()
                .setEndpoint(AppFactoryConf.PLATFORM.getBaseUrl())
                .setLog(log)
                .setClient(client)
                .setConverter(converter)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build()
                .create(ClientApi.class);
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade requestFacade) {
                // The app key is wrapped in escaped quotes. A key abc yields the value GAEA
                // id="abc".
                requestFacade.addHeader("X-Gaea-Authorization", "GAEA id=\"" + AppFactoryConf.getAppKey() + "\"");
                requestFacade.addHeader("Accept", "application/json");
            }
        };
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String s) {
                // Log lines go to logcat at debug level under this tag.
                Log.d("open course log", s);
            }
        };
    }
}
