/*
 * Supplies the Retrofit pieces used by the exam data layer to Dagger as @Singleton bindings: an
 * HTTP client, a JSON converter, a request interceptor, an error handler and a debug log. Each of
 * the three API providers takes those same five objects and builds its own RestAdapter around
 * them. ClientApi and ExamClientApi use the base URL from ExamDataConfig, and ResGatewayApi uses
 * the resource gateway URL. The companion factory classes call these methods and reject null
 * results.
 */
package com.nd.hy.android.ele.exam.data.inject.module;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.common.BasicErrorHandler;
import com.nd.hy.android.ele.exam.data.common.JsonConverter;
import com.nd.hy.android.ele.exam.data.config.ExamDataConfig;
import com.nd.hy.android.ele.exam.data.config.ExamRequestInterceptor;
import com.nd.hy.android.ele.exam.data.service.api.ClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ExamClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@dagger.Module
public class DataClientModule {

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * UcClient is the transport for every API built here, because each of the three API providers
     * takes this Client as a parameter.
     */
    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(
            RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler,
            Client client) {
        // At FULL log level, Retrofit writes request and response headers and bodies through the
        // log from providerLog.
        return new RestAdapter.Builder()
                .setEndpoint(ExamDataConfig.getInstance().getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build().create(ClientApi.class);
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // The converter wraps the shared mapper from ObjectMapperUtils, so that mapper's JSON
        // settings apply to every API's bodies.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

    @Provides
    @Singleton
    public ExamClientApi provideExamClientApi(
            RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler,
            Client client) {
        // Built the same way as ClientApi, with the same endpoint and collaborators; only the
        // interface passed to create differs.
        return new RestAdapter.Builder()
                .setEndpoint(ExamDataConfig.getInstance().getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build().create(ExamClientApi.class);
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new ExamRequestInterceptor();
    }
    @Provides
    @Singleton
    public ResGatewayApi provideResGatewayClientApi(
            RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler,
            Client client) {
        // Unlike the other two APIs, this adapter targets getResGatewayBaseUrl.
        return new RestAdapter.Builder()
                .setEndpoint(ExamDataConfig.getInstance().getResGatewayBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build().create(ResGatewayApi.class);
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
                // Each line Retrofit logs goes to logcat at debug level under the tag
                // ele-exam-data.
                Log.d("ele-exam-data", s);
            }
        };
    }
}
