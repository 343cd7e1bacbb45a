/*
 * Dagger module that supplies the app context, a header-adding request interceptor, the injected
 * HTTP client and two Retrofit APIs. The static PLATFORM decides whether the APIs are mock objects
 * or real clients, and which default hosts they use. Every binding is a singleton, so changing
 * PLATFORM after the component first builds an API has no effect on that API.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.EleMyStudyAppHelper;
import com.nd.hy.android.elearning.mystudy.EleMyStudyComponent;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.ClientApiGenerator;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;
import com.nd.hy.android.elearning.mystudy.request.config.EleMyStudyUrlPlatform;
import com.nd.hy.android.elearning.mystudy.request.mock.MockClientApi;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.StringUtils;
import com.nd.hy.android.frame.ElearningConfigs;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleMyStudyDataModule {
    private Context mContext ;
    private Client mClient;
    /**
     * Shared by all module instances and defaults to MOCK, so the APIs are mock objects unless
     * setPLATFORM is called.
     */
    public static EleMyStudyUrlPlatform PLATFORM = EleMyStudyUrlPlatform.MOCK ;

    public EleMyStudyDataModule(Context context, Client client){
        // Stores the application context rather than the passed one, so the singleton Context
        // binding never holds an Activity.
        this.mContext = context.getApplicationContext() ;
        this.mClient = client;
    }

    public static void setPLATFORM(final EleMyStudyUrlPlatform platform){
        PLATFORM = platform;
    }


    @Provides
    @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor interceptor,Client client) {
        if (EleMyStudyComponent.sComponent!= null) {
            EleMyStudyAppHelper.register(EleMyStudyComponent.sComponent);
        }
        ClientApi result ;
        // A host from the app configuration wins, and only an empty one falls back to PLATFORM.
        // For example, an empty host with PLATFORM set to TEST yields the TEST gateway host.
        if (!PLATFORM.isMock()) {
            String appHost = AppFactoryConfWrapper.get().getHostByEframe();
            if(StringUtils.isEmpty(appHost)) {
                appHost = PLATFORM.getBaseUrl();
            }
            result = ClientApiGenerator.buildApi(ClientApi.class, appHost, interceptor,client);
        }else {
            result = new MockClientApi(context);
        }
        return result ;
    }

    @Provides @Singleton public Context provideGlobalContext() {
        return mContext;
    }


    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Every request gets an X-Gaea-Authorization header that wraps the sync app key in
                // GAEA id quotes.
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
            }
        };
    }


    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        return mClient;
    }


    @Provides
    @Singleton
    public ServiceClientApi provideServiceClientApi(Context context, RequestInterceptor interceptor,Client client) {
        if (EleMyStudyComponent.sComponent!= null) {
            EleMyStudyAppHelper.register(EleMyStudyComponent.sComponent);
        }
        ServiceClientApi result ;
        if (!PLATFORM.isMock()) {
            // Same choice as for ClientApi, but using the service host; in mock mode,
            // MockClientApi serves both interfaces.
            String appHost = AppFactoryConfWrapper.get().getServiceHostByEFrame();
            if(StringUtils.isEmpty(appHost)) {
                appHost = PLATFORM.getBaseServiceUrl();
            }
            result = ClientApiGenerator.buildApi(ServiceClientApi.class, appHost, interceptor,client);
        }else {
            result = new MockClientApi(context);
        }
        return result ;
    }

}
