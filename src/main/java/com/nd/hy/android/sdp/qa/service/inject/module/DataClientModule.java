/*
 * Dagger module that builds the Retrofit REST client for the QA service. provideClientApi takes
 * the config, log, converter, interceptor, error handler and HTTP client that the other provider
 * methods here supply, and combines them into a RestAdapter that yields a ClientApi. Every
 * provider is @Singleton, so one component builds each of these objects once and shares it. The
 * host URL is read from EleQaConfig only when the adapter is built. Every outgoing request passes
 * through the interceptor, which adds an authorization header from the synced app key or aborts
 * the request.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.common.BasicErrorHandler;
import com.nd.hy.android.sdp.qa.service.common.JsonConverter;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.IClientConfig;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * Data client module
 */

@dagger.Module
public class DataClientModule {

    private static final String TAG = DataClientModule.class.getSimpleName();

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The endpoint string is read from config once, here, so a later change to the configured host
     * does not reach this singleton. BASIC level logs each request line and response status, which
     * go to the injected Log.
     */
    @Provides
    @Singleton
    public ClientApi provideClientApi(IClientConfig config, RestAdapter.Log log, Converter converter, RequestInterceptor interceptor
            , ErrorHandler errorHandler, Client client) {
        RestAdapter adapter = new RestAdapter
                .Builder()
                .setEndpoint(config.getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
        // create returns a dynamic proxy that turns each ClientApi method call into an HTTP
        // request using the settings above.
        return adapter.create(ClientApi.class);
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // Request and response bodies are converted with the shared mapper instance from
        // ObjectMapperUtils.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public Client provideClient() {
        // All HTTP traffic from ClientApi goes through this Client implementation.
        return new UcClient();
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        // Retrofit hands each failed call's error to this handler, which picks the exception
        // thrown to the caller.
        return new BasicErrorHandler();
    }

    @Provides
    @Singleton
    public IClientConfig provideConfig() {
        return new IClientConfig() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getBaseUrl() {
                // Called by provideClientApi when the adapter is built, not on each request.
                return EleQaConfig.getInstance().getHostUrl();
            }
        };
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade request) {
                // Runs before every request is sent; TextUtils.isEmpty treats both null and an
                // empty key as missing.
                String appKey = ElearningConfigs.getSyncAppKey();
                if (TextUtils.isEmpty(appKey)) {
                    // Aborts the call with a localized failure message, so no request leaves
                    // without the header.
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }

                // Only a fixed marker is logged; the key itself is not written to the log.
                Log.d(TAG, "appkey:***");

                // The key is inserted verbatim inside quotes: for key abc the value ends in
                // id="abc".
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
            }
        };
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
                // Receives the adapter's BASIC-level lines and writes them at debug level under a
                // fixed tag.
                Log.d("data log", s);
            }
        };
    }

}
