/*
 * Holds the request environment of the exam data layer in one process-wide object: an API base
 * URL, a resource-gateway base URL, extra request headers and a platform type. Callers fill the
 * nested Builder through chained setters, call build to copy those values into a new config, and
 * then publish it with setInstance. Readers such as the request interceptor fetch it again through
 * getInstance. There is no default instance, so setInstance must run before the first read, or
 * getInstance returns null.
 */
package com.nd.hy.android.ele.exam.data.config;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.common.PlatformType;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.NotNull;

import java.util.HashMap;

/**
 * 接口环境配置
 *
 */
public class ExamDataConfig {

    /**
     * 接口 BaseUrl
     */
    private String mBaseUrl;

    /**
     * 资源网关 BaseUrl
     */
    private String mResGatewayBaseUrl;

    /**
     * 请求头 Map
     */
    private HashMap<String, String> mRequestHeaderMap;

    /**
     * 平台类型
     */
    private PlatformType mPlatformType;

    /**
     * Shared config that stays null until setInstance gets a non-null argument; each later
     * non-null call replaces it.
     */
    private static ExamDataConfig sInstance;

    public ExamDataConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ExamDataConfig getInstance() {
        return sInstance;
    }

    /**
     * A null argument is only logged as an error and leaves any earlier instance in place. An
     * accepted instance is logged through toString, which prints all four fields including every
     * header.
     */
    public static void setInstance(@NotNull ExamDataConfig instance) {
        if (instance != null) {
            sInstance = instance;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamDataConfig instance is null. it must not null");
        }

    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public PlatformType getPlatformType() {
        return mPlatformType;
    }

    /**
     * Returns the stored map itself, the same one handed to the builder, so later changes to it
     * reach every request that reads these headers.
     */
    public HashMap<String, String> getRequestHeaderMap() {
        return mRequestHeaderMap;
    }

    public String getResGatewayBaseUrl() {
        return mResGatewayBaseUrl;
    }

    @Override
    public String toString() {
        return "ExamDataConfig{" +
                "mBaseUrl='" + mBaseUrl + '\'' +
                ", mResGatewayBaseUrl='" + mResGatewayBaseUrl + '\'' +
                ", mRequestHeaderMap=" + mRequestHeaderMap +
                ", mPlatformType=" + mPlatformType +
                '}';
    }

    public static class Builder {

        /**
         * 接口 BaseUrl
         */
        private String mBaseUrl;

        private String mResGatewayBaseUrl;

        private HashMap<String, String> mRequestHeaderMap;

        /**
         * 平台类型
         */
        private PlatformType mPlatformType;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder setPlatformType(PlatformType platformType) {
            mPlatformType = platformType;
            return this;
        }

        public Builder setRequestHeaderMap(HashMap<String, String> requestHeaderMap) {
            mRequestHeaderMap = requestHeaderMap;
            return this;
        }

        public Builder setResGatewayBaseUrl(String resGatewayBaseUrl) {
            mResGatewayBaseUrl = resGatewayBaseUrl;
            return this;
        }

        /**
         * Copies field by field; the header map reference is shared between builder and config.
         */
        private void apply(ExamDataConfig config) {
            config.mBaseUrl = mBaseUrl;
            config.mResGatewayBaseUrl = mResGatewayBaseUrl;
            config.mRequestHeaderMap = mRequestHeaderMap;
            config.mPlatformType = mPlatformType;
        }

        /**
         * Each call makes a new config from the builder's current values; unset fields stay null
         * because nothing is checked, so a config with no base URL still builds.
         */
        public ExamDataConfig build() {
            ExamDataConfig config = new ExamDataConfig();
            apply(config);

            return config;
        }
    }
}
