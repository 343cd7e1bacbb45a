/*
 * Lazily creates one BizProtocol proxy against the configured host and caches it for all later
 * calls.
 */
package com.nd.sdp.android.recom.sdk.data.manager;

import com.nd.sdp.android.recom.sdk.config.EleRecomSdkConfig;
import com.nd.sdp.android.recom.sdk.data.api.BizClient;
import com.nd.sdp.android.recom.sdk.data.api.BizProtocol;

public class BaseManager {

    public static final int DEFAULT_PAGE = 0;
    public static final int DEFAULT_SIZE = 20;
    public static final int DEFAULT_STATUS = 1;
    private static BizProtocol sApi;

    public static BizProtocol getBizApi(){

        // The endpoint is read only on first use, so EleRecomSdkConfig.setHostUrl must run before
        // the first call to take effect.
        if (sApi == null){
            sApi= BizClient.getBuilder()
                    .setEndpoint(EleRecomSdkConfig.getHostUrl())
                    .build()
                    .create(BizProtocol.class);
        }
        return sApi;

    }
}
