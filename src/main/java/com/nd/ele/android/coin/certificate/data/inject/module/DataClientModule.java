/*
 * Supplies the parts of the Retrofit RestAdapter behind ClientApi: a logcat log sink, a JSON
 * converter, an interceptor that adds an authorization header, an error handler and a UcClient
 * transport. provideClientApi combines the other five. Each method is marked @Singleton, so within
 * one component it runs once and its result is reused.
 */
package com.nd.ele.android.coin.certificate.data.inject.module;

import android.util.Log;

import com.nd.ele.android.coin.certificate.data.common.BasicErrorHandler;
import com.nd.ele.android.coin.certificate.data.common.JsonConverter;
import com.nd.ele.android.coin.certificate.data.config.CoinCertificateDataConfig;
import com.nd.ele.android.coin.certificate.data.service.api.ClientApi;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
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

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log ldlog, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client client) {
        // The base URL is read only once, when the ClientApi is first built, so a later change to
        // the config does not reach this adapter.
        CoinCertificateDataConfig config = CoinCertificateDataConfig.getInstance();
        // FULL log level sends the headers and bodies of each request and response to the log sink
        // below, which writes them to logcat.
        RestAdapter ra = new RestAdapter.Builder()
                .setEndpoint(config.getBaseUrl())
                .setLog(ldlog)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        return ra.create(ClientApi.class);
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
                // The app key is read on every request, so each call carries the current value;
                // for example, a key abc yields the header value GAEA id="abc".
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

    @Provides
    @Singleton
    public Client provideClient() {

        Client client;

        client = new UcClient();

        return client;
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String s) {
                // Every adapter log line goes out at debug level under this one fixed tag.
                Log.d("ele-coin-certificate", s);
            }
        };
    }

}
