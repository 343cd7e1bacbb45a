/*
 * Holds one shared BizProtocol client, built lazily on the configured platform's base URL, plus
 * default paging values.
 */
package com.nd.hy.android.frame.data.manager;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.api.BizClient;
import com.nd.hy.android.frame.data.api.BizProtocol;

public class BaseManager {

    public static final int DEFAULT_SIZE = 20;

    public static final int DEFAULT_STATUS = 1;

    public static final int DEFAULT_PAGE = 0;

    private static BizProtocol sApi;


    /**
     * Builds on the first call only; later changes to ElearningConfigs.PLATFORM don't reach the
     * cached client.
     */
    public static BizProtocol getBizApi() {
        if (sApi == null) {
            sApi = BizClient.getBuilder()
                    .setEndpoint(ElearningConfigs.PLATFORM.getBaseUrl())
                    .build().create(BizProtocol.class);

        }
        return sApi;
    }
}
