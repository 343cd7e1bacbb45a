/*
 * Builds working implementations of an API interface such as ClientApi on top of a Retrofit 1
 * RestAdapter. The short overload fills in default collaborators and delegates to the full
 * overload: a logger that forwards to HermesLogger, a JsonConverter over ObjectMapperUtils'
 * mapper, and a RetrofitErrorHandler. The full overload sets the FULL log level in every case.
 */
package com.nd.hy.android.elearning.course.data.client;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.course.data.common.JsonConverter;
import com.nd.hy.android.elearning.course.data.common.RetrofitErrorHandler;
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
     * The argument order differs from the full overload, where client comes before endPoint. Each
     * call creates a new logger, converter and error handler.
     */
    public static <T> T buildApi(Class<T> cls, String endPoint, RequestInterceptor interceptor, Client client) {

        return buildApi(cls,
                client,
                endPoint,
                new DefaultLogger(),
                new JsonConverter(ObjectMapperUtils.getMapperInstance()),
                interceptor,
                new RetrofitErrorHandler());
    }

    /**
     * Every call builds a separate RestAdapter, so the returned implementations share only the
     * client, interceptor and other objects the caller passes in.
     */
    public static <T> T buildApi(Class<T> cls, Client client, String endPoint, RestAdapter.Log logger, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler) {

        // With LogLevel.FULL, the headers and bodies of each request and response go to the
        // logger.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setLog(logger)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        // Returns a proxy whose methods run the HTTP calls described by the annotations on cls.
        return restAdapter.create(cls);
    }

    /**
     * Sends each Retrofit log line to HermesLogger's debug output.
     */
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

}
