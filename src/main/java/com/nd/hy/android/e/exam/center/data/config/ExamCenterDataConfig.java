/*
 * Holds the base URLs for the exam center data layer as a process-wide instance. A Builder
 * collects the URLs and build copies them into a new config, which must be passed to setInstance
 * before callers use getInstance, since it returns null until then.
 */
package com.nd.hy.android.e.exam.center.data.config;

import com.nd.hy.android.commons.util.Ln;

/**
 * @desc: 平台配置信息
 */
public class ExamCenterDataConfig {

    private static ExamCenterDataConfig sInstance;
    private String                      mBaseUrl;
    private String                      mExamBaseUrl;

    public static ExamCenterDataConfig getInstance() {
        return sInstance;
    }

    public static void setInstance(ExamCenterDataConfig instance) {
        // A null argument is only logged, leaving any earlier instance in place.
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

    public String getExamBaseUrl() {
        return mExamBaseUrl;
    }

    public static class Builder {
        private String mBaseUrl;
        private String mExamBaseUrl;

        private void apply(ExamCenterDataConfig pltConf) {
            pltConf.mBaseUrl = mBaseUrl;
            pltConf.mExamBaseUrl = mExamBaseUrl;
        }

        /**
         * Each call returns a fresh config, so the builder can be reused, and later setter calls
         * do not change configs already built.
         */
        public ExamCenterDataConfig build() {
            ExamCenterDataConfig conf = new ExamCenterDataConfig();
            apply(conf);
            return conf;
        }

        public Builder setBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder setExamBaseUrl(String baseUrl) {
            mExamBaseUrl = baseUrl;
            return this;
        }

    }

    @Override
    public String toString() {
        return "ExamCenterDataConfig{" +
                "mBaseUrl='" + mBaseUrl + '\'' +

                '}';
    }
}
