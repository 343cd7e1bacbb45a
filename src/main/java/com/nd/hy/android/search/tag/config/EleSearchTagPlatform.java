/*
 * Holds the module's platform settings (app key, base URL, environment) in a process-wide instance
 * that is replaced as a whole rather than edited. Instances are put together through the nested
 * Builder, whose build copies its three fields into a new object, and are then published with
 * setInstance. getInstance returns null until the first setInstance call with a non-null value.
 */
package com.nd.hy.android.search.tag.config;

import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * Platform 配置
 */

public class EleSearchTagPlatform {
    /**
     * app id
     */
    private String mAppKey;

    /**
     * 企业地址
     */
    private String mBaseUrl;

    /**
     * 环境变量
     */
    private ProtocolConstant.ENV_TYPE mEnvironment;

    /**
     * Shared by every caller and written only through setInstance.
     */
    private static EleSearchTagPlatform sInstance;

    public EleSearchTagPlatform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EleSearchTagPlatform getInstance() {
        return sInstance;
    }

    /**
     * A null argument leaves the current instance unchanged and only logs an error.
     */
    public static void setInstance(@NonNull EleSearchTagPlatform eleSearchTagPlatform) {
        if (eleSearchTagPlatform != null) {
            sInstance = eleSearchTagPlatform;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("EleSearchTagPlatform instance is null. it must not null");
        }
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getBaseUrl() {
        Ln.d("EleSearchTagPlatform getBaseUrl mBaseUrl is " + mBaseUrl);
        return mBaseUrl;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvironment;
    }

    @Override
    public String toString() {
        // The environment is left out of the string form, so log lines show only the key and the
        // URL.
        return "{" +
                "mAppKey:" + mAppKey +
                ", mBaseUrl:" + mBaseUrl +
                '}';
    }

    /**
     * Each setter returns the builder for chaining; a field left unset stays null in the built
     * instance.
     */
    public static class Builder {
        private String mAppKey;
        private String mBaseUrl;
        private ProtocolConstant.ENV_TYPE mEnvironment;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Field values are copied, so later setter calls on the builder do not alter an instance
         * that was already built.
         */
        private void apply(EleSearchTagPlatform eleSearchTagPlatform) {
            eleSearchTagPlatform.mAppKey = this.mAppKey;
            eleSearchTagPlatform.mBaseUrl = this.mBaseUrl;
            eleSearchTagPlatform.mEnvironment = this.mEnvironment;
        }

        public EleSearchTagPlatform build() {
            EleSearchTagPlatform postMeta = new EleSearchTagPlatform();
            apply(postMeta);
            return postMeta;
        }

        public Builder setAppKey(String appKey) {
            this.mAppKey = appKey;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }

        public Builder setEnvironment(ProtocolConstant.ENV_TYPE environment) {
            this.mEnvironment = environment;
            return this;
        }
    }
}
