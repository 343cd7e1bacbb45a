/*
 * Supplies Dagger singletons: the application context, the HTTP client given to the constructor, a
 * request interceptor, and a ClientApi built from that interceptor, the client and the static
 * platform URL. The interceptor needs the sync app key on every request, and setPlatformUrl must
 * run before the ClientApi is first provided.
 */
package com.nd.hy.android.share.request.depend;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.request.ClientApi;
import com.nd.hy.android.share.request.ClientApiGenerator;
import com.nd.hy.android.share.request.config.EleUrlSharePlatform;
import com.nd.hy.android.share.request.exception.BizException;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleShareDataModule {

    private static final String TAG = EleShareDataModule.class.getSimpleName();
    /**
     * Static, so one choice is shared by all instances; it starts as MOCK until setPLATFORM
     * changes it.
     */
    static EleUrlSharePlatform PLATFORM = EleUrlSharePlatform.MOCK;

    private Context mContext;
    /**
     * Starts empty; provideClientApi reads it when building, so a later change misses an API the
     * singleton scope already holds.
     */
    private static String mPlatformUrl = "";
    private Client mClient;

    public EleShareDataModule(Context context, Client client) {
        // Keeps the application context, so no activity passed in is held; a null context throws
        // here.
        this.mContext = context.getApplicationContext();
        mClient = client;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EleUrlSharePlatform getPLATFORM() {
        return PLATFORM;
    }

    public static String getPlatformUrl() {
        return mPlatformUrl;
    }

    public static void setPLATFORM(EleUrlSharePlatform PLATFORM) {
        EleShareDataModule.PLATFORM = PLATFORM;
    }

    public static void setPlatformUrl(String platformUrl) {
        mPlatformUrl = platformUrl;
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
                String appKey = ElearningConfigs.getSyncAppKey();

                // TextUtils.isEmpty treats null and empty alike, so either case aborts the request
                // with a BizException carrying the localized failure text.
                if (!TextUtils.isEmpty(appKey)) {
                    Log.d(TAG, String.format("appkey:%s", appKey));
                } else {
                    throw new BizException(AppContextUtil.getString(R.string.ele_share_operation_fail));
                }

                // For key abc the header value becomes GAEA id="abc", quotes included.
                request.addHeader("X-Gaea-Authorization" , "GAEA id=\"" + appKey + "\"");
            }
        };
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        return ClientApiGenerator.buildApi(ClientApi.class, mPlatformUrl, requestInterceptor,  client);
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

}
