/*
 * Enumerates the server environments, each constant overriding getBaseUrl to return its fixed
 * gateway root, so any constant can serve as the IPlatform whose base URL a client uses as its
 * endpoint.
 */
package com.nd.hy.android.frame.protocol;

/**
 * 获取服务器应用环境
 *
 */
public enum ConfigsPlatfrom implements IPlatform {

    /**
     * DEV 开发环境
     */
    DEV {
        @Override
        public String getBaseUrl() {
            return "http://gateway.dev.example";
        }
    },
    /**
     * 测试环境
     */
    TEST {
        @Override
        public String getBaseUrl() {
            return "http://gateway.debug.example";
        }
    },
    /**
     * 预发布环境
     */
    PRE_FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://gateway.beta.example";
        }
    },
    /**
     * 正式环境
     */
    FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://gateway.formal.example";
        }
    },
    /**
     * 正式环境AWS独立部署版
     */
    AWS {
        @Override
        public String getBaseUrl() {
            // Unlike the other constants, this value ends with a slash, so a path joined to it
            // with a leading slash yields a double slash.
            return "http://gateway.aws.example/";
        }
    },

    /**
     * PARTY_HOME 环境
     */
    PARTY_HOME {
        @Override
        public String getBaseUrl() {
            // This root includes a path segment after the host, unlike most others.
            return "http://gateapi.party.example/gateapi";
        }
    },
    /**
     * 测试环境
     */
    TEST100 {
        @Override
        public String getBaseUrl() {
            return "http://api.staging.example";
        }
    };
}
