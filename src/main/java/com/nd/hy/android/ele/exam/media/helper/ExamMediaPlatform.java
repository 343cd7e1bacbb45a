/*
 * Carries the settings that ExamMediaHelper.onInit needs: an optional base platform, the runtime
 * environment, an optional retrofit Client and an optional RequestInterceptor. Instances are made
 * through the nested Builder. Any value left unset stays null, and the helper then substitutes an
 * environment-based platform or a UcClient.
 */
package com.nd.hy.android.ele.exam.media.helper;

import com.nd.hy.android.ele.platform.data.config.IBasePlatform;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * @description 音视频平台设置
 */
public class ExamMediaPlatform {
    /**
     * 基础平台配置
     */
    private IBasePlatform mBasePlatform;
    /**
     * 运行环境
     */
    private ProtocolConstant.ENV_TYPE mEnvironment;

    /**
     * When null, ExamMediaHelper creates a UcClient instead.
     */
    private Client mClient;

    /**
     * Passed unchanged to PlatformClient.init, so null is forwarded as null.
     */
    private RequestInterceptor mRequestInterceptor;

    public IBasePlatform getBasePlatform() {
        return mBasePlatform;
    }

    public Client getClient() {
        return mClient;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvironment;
    }

    public RequestInterceptor getRequestInterceptor() {
        return mRequestInterceptor;
    }

    /**
     * Prints only the base platform. Environment, client and interceptor are left out of the text.
     */
    @Override
    public String toString() {
        return "{" +
                "mBasePlatform:" + mBasePlatform +
                '}';
    }

    /**
     * 构造器
     */
    public static class Builder {
        private IBasePlatform mBasePlatform;

        private ProtocolConstant.ENV_TYPE mEnvironment;

        private Client mClient;

        private RequestInterceptor mRequestInterceptor;

        /**
         * Copies all four fields into the target. Any new field must be copied here as well to
         * reach built instances.
         */
        private void apply(ExamMediaPlatform mediaPlatform) {
            mediaPlatform.mBasePlatform = mBasePlatform;
            mediaPlatform.mEnvironment = mEnvironment;
            mediaPlatform.mClient = mClient;
            mediaPlatform.mRequestInterceptor = mRequestInterceptor;
        }

        /**
         * Each call returns a fresh instance holding the builder's current values.
         */
        public ExamMediaPlatform build() {
            ExamMediaPlatform mediaPlatform = new ExamMediaPlatform();
            apply(mediaPlatform);
            return mediaPlatform;
        }

        public Builder setBasePlatform(IBasePlatform basePlatform) {
            mBasePlatform = basePlatform;
            return this;
        }

        public Builder setClient(Client client) {
            mClient = client;
            return this;
        }

        public Builder setEnvironment(ProtocolConstant.ENV_TYPE environment) {
            mEnvironment = environment;
            return this;
        }

        public Builder setRequestInterceptor(RequestInterceptor requestInterceptor) {
            mRequestInterceptor = requestInterceptor;
            return this;
        }

    }
}
