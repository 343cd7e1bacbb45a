/*
 * Dagger module that assembles this module's Retrofit service. provideClientApi builds a
 * RestAdapter from the other provided parts, then creates the ClientApi proxy. Those parts are the
 * endpoint from EleActConfig's host, a JsonConverter over the ObjectMapperUtils mapper,
 * BasicErrorHandler, an interceptor that adds the app key header, a debug logger and a UcClient.
 * Every method is marked @Singleton.
 */
package com.nd.sdp.ele.act.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.ele.act.R;
import com.nd.sdp.ele.act.config.EleActConfig;
import com.nd.sdp.ele.act.service.common.BasicErrorHandler;
import com.nd.sdp.ele.act.service.common.JsonConverter;
import com.nd.sdp.ele.act.service.exception.BizException;
import com.nd.sdp.ele.act.service.protocol.ClientApi;
import com.nd.sdp.ele.act.service.protocol.IClientConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@Module
public class DataClientModule {

    public DataClientModule(){}

    @Provides @Singleton
    public Client provideClient() {
       return new UcClient();
    }

    @Provides @Singleton
    public ClientApi provideClientApi(IClientConfig config, RestAdapter.Log log,
                                      Converter converter, RequestInterceptor requestInterceptor,
                                      ErrorHandler errorHandler,Client client) {
        // getBaseUrl is called only once, when the adapter is built. The host must therefore be
        // set in EleActConfig before the first ClientApi is requested, and later host changes do
        // not reach this singleton.
        return new RestAdapter.Builder().setEndpoint(config.getBaseUrl())
                                         .setLog(log)
                                         .setConverter(converter)
                                         .setClient(client)
                                         .setRequestInterceptor(requestInterceptor)
                                         .setErrorHandler(errorHandler)
                                         .setLogLevel(RestAdapter.LogLevel.FULL)
                                         .build()
                                         .create(ClientApi.class);
    }


    @Provides @Singleton
    public IClientConfig provideConfig() {
        return new IClientConfig() {
            @Override
            public String getBaseUrl() {
                // Reads the host at call time, not when this config object is created.
                return EleActConfig.getInstance().getHostUrl();
            }
        };
    }


    @Provides @Singleton
    public Converter provideConverter() {
        ObjectMapper objectMapper = ObjectMapperUtils.getMapperInstance();
        return new JsonConverter(objectMapper);
    }

    @Provides @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade requestFacade) {
                String appkey = ElearningConfigs.getSyncAppKey();
                // An empty or null app key aborts the request with a BizException before anything
                // is sent.
                if (TextUtils.isEmpty(appkey)) {
                    throw new BizException(AppContextUtil.getString(R.string.eleact_operation_fail_hint));
                }

                // For an app key abc, the header value is GAEA id="abc", with the key wrapped in
                // double quotes.
                requestFacade.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appkey + "\"");
            }
        };

        return requestInterceptor;
    }

    @Provides @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String msg) {
                Log.d("data log", msg);
            }
        };
    }

}
