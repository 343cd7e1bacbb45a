/*
 * Supplies the search module's network dependencies to Dagger: the application context and the
 * Client given to the constructor, a request interceptor that adds an authorization header, and a
 * ClientApi. The static PLATFORM picks between a MockClientApi and a Retrofit client built by
 * ClientApiGenerator. That client's base URL comes from app configuration or, when that is empty,
 * from PLATFORM. PLATFORM defaults to MOCK, so setPLATFORM must run before a ClientApi is
 * provided.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.ClientApiGenerator;
import com.nd.hy.ele.android.search.request.config.EleSearchUrlPlatform;
import com.nd.hy.ele.android.search.request.mock.MockClientApi;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.util.StringUtils;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * 图谱依赖模块
 */
@dagger.Module
public class EleSearchDataModule {

    /**
     * Static and mutable, and read only inside provideClientApi, so a change affects only
     * ClientApi instances provided afterwards.
     */
    public static EleSearchUrlPlatform PLATFORM = EleSearchUrlPlatform.MOCK;


    private Context mContext;
    private Client mClient;

    public EleSearchDataModule(Context context, final Client mClient) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held by the module.
        this.mContext = context.getApplicationContext();
        this.mClient = mClient;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor interceptor, Client client) {
        // Example: with a non-mock PLATFORM and an empty configured host, the URL becomes
        // PLATFORM.getBaseUrl().
        if (!PLATFORM.isMock()) {
            String url = AppFactoryConfWrapper.get().getHostByEframe();
            if (StringUtils.isEmpty(url)) {
                url = PLATFORM.getBaseUrl();
            }
            return ClientApiGenerator.buildApi(ClientApi.class, url, interceptor, client);
        } else {
            return new MockClientApi(context);
        }
    }

    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        return mClient;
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
                // Runs before every request the ClientApi makes and reads the app key each time,
                // giving a header value of the form GAEA id="<key>".
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
            }
        };
    }

    public static void setPLATFORM(EleSearchUrlPlatform platform) {
        PLATFORM = platform;
    }

}
