/*
 * Supplies the singletons that make up two Retrofit REST clients: a UcClient transport, a JSON
 * converter, an error handler, a request interceptor and a log sink. provideClientApi and
 * provideExamClientApi each build their own RestAdapter from the same injected parts and differ
 * only in the endpoint they read from ExamCenterDataConfig. Within one component the two APIs
 * therefore share a single converter, client, interceptor, handler and log instance.
 */
package com.nd.hy.android.e.exam.center.data.inject.module;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.e.exam.center.data.common.BasicErrorHandler;
import com.nd.hy.android.e.exam.center.data.common.JsonConverter;
import com.nd.hy.android.e.exam.center.data.config.ExamCenterDataConfig;
import com.nd.hy.android.e.exam.center.data.config.ExamCenterRequestInterceptor;
import com.nd.hy.android.e.exam.center.data.service.api.ClientApi;
import com.nd.hy.android.e.exam.center.data.service.api.ExamClientApi;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@Module
public class DataClientModule {

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public Client provideClient() {
        // One transport instance serves both adapters, because @Singleton lets the component call
        // this method only once.
        return new UcClient();
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
                               ErrorHandler errorHandler, Client client) {
        // The base URL is read only when the ClientApi singleton is first built, so a later change
        // to the config does not reach an adapter that already exists. LogLevel.FULL sends the
        // headers and bodies of every request and response to the log provided below.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ExamCenterDataConfig.getInstance().getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return restAdapter.create(ClientApi.class);
    }

    @Provides
    @Singleton
    public ExamClientApi provideExamClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
                               ErrorHandler errorHandler, Client client) {
        // This uses the same setup as ClientApi, but it points at the exam base URL, and that
        // endpoint is the only difference.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ExamCenterDataConfig.getInstance().getExamBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return restAdapter.create(ExamClientApi.class);
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // The converter wraps the shared ObjectMapper from ObjectMapperUtils, so mapping settings
        // made on that mapper apply to both APIs.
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
        return new ExamCenterRequestInterceptor();
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String s) {
                // Every line the adapters log goes to the Android debug log under the
                // ele-exam-center tag.
                Log.d("ele-exam-center", s);
            }
        };
    }
}
