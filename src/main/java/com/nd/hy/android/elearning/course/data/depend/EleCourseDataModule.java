/*
 * Dagger module that hands the values given at construction to the course component. The context,
 * HTTP client and interceptor are returned as they are. provideClientApi builds the Retrofit API
 * from the platform's base URL, using the interceptor and client that Dagger resolves through the
 * provide methods above. Those are therefore the same objects passed into the constructor.
 */
package com.nd.hy.android.elearning.course.data.depend;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.ClientApiGenerator;
import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;
import retrofit.RequestInterceptor;
import retrofit.client.Client;

@Module
public class EleCourseDataModule {
    private final Context mContext;
    private final CoursePlatform mPlatform;
    private final Client mClient;
    private final RequestInterceptor mInterceptor;

    public EleCourseDataModule(Context context, CoursePlatform platform, Client client, RequestInterceptor interceptor) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mContext = context;
        mPlatform = platform;
        mClient = client;
        mInterceptor = interceptor;
    }

    @Provides
    public Context provideGlobalContext() {
        return mContext;
    }

    @Provides
    public Client provideOkHttpClient() {
        return mClient;
    }

    @Provides
    public RequestInterceptor provideRequestInterceptor() {
        return mInterceptor;
    }

    @Provides
    public ClientApi provideClientApi(Context context, RequestInterceptor interceptor, Client client) {
        // getBaseUrl is read each time Dagger calls this method, so the API uses the platform's
        // URL at that moment rather than at module construction.
        return ClientApiGenerator.buildApi(ClientApi.class, mPlatform.getBaseUrl(), interceptor, client);
    }
}
