/*
 * Lazily builds two cached Retrofit service proxies, one for BizProtocol and one for OldProtocol.
 * Both share a request interceptor that appends app_id. Each endpoint comes from Config.PLATFORM
 * at the first call, so later platform changes do not affect a client that is already built.
 */
package com.nd.sdp.android.module.mutual.manager;

import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.manager.api.BizProtocol;
import com.nd.sdp.android.module.mutual.manager.api.OldProtocol;
import com.nd.sdp.android.mutual.frame.service.BizClient;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RequestInterceptor;

/**
 * 基础管理类
 */
public class BaseManager {

    public static final int DEFAULT_PAGE = 0;
    public static final int DEFAULT_SIZE = 20;
    public static final int DEFAULT_STATUS = 1;

    private static BizProtocol sApi;
    private static OldProtocol sOldApi;

    /**
     * Reads Config.sClientId on every request, so a value set after the client is built still
     * applies. With sClientId 42 each request gets app_id=42, while 0 adds nothing.
     */
    private static RequestInterceptor interceptor = new RequestInterceptor() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void intercept(RequestFacade request) {
            //已设置clientId时附加app_id参数
            if (Config.sClientId != 0) {
                request.addEncodedQueryParam("app_id", String.valueOf(Config.sClientId));
            }
        }
    };

    public BaseManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static BizProtocol getBizApi() {
        if (sApi == null) {
            sApi = BizClient.getBuilder()
                    .setEndpoint(Config.PLATFORM.getBaseUrl())
                    .setRequestInterceptor(interceptor)
                    .build()
                    .create(BizProtocol.class);
        }
        return sApi;
    }

    public static OldProtocol getOldApi() {
        if (sOldApi == null) {
            // Unlike getBizApi, this client uses UcOkClient as its HTTP client and points at the
            // old base URL.
            sOldApi = BizClient.getBuilder()
                    .setClient(new UcOkClient())
                    .setEndpoint(Config.PLATFORM.getOldBaseUrl())
                    .setRequestInterceptor(interceptor)
                    .build()
                    .create(OldProtocol.class);
        }
        return sOldApi;
    }
}
