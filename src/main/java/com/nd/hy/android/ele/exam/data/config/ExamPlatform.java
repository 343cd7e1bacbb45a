/*
 * Carries the platform settings of the exam module: API, resource-gateway and web front base URLs,
 * an environment type, two answer-submission intervals and a statistics host. It follows the same
 * pattern as the data config. A nested Builder gathers values through chained setters, build
 * copies them into a new object, and setInstance publishes that object as the process-wide
 * instance that getInstance returns. The class itself only stores the values and exposes them
 * through getters; it does not act on any of them.
 */
package com.nd.hy.android.ele.exam.data.config;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.raizlabs.android.dbflow.annotation.NotNull;

/**
 * 平台配置
 */
public class ExamPlatform {
    /**
     * 接口 BaseUrl
     */
    private String mBaseUrl;
    /**
     * 资源网关 BaseUrl
     */
    private String mResGatewayBaseUrl;
    /**
     * 前端网关
     */
    private String mWebFrontBaseUrl;
    /**
     * 环境配置
     */
    private ProtocolConstant.ENV_TYPE mEnvironment;

    /**
     * 提交答案间隔时间
     */
    private int mSubmitAnswerIntervalTime;

    /**
     * 提交答案间隔题目数
     */
    private int mSubmitAnswerIntervalSubjects;

    /**
     * 统计上探
     */
    private String mCmpHost;
    /**
     * Stays null until setInstance receives a non-null platform, so getInstance returns null
     * before that.
     */
    private static ExamPlatform sInstance;

    public ExamPlatform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ExamPlatform getInstance() {
        return sInstance;
    }

    /**
     * A null argument is logged as an error and ignored, keeping whatever instance was set before;
     * an accepted one is logged through toString.
     */
    public static void setInstance(@NotNull ExamPlatform instance) {
        if (instance != null) {
            sInstance = instance;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamPlatform instance is null. it must not null");
        }

    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getCmpHost() {
        return mCmpHost;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvironment;
    }

    public String getResGatewayBaseUrl() {
        return mResGatewayBaseUrl;
    }

    /**
     * An int field never set on the builder keeps Java's default of 0, so a platform built without
     * this value reports 0 subjects.
     */
    public int getSubmitAnswerIntervalSubjects() {
        return mSubmitAnswerIntervalSubjects;
    }

    /**
     * Defaults to 0 in the same way when the builder never set it.
     */
    public int getSubmitAnswerIntervalTime() {
        return mSubmitAnswerIntervalTime;
    }

    public String getWebFrontBaseUrl() {
        return mWebFrontBaseUrl;
    }

    /**
     * Lists every field except the web front base URL, so that value does not appear in the log
     * line written by setInstance.
     */
    @Override
    public String toString() {
        return "ExamPlatform{" +
                "mBaseUrl='" + mBaseUrl + '\'' +
                ", mResGatewayBaseUrl='" + mResGatewayBaseUrl + '\'' +
                ", mEnvironment=" + mEnvironment +
                ", mSubmitAnswerIntervalTime=" + mSubmitAnswerIntervalTime +
                ", mSubmitAnswerIntervalSubjects=" + mSubmitAnswerIntervalSubjects +
                ", mCmpHost='" + mCmpHost + '\'' +
                '}';
    }

    public static class Builder {
        /**
         * 接口 BaseUrl
         */
        private String mBaseUrl;
        /**
         * 资源网关 BaseUrl
         */
        private String mResGatewayBaseUrl;
        /**
         * 前端网关
         */
        private String mWebFrontBaseUrl;
        /**
         * 环境配置
         */
        private ProtocolConstant.ENV_TYPE mEnvironment;

        /**
         * 提交答案间隔时间
         */
        private int mSubmitAnswerIntervalTime;

        /**
         * 提交答案间隔题目数
         */
        private int mSubmitAnswerIntervalSubjects;

        /**
         * 统计上探
         */
        private String mCmpHost;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder setCmpHost(String cmpHost) {
            mCmpHost = cmpHost;
            return this;
        }

        public Builder setEnvironment(ProtocolConstant.ENV_TYPE environment) {
            mEnvironment = environment;
            return this;
        }

        public Builder setResGatewayBaseUrl(String resGatewayBaseUrl) {
            mResGatewayBaseUrl = resGatewayBaseUrl;
            return this;
        }

        public Builder setSubmitAnswerIntervalSubjects(int submitAnswerIntervalSubjects) {
            mSubmitAnswerIntervalSubjects = submitAnswerIntervalSubjects;
            return this;
        }

        public Builder setSubmitAnswerIntervalTime(int submitAnswerIntervalTime) {
            mSubmitAnswerIntervalTime = submitAnswerIntervalTime;
            return this;
        }

        public Builder setWebFrontBaseUrl(String webFrontBaseUrl) {
            mWebFrontBaseUrl = webFrontBaseUrl;
            return this;
        }


        /**
         * Moves all seven builder values onto the target; it runs once per build, against a
         * freshly created object.
         */
        private void apply(ExamPlatform config) {
            config.mBaseUrl = mBaseUrl;
            config.mResGatewayBaseUrl = mResGatewayBaseUrl;
            config.mWebFrontBaseUrl = mWebFrontBaseUrl;
            config.mEnvironment = mEnvironment;
            config.mSubmitAnswerIntervalTime = mSubmitAnswerIntervalTime;
            config.mSubmitAnswerIntervalSubjects = mSubmitAnswerIntervalSubjects;
            config.mCmpHost = mCmpHost;
        }

        /**
         * Each call returns a new platform, so changing the builder afterwards does not alter a
         * platform built earlier.
         */
        public ExamPlatform build() {
            ExamPlatform config = new ExamPlatform();
            apply(config);

            return config;
        }
    }

}
