/*
 * Builds Retrofit 1 implementations of API interfaces such as ClientApi. The short buildApi
 * supplies a default logger that prints through HermesLogger, a JsonConverter over the shared
 * ObjectMapper and a RetrofitErrorHandler. It then calls the full overload, which wires these into
 * a RestAdapter and creates the proxy.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.mystudy.request.common.JsonConverter;
import com.nd.hy.android.elearning.mystudy.request.common.RetrofitErrorHandler;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public class ClientApiGenerator {
    {
        if (Boolean.FALSE) {
        System.out.println(Hack.class);
        }
    }

    public static <T> T buildApi(Class<T> clazz, String domain, RequestInterceptor requestInterceptor, Client client) {
        // The argument order differs between the overloads: the domain is second here but third,
        // as endpoint, in the full version.
        return buildApi(clazz, client, domain, new DefaultLogger(), new JsonConverter(ObjectMapperUtils.getMapperInstance()), requestInterceptor, new RetrofitErrorHandler());
    }

    public static <T> T buildApi(Class<T> clazz, Client client, String endpoint, RestAdapter.Log log,
                                  Converter converter, RequestInterceptor requestInterceptor,
                                  ErrorHandler errorHandler) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        // Nothing is cached; each call builds a new RestAdapter and a new proxy.
        return restAdapter.create(clazz);
    }

    private static class DefaultLogger implements RestAdapter.Log {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void log(String msg) {
            HermesLogger.D.print(msg);
        }
    }
}
