/*
 * Pairs each deployment environment with a gateway base URL. EleEvaluationConfig uses these URLs
 * as the last fallback when no configured host is found, and its deprecated setPlatform stores the
 * chosen constant.
 */
package com.nd.hy.android.ele.evaluation.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @deprecated 此枚举类已废弃，使用Host替代
 */
@Deprecated
public enum EleEvaluationPlatform {
    TEST("http://appraise-gateway.debug.example"),
    DEV("http://appraise-gateway.dev.example"),
    PRE_FORMAL("http://appraise-gateway.beta.example"),
    FORMAL("http://appraise-gateway.edu.example");

    private String baseUrl;

    /**
     * @deprecated 此枚举类已废弃，使用Host替代
     */
    private EleEvaluationPlatform(String baseUrl) {
        this.baseUrl = baseUrl;
        if (Boolean.FALSE) {

            System.out.println(Hack.class);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
