/*
 * Turns an annotated Retrofit interface into a live client proxy bound to one endpoint. The short
 * overload fills in the standard parts (DefaultLogger, a JsonConverter over the ObjectMapperUtils
 * mapper, and RetrofitErrorHandler) and passes them to the full overload. The full overload
 * assembles a fresh RestAdapter on every call. EnrollDataModule calls the short overload once per
 * interface, passing the endpoint URL taken from EnrollPlatform.
 */
package com.nd.hy.android.enroll.client;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.enroll.common.JsonConverter;
import com.nd.hy.android.enroll.common.RetrofitErrorHandler;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * <p>Title:EnrollApiGenerator</p>
 * <p>Description: 报名 Api Generator 类</p>
 */
public class EnrollApiGenerator {
    public EnrollApiGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The caller supplies only the interface, base URL, interceptor and HTTP client. A new logger,
     * converter and error handler are created per call, so no two proxies share a logger,
     * converter or error handler instance.
     */
    public static <T> T buildApi(Class<T> api, String endpoint, RequestInterceptor interceptor,
            Client httpClient) {
        return buildApi(api, httpClient, endpoint, new DefaultLogger(), new JsonConverter
                (ObjectMapperUtils.getMapperInstance()), interceptor, new RetrofitErrorHandler());
    }

    public static <T> T buildApi(Class<T> api,
            Client httpClient,
            String endpoint,
            RestAdapter.Log logger,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler) {
        // Log level is BASIC, so only the request line and response status reach the logger;
        // headers and bodies are not logged.
        return new RestAdapter.Builder().setEndpoint(endpoint).setLog(logger).setConverter(converter).setClient(httpClient).setRequestInterceptor(requestInterceptor).setErrorHandler(errorHandler).setLogLevel(RestAdapter.LogLevel
                .BASIC).build().create(api);


    }
    /**
     * Sends each Retrofit log line to HermesLogger.D.print unchanged.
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
