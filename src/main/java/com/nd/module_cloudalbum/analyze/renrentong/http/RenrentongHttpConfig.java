/*
 * Singleton holding the base URL that RoleApi uses for role requests. setBaseUrl picks a server
 * host for the given environment and appends the v0.2 API path. setConfigBean then replaces that
 * URL with the RENRENTONG_ENVKEY property when the property is non-empty, so whichever call runs
 * later wins. Until either is called, the URL is null.
 */
package com.nd.module_cloudalbum.analyze.renrentong.http;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public enum RenrentongHttpConfig {
    INSTANCE,
    ;

    private static final String API_V02 = "/v0.2/api";
    public static final String SERVER_DEV = "http://api.dev.example";
    public static final String SERVER_TEST = "http://api.debug.example";
    public static final String SERVER_PRE_FORMAL = " http://api.beta.example";
    public static final String SERVER_FORMAL = "http://api.formal.example";
    public static final String SERVER_AWS = "http://api.aws.example";
    private static final String RENRENTONG_ENVKEY = "RENRENTONG_ENVKEY";

    private String mBaseUrl;

    RenrentongHttpConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(ProtocolConstant.ENV_TYPE env) {
        // For example, FORMAL yields SERVER_FORMAL followed by /v0.2/api, while the pressure-test
        // case and any unlisted environment give an empty string.
        switch (env) {
            case DEV:
                mBaseUrl = SERVER_DEV + API_V02;
                break;
            case TEST:
                mBaseUrl = SERVER_TEST + API_V02;
                break;
            case PRESSUER_TEST:
                mBaseUrl = "";
                break;
            case PRE_FORMAL:
                mBaseUrl = SERVER_PRE_FORMAL + API_V02;
                break;
            case FORMAL:
                mBaseUrl = SERVER_FORMAL + API_V02;
                break;
            case AWS:
                mBaseUrl = SERVER_AWS + API_V02;
                break;
            default:
                mBaseUrl = "";
                break;
        }
    }

    public void setConfigBean(IConfigBean config) {
        // A missing or empty property leaves the current URL unchanged. A set value replaces the
        // URL entirely, and no API path is appended to it.
        String property = config.getProperty(RENRENTONG_ENVKEY, null);
        if (!TextUtils.isEmpty(property)) {
            mBaseUrl = property;
        }
    }
}
