/*
 * Builds, once per process, the shared Retrofit RestAdapter.Builder that API proxies are created
 * from. The class initializer first turns off HTTP keep-alive for the whole JVM. It then wires the
 * UC HTTP client, a log sink that hides the authorization header, the JSON converter, full request
 * logging, an interceptor that stamps each request with the app key header, and BasicErrorHandler.
 * Callers set the endpoint on the builder they get from getBuilder.
 */
package com.nd.sdp.android.recom.sdk.data.api;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * BIZ服务 客户端
 */
public enum BizClient {

    INSTANCE;

    private static final String TAG = "Recommend";


    private static class Logger implements RestAdapter.Log {

        private static final String AUTH_HEADER = "X-Gaea-Authorization";

        @Override
        public void log(String s) {
            // Matches the header name case-insensitively at the start of the log line, so
            // full-level logging prints a placeholder instead of that header's value.
            if (s != null && s.regionMatches(true, 0, AUTH_HEADER, 0, AUTH_HEADER.length())) {
                Log.d(TAG, AUTH_HEADER + ": <hidden>");
                return;
            }
            Log.d(TAG, s);
        }

    }

    private static RequestInterceptor interceptor = new RequestInterceptor() {

        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("X-Gaea-Authorization", "GAEA id=\""+ ElearningConfigs.getSyncAppKey()+ "\"");
        }
    };

    private static RestAdapter.Builder sBuilder;

    private static Class CLS_BUILDER;

    static {
        System.setProperty("http.keepAlive", "false");
        try {
            CLS_BUILDER = Class.forName("retrofit.RequestBuilder");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (sBuilder == null) {
            sBuilder = new RestAdapter.Builder()
                    .setClient(new UcClient())
                    .setLog(new Logger())
                    .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setRequestInterceptor(interceptor)
                    .setErrorHandler(new BasicErrorHandler());
        }

    }

    public static RestAdapter.Builder getBuilder() {
        return sBuilder;
    }
}
