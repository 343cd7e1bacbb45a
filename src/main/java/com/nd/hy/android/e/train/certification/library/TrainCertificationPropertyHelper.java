/*
 * Chooses the service base URL. A configured host wins; otherwise one gateway is picked per
 * environment type, and a null env or any unlisted type gets the default address.
 */
package com.nd.hy.android.e.train.certification.library;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 培训认证服务地址：组件配置的 host 优先，否则按环境取默认地址
 */
public class TrainCertificationPropertyHelper {

    public TrainCertificationPropertyHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getBaseUrl(ProtocolConstant.ENV_TYPE env, String host) {
        // Any non-empty host is returned as given, even when env is set. An empty host with env
        // BETA yields the beta gateway.
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        // Checked before the switch because switching on a null enum throws NullPointerException.
        if (env == null) {
            return "http://e-train-gateway.example";
        }
        switch (env) {
            case DEV:
                return "http://e-train-gateway.dev.example";
            case DEBUG:
                return "http://e-train-gateway.debug.example";
            case BETA:
                return "http://e-train-gateway.beta.example";
            default:
                return "http://e-train-gateway.example";
        }
    }
}
