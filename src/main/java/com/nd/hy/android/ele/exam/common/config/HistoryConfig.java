/*
 * Holds a past exam's id, custom data, result page cmp address and response type as a Serializable
 * value. The fields are private and exposed only through getters, and only the nested Builder
 * writes them. Callers set the values on a Builder and then call build.
 */
package com.nd.hy.android.ele.exam.common.config;

import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;

import java.io.Serializable;

/**
 * 历史试卷的信息
 */
public class HistoryConfig implements Serializable {
    /**
     * Written only by Builder.apply. Any value the builder never set stays null.
     */
    private String mExamId;
    private String mCustomData;
    private String mResultPageCmp;
    private MeasureResponseType mMeasureResponseType;

    public String getCustomData() {
        return mCustomData;
    }

    public String getExamId() {
        return mExamId;
    }

    public MeasureResponseType getMeasureResponseType() {
        return mMeasureResponseType;
    }

    public String getResultPageCmp() {
        return mResultPageCmp;
    }


    /**
     * Each setter returns the builder so calls can be chained, and setters may be called in any
     * order or repeated, with the last value winning.
     */
    public static class Builder {
        private String mExamId;
        private String mCustomData;
        private String mResultPageCmp;
        private MeasureResponseType mMeasureResponseType;

        public Builder() {

        }

        /**
         * Every call creates a new config from the builder's current values. One builder can
         * therefore produce several configs, and setter calls made afterwards do not affect
         * configs already built.
         */
        public HistoryConfig build() {
            HistoryConfig config = new HistoryConfig();
            apply(config);
            return config;
        }

        private void apply(HistoryConfig config) {
            config.mExamId = mExamId;
            config.mCustomData = mCustomData;
            config.mResultPageCmp = mResultPageCmp;
            config.mMeasureResponseType = mMeasureResponseType;
        }

        public Builder setCustomData(String customData) {
            mCustomData = customData;
            return this;
        }

        public Builder setExamId(String examId) {
            mExamId = examId;
            return this;
        }

        public Builder setMeasureResponseType(MeasureResponseType measureResponseType) {
            mMeasureResponseType = measureResponseType;
            return this;
        }

        public Builder setResultPageCmp(String resultPageCmp) {
            mResultPageCmp = resultPageCmp;
            return this;
        }
    }
}
