/*
 * Dagger module that holds the context, platform, HTTP client and optional interceptor handed in
 * at construction, and exposes them as singletons along with EnrollApi and EnrollGateway proxies.
 * EnrollApiGenerator builds the two proxies from the platform's API URL and gateway URL, using the
 * interceptor and client that this module itself provides. The matching factory classes call these
 * methods and reject null results.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollApiGenerator;
import com.nd.hy.android.enroll.client.EnrollGateway;
import com.nd.hy.android.enroll.client.EnrollPlatform;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * <p>Title:EnrollDataModule</p>
 */

@dagger.Module
public class EnrollDataModule {

    private Context              mContext;
    public  EnrollPlatform       mEnrollPlatform;
    private Client               mClient;
    private RequestInterceptor   mInterceptor;

    public EnrollDataModule(Context context, EnrollPlatform enrollPlatform, Client client) {
        init(context,enrollPlatform, client, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollDataModule(Context context, EnrollPlatform enrollPlatform, Client client, RequestInterceptor interceptor) {
        init(context, enrollPlatform, client, interceptor);

    }
    private void init(Context context, EnrollPlatform enrollPlatform, Client client, RequestInterceptor interceptor) {
        // Keeps the application context rather than the caller's, so a singleton never holds on to
        // an Activity that was passed in.
        mContext = context.getApplicationContext();
        mClient = client;
        mInterceptor = interceptor;
        mEnrollPlatform = enrollPlatform;

    }

    @Provides
    @Singleton
    public EnrollApi provideClientApi(Context context, RequestInterceptor interceptor, Client client) {
        return EnrollApiGenerator.buildApi(EnrollApi.class, mEnrollPlatform.getAPiUrl(), interceptor, client);
    }


    @Provides
    @Singleton
    public EnrollGateway provideClientGateway(Context context, RequestInterceptor interceptor, Client client) {
        return EnrollApiGenerator.buildApi(EnrollGateway.class, mEnrollPlatform.getGatewayUrl(), interceptor, client);
    }

    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        // A null client given to the constructor is only caught here, as a NullPointerException
        // from EnrollDataModule_ProvideOkHttpClientFactory.get().
        return mClient;
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // Falls back to an interceptor that adds nothing, because the first constructor stores a
        // null interceptor and the interceptor factory throws on a null result.
        return mInterceptor != null ? mInterceptor : new RequestInterceptor() {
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
