/*
 * Supplies the Retrofit parts of the REST client: an endpoint config, a debug logger, a JSON
 * converter, a request interceptor that adds the app-key authorization header, an error handler
 * and an HTTP client. provideClientApi assembles them into a ClientApi implementation. Every
 * provider method is singleton-scoped, and the component's scoped providers call each one at most
 * once, so all requests share these instances.
 */
package com.nd.ele.collection.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.collection.R;
import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.ele.collection.service.common.BasicErrorHandler;
import com.nd.ele.collection.service.common.JsonConverter;
import com.nd.ele.collection.service.exception.BizException;
import com.nd.ele.collection.service.protocol.ClientApi;
import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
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
     * The endpoint is read once from the config at build time; request and response logging is
     * turned off so headers and bodies are not written to the log.
     */
    @Provides
    @Singleton
    public ClientApi provideClientApi(IClientConfig clientConfig,
                                      RestAdapter.Log log,
                                      Converter converter,
                                      RequestInterceptor interceptor,
                                      ErrorHandler errorHandler,
                                      Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(clientConfig.getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build().create(ClientApi.class);
    }

    @Provides
    @Singleton
    public IClientConfig provideConfig() {
        // getBaseUrl reads the host URL from the config singleton on each call rather than at
        // creation.
        return new IClientConfig() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getBaseUrl() {
                return EleCollectionConfig.getInstance().getHostUrl();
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
                // Debug-level log under a fixed tag; the adapter's log level decides what passes
                // through here.
                Log.d("data log", s);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // Wraps the shared ObjectMapper from ObjectMapperUtils rather than creating a new mapper.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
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
                // The key is read on each request, so a key that becomes available later is picked
                // up without rebuilding the client.
                String appKey = ElearningConfigs.getSyncAppKey();
                // TextUtils.isEmpty is true for both null and an empty string. In either case the
                // call fails with a BizException carrying the localized failure text, and no
                // header is added.
                if (TextUtils.isEmpty(appKey)) {
                    throw new BizException(AppContextUtil.getString(R.string.elecollection_operation_fail));
                }
                // Only the fact that a key was set is logged, not its value.
                Log.d(TAG, "appkey set");
                // For an appKey of abc, the header value is GAEA id="abc", with the key wrapped in
                // double quotes.
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
            }
        };
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
    }

    private static final String TAG = "DataClientModule";

}
