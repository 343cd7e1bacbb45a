/*
 * Dagger module that wires the networking stack. It provides one HTTP client, a Jackson converter,
 * an error handler, a header interceptor and a logger, and combines them into three Retrofit
 * interfaces that differ only in endpoint. EleClientApi uses the platform's ele base URL.
 * ClientApi and ClientApiV2 first ask the app-factory configuration for a host and fall back to
 * the platform base URL when that is blank or the lookup throws. Each provider is
 * singleton-scoped, so an endpoint is read only when its interface is first built.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent;
import com.nd.hy.android.elearning.compulsorynew.CompulsoryInitHelper;
import com.nd.hy.android.elearning.compulsorynew.data.common.BasicErrorHandler;
import com.nd.hy.android.elearning.compulsorynew.data.common.JsonConverter;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;
import com.nd.hy.android.elearning.compulsorynew.initial.ComplusoryPlatfrom;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.initial.IPlatform;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.frame.util.AppContextUtils;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@dagger.Module
public class DataModule {

    /**
     * Static and mutable, so assigning another platform affects only interfaces built after the
     * assignment; singletons already created keep their URL.
     */
    @Restore
    public static IPlatform PLATFORM = ComplusoryPlatfrom.FORMAL;// 任务平台

    /**
     * On any lookup failure it returns the fixed text "no version name" instead of throwing.
     */
    private String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.e("DataModule", "Cannot find package and its version info.");
            verName = "no version name";
        }
        return verName;
    }

    @Provides
    @Singleton
    public EleClientApi provideEleClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
                                            ErrorHandler errorHandler, Client client) {
        // FULL level sends request and response lines, headers and bodies to the provided logger.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(PLATFORM.getEleBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return adapter.create(EleClientApi.class);
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
                                      ErrorHandler errorHandler, Client client) {
        String host = "";

        try {
            host = AppFactoryConfWrapper.getInstance().getHost();
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }

        // Blank also covers the empty default left when the configuration lookup throws, so the
        // platform base URL is used in that case.
        if (StringUtil.isBlank(host))
            host = PLATFORM.getBaseUrl();

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(host)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return adapter.create(ClientApi.class);
    }

    @Provides
    @Singleton
    public ClientApiV2 provideClientApiV2(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,
                                          ErrorHandler errorHandler, Client client) {
        String host = "";

        Ln.d("Compulsory provideClientApiV2 get url again start");
        // When the compulsory component already exists, its protective init runs again before the
        // host is read. Without it the host is read directly, with the same fallback as ClientApi.
        if (CompulsoryComponent.sComponent != null) {
            CompulsoryInitHelper.initProtect(AppContextUtils.getContext(), CompulsoryComponent.sComponent);

            try {
                host = AppFactoryConfWrapper.getInstance().getHost();
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }

            Ln.d("Compulsory provideClientApiV2 get url again end :" + host);
            if (StringUtil.isBlank(host))
                host = PLATFORM.getBaseUrl();
        } else {
            try {
                host = AppFactoryConfWrapper.getInstance().getHost();
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }

            if (StringUtil.isBlank(host))
                host = PLATFORM.getBaseUrl();
        }

        Ln.d("Compulsory  provideClientApiV2 url:" + host);

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(host)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return adapter.create(ClientApiV2.class);

    }

    @Provides
    @Singleton
    public Client provideClient() {
        // Singleton scope makes this one client instance back all three REST interfaces.
        return new UcClient();
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // Uses the shared mapper from ObjectMapperUtils, which JsonConverter's constructor then
        // reconfigures.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {

        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The key is read from Config on every request, so a key set after startup still
                // reaches later calls. The header value has the form GAEA id="<key>", quotes
                // included.
                final String appKey = "GAEA id=\"" + Config.getEcnfKey() + "\"";
                Ln.d("provideRequestInterceptor:appKey set");
                request.addHeader("X-Gaea-Authorization", appKey);
            }
        };
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String message) {
                // Every Retrofit log line goes to the Android debug log under the tag "data log".
                Log.d("data log", message);
            }
        };
    }

}
