/*
 * Carries the inputs for an exam result page: the exam id, the session id, the answering mode,
 * custom data passed through from the preparation step, and whether the page was reached from
 * history. As with the preparation config, values can only be set on the nested Builder. Its
 * build() copies all five fields into a fresh instance. build() does not check which ids were set,
 * so either id may be null in the result.
 */
package com.nd.hy.android.e.exam.center.main.common.config;

import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ResultConfig implements Serializable{
    //考试， 专项练习 必传
    private String mExamId;
    //题库，错题本 必传
    private String mSessionId;
    // 答题模式 1、普通答题 2、继续答题 3、解析 4、错题解析 5、查看答卷
    private MeasureResponseType mMeasureResponseType;
    // 自定义字段，从考试准备透传过来的数据
    private String mCustomData;
    //是否来自历史成绩
    private boolean mIsFromHistory;

    public ResultConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCustomData() {
        return mCustomData;
    }

    public String getExamId() {
        return mExamId;
    }

    public MeasureResponseType getMeasureResponseType() {
        return mMeasureResponseType;
    }

    public String getSessionId() {
        return mSessionId;
    }

    /**
     * False unless the builder's setFromHistory(true) was called before build().
     */
    public boolean isFromHistory() {
        return mIsFromHistory;
    }

    public static class Builder {
        //考试， 专项练习 必传
        private String mExamId;
        //题库，错题本 必传
        private String mSessionId;
        // 答题模式 1、普通答题 2、继续答题 3、解析 4、错题解析 5、查看答卷
        private MeasureResponseType mMeasureResponseType;
        // 自定义字段，从考试准备透传过来的数据
        private String mCustomData;
        //是否来自历史成绩
        private boolean mIsFromHistory;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setCustomData(String customData) {
            mCustomData = customData;
            return this;
        }

        public Builder setExamId(String examId) {
            mExamId = examId;
            return this;
        }

        public Builder setFromHistory(boolean fromHistory) {
            mIsFromHistory = fromHistory;
            return this;
        }

        public Builder setMeasureResponseType(MeasureResponseType measureResponseType) {
            mMeasureResponseType = measureResponseType;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        /**
         * Performs a field-by-field copy into the new config. A field added later must be copied
         * here too, or built configs keep that field's default.
         */
        private void apply(ResultConfig comment) {
            comment.mExamId = this.mExamId;
            comment.mSessionId = this.mSessionId;
            comment.mMeasureResponseType = this.mMeasureResponseType;
            comment.mCustomData = this.mCustomData;
            comment.mIsFromHistory = this.mIsFromHistory;
        }

        /**
         * Creates a new instance on each call. One builder can therefore produce several
         * independent configs, each holding the builder's values at the moment build() was called.
         */
        public ResultConfig build() {
            ResultConfig resultConfig = new ResultConfig();
            apply(resultConfig);
            return resultConfig;
        }
    }
}
