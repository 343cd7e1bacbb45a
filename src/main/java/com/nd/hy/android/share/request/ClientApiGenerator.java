/*
 * Creates Retrofit RestAdapter service proxies for a given API interface. The short buildApi
 * overload supplies this package's defaults and delegates to the full overload. Those defaults are
 * a logger that prints to HermesLogger.D, a JsonConverter over the mapper from ObjectMapperUtils,
 * and a RetrofitErrorHandler. The full overload builds the adapter and returns its proxy.
 */
package com.nd.hy.android.share.request;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.share.request.common.JsonConverter;
import com.nd.hy.android.share.request.common.RetrofitErrorHandler;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * Api接口快速生成器
 */
public class ClientApiGenerator {

    public ClientApiGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> T buildApi(Class<T> clazz,
                                  String endPoint,
                                  RequestInterceptor requestInterceptor,
                                  Client client) {
        // Each call constructs a new RetrofitErrorHandler, whose constructor also checks and may
        // register a global RxJava error handler.
        return buildApi(clazz,
                client,
                endPoint,
                new DefaultLogger(),
                new JsonConverter(ObjectMapperUtils.getMapperInstance()),
                requestInterceptor,
                new RetrofitErrorHandler());
    }


    public static <T> T buildApi(final Class<T> clazz,
                                 final Client client,
                                 final String endPoint,
                                 final RestAdapter.Log log,
                                 final Converter converter,
                                 final RequestInterceptor requestInterceptor,
                                 final ErrorHandler errorHandler) {

        // LogLevel.FULL passes request and response headers and bodies to the given log, so
        // everything sent and received reaches the logger.
        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        // Nothing is cached: every buildApi call builds a fresh adapter and proxy, and the proxy's
        // methods run through the client, interceptor, converter and error handler set above.
        return restAdapter.create(clazz);
    }

    /**
     * 默认的log
     *
     */
    private static class DefaultLogger implements RestAdapter.Log {

        private DefaultLogger() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void log(String message) {
            // Every Retrofit log line is forwarded unchanged at debug level.
            HermesLogger.D.print(message);
        }
    }

}
