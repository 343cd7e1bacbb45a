/*
 * Resolves the module's server base URL by priority: the configured server host, then the caller's
 * base URL, then the SDP property, then a fixed default for each environment. Each choice is
 * logged together with its source.
 */
package com.nd.hy.android.search.tag.config;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * Platform属性配置帮助类
 */

public class EleSearchTagPropertyHelper {

    public static final String COMPONENT_ID = "com.nd.sdp.component.eltag";
    public static final String COMPONENT_FLAG = "etag";
    public static final String BASE_URL = "host";
    /**
     * BASE_URL and ENV_PARAM share the key "host"; only BASE_URL is read in this class.
     */
    public static final String ENV_PARAM = "host";

    public EleSearchTagPropertyHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the given key unchanged; the environment is not consulted.
     */
    public static String getAppKey(ProtocolConstant.ENV_TYPE environment, String appKey) {
        return appKey;
    }

    public static String getBaseUrl(ProtocolConstant.ENV_TYPE environment, String baseUrl,
                                    String sdpProperty) {
        String configUrl = EleConfigPropertyUtils.getServerHost(COMPONENT_ID, COMPONENT_FLAG, BASE_URL);

        // Example: with no configured host and an empty base URL but sdpProperty set, the SDP
        // value wins. The environment decides only when all three are null or empty.
        if (configUrl != null && !configUrl.isEmpty()) {
            baseUrl = configUrl;
            Log.v("EleSearchTag", "秘钥组件获取的url=" + baseUrl);
        } else if (!TextUtils.isEmpty(baseUrl)) {
            Log.v("EleSearchTag", "使用外围的url=" + baseUrl);
        } else if (!TextUtils.isEmpty(sdpProperty)) {
            baseUrl = sdpProperty;
            Log.v("EleSearchTag", "使用sdp的url=" + baseUrl);
        } else {
            // Any environment other than the five listed gets the last default address.
            switch (environment) {
                case DEV:
                    baseUrl = "http://tag-gateway-dev.example";
                    break;
                case UAT:
                    baseUrl = "http://tag-gateway-debug.example";
                    break;
                case BETA:
                    baseUrl = "http://tag-gateway-beta.example";
                    break;
                case RC:
                    baseUrl = "http://tag-gateway-edu.example";
                    break;
                case RELEASE:
                    baseUrl = "http://tag-gateway-aws.example";
                    break;
                default:
                    baseUrl = "http://tag-gateway-awsca.example";
                    break;
            }
            Log.v("EleSearchTag", "默认的url=" + baseUrl);
        }
        return baseUrl;
    }
}
