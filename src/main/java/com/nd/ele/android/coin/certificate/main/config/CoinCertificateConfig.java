/*
 * Holds the object id, type and name, plus a callback class, for the screens that use coin
 * certificates. Instances are built through the nested Builder, whose setters store values and
 * return the builder for chaining. build creates a fresh config and copies all four fields into
 * it, so later setter calls leave configs that are already built unchanged. The config exposes
 * only getters and is Serializable.
 */
package com.nd.ele.android.coin.certificate.main.config;

import com.nd.ele.android.coin.certificate.main.provider.UseCoinCertificateCallback;

import java.io.Serializable;

/**
 * 描述：电子代金券配置（用户在外部集成该组件的时候，需要做的配置信息都在此类中）
 */
public class CoinCertificateConfig implements Serializable {

    /**
     * 项目对象ID
     */
    private String mObjectId;
    /**
     * 项目对象类型
     */
    private String mObjectType;
    /**
     * 项目对象名称
     */
    private String mObjectName;
    /**
     * 使用电子代金券回调
     */
    private Class<? extends UseCoinCertificateCallback> mUseCoinCertificateCallback;

    public String getObjectId() {
        return mObjectId;
    }

    public String getObjectName() {
        return mObjectName;
    }

    public String getObjectType() {
        return mObjectType;
    }

    public Class<? extends UseCoinCertificateCallback> getUseCoinCertificateCallback() {
        return mUseCoinCertificateCallback;
    }

    @Override
    public String toString() {
        return "CoinCertificateConfig{" +
                "mObjectId='" + mObjectId + '\'' +
                ", mObjectType='" + mObjectType + '\'' +
                ", mObjectName='" + mObjectName + '\'' +
                ", mUseCoinCertificateCallback=" + mUseCoinCertificateCallback +
                '}';
    }

    /**
     * Fields left unset stay null in every config this builder produces.
     */
    public static class Builder {
        /**
         * 项目对象ID
         */
        private String mObjectId;
        /**
         * 项目对象类型
         */
        private String mObjectType;
        /**
         * 项目对象名称
         */
        private String mObjectName;
        /**
         * 使用电子代金券回调
         */
        private Class<? extends UseCoinCertificateCallback> mUseCoinCertificateCallback;

        /**
         * Writes the config's private fields directly, which the nested class is allowed to do.
         */
        private void apply(final CoinCertificateConfig config) {
            config.mObjectId = mObjectId;
            config.mObjectType = mObjectType;
            config.mObjectName = mObjectName;
            config.mUseCoinCertificateCallback = mUseCoinCertificateCallback;
        }

        /**
         * Each call returns a new config, so one builder can produce several independent configs.
         */
        public CoinCertificateConfig build() {
            final CoinCertificateConfig coinCertificateConfig = new CoinCertificateConfig();
            apply(coinCertificateConfig);
            return coinCertificateConfig;
        }

        public Builder setObjectId(String mObjectId) {
            this.mObjectId = mObjectId;
            return this;
        }

        public Builder setObjectName(String mObjectName) {
            this.mObjectName = mObjectName;
            return this;
        }

        public Builder setObjectType(String mObjectType) {
            this.mObjectType = mObjectType;
            return this;
        }

        /**
         * Stores a class rather than an instance; CoinCertificateCallbackHelper creates the
         * instance later through its no-argument constructor.
         */
        public Builder setUseCoinCertificateCallback(Class<? extends UseCoinCertificateCallback>
                                                             mUseCoinCertificateCallback) {
            this.mUseCoinCertificateCallback = mUseCoinCertificateCallback;
            return this;
        }
    }
}
