/*
 * Holds the config key and placeholder for the virtual-organization base URL and its API version
 * path, and maps each UCEnv to a server host. VORGManager.setEnv joins the host from
 * getUcVORGServerUrl with UC_VORG_VERSION and binds the result under
 * HTTP_CONFIG_KEY_UC_VORG_BASE_URL, so URLs that start with the placeholder resolve to that
 * address.
 */
package com.nd.android.smartcan.vorg;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCEnv;

public final class VORGConstant {

    public static final String HTTP_CONFIG_KEY_UC_VORG_BASE_URL = "UCVORGBaseUrl";  //用户系统配置项的key值
    /**
     * Must stay the key wrapped in ${}, or the bound value will not replace it.
     */
    public static final String HTTP_CONFIG_VALUE_UC_VORG_BASE_URL = "${UCVORGBaseUrl}";  //用户系统配置项的占位值
    public static final String UCVORG_PRODUCT_HOST = "https://vorg-prod.example/";  //用户系统虚拟组织产品环境地址
    /**
     * Has no leading slash because every host below ends with one; validToken also finds the
     * request path by searching for this text.
     */
    public static final String UC_VORG_VERSION = "v0.1/";
    
    private VORGConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getUcVORGServerUrl(UCEnv eEnv) {

        String sServerUrl = null;

        // Needed because a switch on a null enum throws NullPointerException; null gets the
        // production host, as do Product and default.
        if (eEnv == null) {
            return UCVORG_PRODUCT_HOST;
        }

        switch (eEnv) {
        case Development: {
            // 开发环境
            sServerUrl = "http://virtual-organization.dev.example/";
            break;
        }
        case Test: {
            // debug环境
            sServerUrl = "http://virtual-organization.debug.example/";
            break;
        }
        case QA: {

            sServerUrl = "http://virtual-organization.qa.example/";

            break;
        }
        case PreProduct: {
            // 预发布环境
            sServerUrl = "http://virtual-organization.beta.example/";
            break;
        }
        case Product: {
            sServerUrl = UCVORG_PRODUCT_HOST;
            break;
        }
        case AWS: {
            sServerUrl = "https://vorg-internal.example/";
            break;
        }
        default: {
            sServerUrl = UCVORG_PRODUCT_HOST;
            break;
        }
        }
        return sServerUrl;
    }
}
