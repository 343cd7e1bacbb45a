/*
 * Holds the settings a video exercise needs: custom data handed back with saved answers, the
 * ordered list of question IDs to show, and the name of the JSON file the questions are read from.
 * The object is Serializable so it can travel inside a bundle. It is normally filled through the
 * nested Builder, whose build() creates an empty config and copies the three builder fields into
 * it.
 */
package com.nd.ele.android.measure.problem.video.config;

import java.io.Serializable;
import java.util.List;

public class VideoProblemConfig implements Serializable{
    /**
     * 自定义数据
     */
    private String mCustomData;
    /**
     * 试题id列表
     */
    private List<String> mQuestionIdList;

    /**
     * 试题json文件地址
     */
    private String mQuestionFilePath;

    public VideoProblemConfig() {
    }

    public String getCustomData() {
        return mCustomData;
    }

    public String getQuestionFilePath() {
        return mQuestionFilePath;
    }

    public List<String> getQuestionIdList() {
        return mQuestionIdList;
    }

    /**
     * 视频题配置建造者
     */
    public static class Builder {
        /**
         * 自定义数据
         */
        private String mCustomData;
        /**
         * 试题id列表
         */
        private List<String> mQuestionIdList;

        private String mQuestionFilePath;

        public Builder() {

        }

        /**
         * Fields are copied by reference, so the config and the builder share the same List
         * instance. Any field that was never set stays null.
         */
        private void apply(VideoProblemConfig problemConfig) {
            problemConfig.mCustomData = this.mCustomData;
            problemConfig.mQuestionIdList = this.mQuestionIdList;
            problemConfig.mQuestionFilePath = this.mQuestionFilePath;
        }

        /**
         * Each call returns a new config, so one builder can produce several configs, all sharing
         * the builder's current values.
         */
        public VideoProblemConfig build() {
            VideoProblemConfig problemConfig = new VideoProblemConfig();
            apply(problemConfig);
            return problemConfig;
        }

        /**
         * 自定义数据。保存答案时随答案一并返回。
         */
        public Builder setCustomData(String customData) {
            mCustomData = customData;
            return this;
        }

        /**
         * 试题id列表
         */
        public Builder setQuestionIdList(List<String> questionIdList) {
            mQuestionIdList = questionIdList;
            return this;
        }

        public Builder setQuestionFilePath(String questionFilePath) {
            mQuestionFilePath = questionFilePath;
            return this;
        }
    }
}
