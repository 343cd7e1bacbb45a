/*
 * Builds Retrofit REST clients for a given interface. The four-argument buildApi fills in a logger
 * that forwards each line to HermesLogger.D, a JsonConverter around the shared Jackson mapper and
 * a RetrofitErrorHandler, then delegates to the seven-argument overload, which configures a
 * RestAdapter.Builder and creates the client.
 */
package com.nd.hy.ele.android.search.request;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.ele.android.search.request.common.JsonConverter;
import com.nd.hy.ele.android.search.request.common.RetrofitErrorHandler;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * 生成http rest client 的仓库
 */
public class ClientApiGenerator {

    public ClientApiGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class DefaultLogger implements RestAdapter.Log {
        private DefaultLogger() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void log(String message) {
            HermesLogger.D.print(message);
        }
    }

    /**
     * Each call makes a new logger, converter and error handler, so building a
     * RetrofitErrorHandler here also runs its RxJava error-handler registration check.
     */
    public static <T> T buildApi(Class<T> clazz, String baseUrl, RequestInterceptor interceptor, Client client) {
        return buildApi(clazz, client,
                baseUrl,
                new DefaultLogger(),
                new JsonConverter(ObjectMapperUtils.getMapperInstance()),
                interceptor,
                new RetrofitErrorHandler());
    }

    public static <T> T buildApi(
            Class<T> clazz,
            Client client,
            String baseUrl,
            RestAdapter.Log log,
            Converter converter,
            RequestInterceptor interceptor,
            ErrorHandler errorHandler) {

        // Log level FULL sends request and response headers and bodies of every call through the
        // given log; the returned object's methods issue HTTP requests against baseUrl.
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build()
                .create(clazz);
    }
}
