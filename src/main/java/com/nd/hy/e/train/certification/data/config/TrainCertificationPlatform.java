/*
 * Holds the app key, base URL and environment for the training certification module as one
 * process-wide object, which is set through setInstance and read elsewhere through getInstance.
 * Values are collected on the nested Builder, and its build copies them onto a fresh instance. The
 * outer class has no setters, so a built instance does not change afterwards. getInstance returns
 * null until setInstance has been given a non-null instance, so callers such as DataClientModule's
 * REST setup need setInstance to run first.
 */
package com.nd.hy.e.train.certification.data.config;

import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 考试认证配置项目
 */
public class TrainCertificationPlatform {

    /**
     * Shared instance; it stays null until setInstance receives a non-null value.
     */
    private static TrainCertificationPlatform sInstance;
    private String                            mAppKey;
    private String                            mBaseUrl;
    private ProtocolConstant.ENV_TYPE mEnvironment;

    public TrainCertificationPlatform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TrainCertificationPlatform getInstance() {
        return sInstance;
    }

    public static void setInstance(@NonNull TrainCertificationPlatform instance) {
        if (instance != null) {
            sInstance = instance;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("TrainCertificationPlatform instance is null. it must not null");
        }
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() { return mEnvironment; }

    @Override
    public String toString() {
        // Only the key and URL appear here, so the setInstance log does not show the environment.
        return "{mAppKey:" + mAppKey + ", mBaseUrl:" + mBaseUrl + "}";
    }

    /**
     * Each setter returns the builder for chaining, and a field left unset stays null in the built
     * object.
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

        public Builder setAppKey(String mAppKey) {
            this.mAppKey = mAppKey;
            return this;
        }

        public Builder setBaseUrl(String mBaseUrl) {
            this.mBaseUrl = mBaseUrl;
            return this;
        }

        public Builder setEnvironment(ProtocolConstant.ENV_TYPE environment) {
            mEnvironment = environment;
            return this;
        }
        private void apply(TrainCertificationPlatform attr) {
            attr.mAppKey = this.mAppKey;
            attr.mBaseUrl = this.mBaseUrl;
            attr.mEnvironment = this.mEnvironment;
        }

        /**
         * Each call yields a new instance, so one builder can produce several independent objects
         * from its current values.
         */
        public TrainCertificationPlatform build() {
            TrainCertificationPlatform trainCertificationPlatform = new TrainCertificationPlatform();
            apply(trainCertificationPlatform);
            return trainCertificationPlatform;
        }
    }
}
