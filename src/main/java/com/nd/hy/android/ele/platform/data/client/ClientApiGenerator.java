/*
 * Builds Retrofit client proxies for an API interface. The four-argument buildApi fills in
 * defaults: a logger forwarding to HermesLogger, a JsonConverter over the mapper from
 * ObjectMapperUtils, and a fresh RetrofitErrorHandler. It then delegates to the seven-argument
 * overload, which assembles a RestAdapter and asks it for an implementation of the interface.
 */
package com.nd.hy.android.ele.platform.data.client;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.platform.data.common.JsonConverter;
import com.nd.hy.android.ele.platform.data.common.RetrofitErrorHandler;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public class ClientApiGenerator {

    public ClientApiGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    /**
     * Routes every Retrofit log line to the debug channel of HermesLogger.
     */
    private static class DefaultLogger implements RestAdapter.Log {

        private DefaultLogger() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void log(String s) {
            HermesLogger.D.print(s);
        }
    }

    /**
     * The argument order differs from the full overload, where client comes before endPoint.
     */
    public static <T> T buildApi(Class<T> clazz, String endPoint, RequestInterceptor requestInterceptor, Client client) {
        return buildApi(clazz, client, endPoint, new DefaultLogger(),
                new JsonConverter(ObjectMapperUtils.getMapperInstance()), requestInterceptor, new RetrofitErrorHandler());
    }

    public static <T> T buildApi(Class<T> clazz, Client client, String endPoint, RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler) {
        // The FULL log level makes Retrofit write request and response headers and bodies through
        // the given log.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return restAdapter.create(clazz);
    }





}
