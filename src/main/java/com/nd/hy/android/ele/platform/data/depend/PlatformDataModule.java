/*
 * Dagger module supplying the application context, HTTP client, request interceptor and ClientApi.
 * Constructing it also sets the static PLATFORM. provideClientApi reads PLATFORM later to choose
 * between a Retrofit-built API against the platform base URL and a MockClientApi.
 */
package com.nd.hy.android.ele.platform.data.depend;

import android.content.Context;

import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.hy.android.ele.platform.data.client.ClientApiGenerator;
import com.nd.hy.android.ele.platform.data.config.BasePlatform;
import com.nd.hy.android.ele.platform.data.config.IBasePlatform;
import com.nd.hy.android.ele.platform.data.mock.MockClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * Data Module
 * 绑定一些相关数据
 */
@Module
public class PlatformDataModule {

    /**
     * Shared by all modules and starts as BasePlatform.MOCK. Each constructor overwrites it, so
     * the most recently built module decides.
     */
    public static IBasePlatform PLATFORM = BasePlatform.MOCK; //平台

    private Client mClient;

    private Context mContext;

    private RequestInterceptor mInterceptor;

    public PlatformDataModule(Context context, IBasePlatform iBasePlatform, Client client) {
        // Storing the application context keeps the module from holding a shorter-lived context
        // such as an Activity.
        this.mContext = context.getApplicationContext();
        this.mClient = client;
        PLATFORM = iBasePlatform;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PlatformDataModule(Context context, IBasePlatform iBasePlatform, Client client, RequestInterceptor interceptor) {
        this.mContext = context.getApplicationContext();
        this.mClient = client;
        PLATFORM = iBasePlatform;

        this.mInterceptor = interceptor;
    }


    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }


    @Provides
    @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        ClientApi clientApi;
        // Mock mode ignores the interceptor and client and builds MockClientApi from the context
        // alone.
        if (!PLATFORM.isMock()) {
            clientApi = ClientApiGenerator.buildApi(ClientApi.class, PLATFORM.getBaseUrl(), requestInterceptor, client);
        } else {
            clientApi = new MockClientApi(context);
        }
        return clientApi;
    }


    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        // This may be null if the module was built with a null client; the factory then throws.
        return mClient;
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // The three-argument constructor leaves mInterceptor null, so that path gets an
        // interceptor that adds nothing to requests.
        if (mInterceptor != null) {
            return mInterceptor;
        }

        return new RequestInterceptor(){

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade request) {

            }
        };
    }
}
