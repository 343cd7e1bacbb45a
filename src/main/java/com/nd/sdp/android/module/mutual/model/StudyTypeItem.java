/*
 * Describes one study type entry read from JSON and derives a channel and its parameter from the
 * type string whenever setType is called. The TYPE_ constants hold known type values.
 */
package com.nd.sdp.android.module.mutual.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StudyTypeItem implements Serializable{
    public static final String TYPE_EASSESSMENT = "measurement";//基础测评
    public static final String TYPE_RECOMMEND = "recommend"; //个性化推荐
    public static final String TYPE_TRAIN = "train"; //学科证书
    public static final String TYPE_TRAIN2 = "train2"; //学科证书2
    public static final String TYPE_JOB = "job"; //岗位
    public static final String TYPE_SPECIALTY = "specialty"; //专业
    public static final String TYPE_CLOUD_COURSE = "cloudcourse"; //精品课程
    public static final String TYPE_RECOMMEND2 = "recommend2"; //个性化推荐2
    public static final String TYPE_PUBLIC_CLASS_2 ="publicclass2"; //职工线上公开课2
    public static final String TYPE_PUBLIC_COURSE = "other"; //公开课

    private static final String EMPTY_STRING = "";
    @JsonProperty("alias")
    private String alias;
    @JsonProperty("show_type")
    private int showType;
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private String type;

    /**
     * channel, channelParams and userId carry no JSON annotation; the first two are filled only by
     * setType and userId only by setUserId.
     */
    private String channel;//渠道
    private String channelParams;//渠道参数
    private String userId;//用户ID

    public StudyTypeItem() {
    }

    /**
     * The dollar sign is escaped because String.split takes a regex, where a bare $ means end of
     * input.
     */
    private String[] getChannelParamsFromType(String type){
        return type.split("\\$");
    }


    public String getAlias() {
        // Never returns null: a missing alias reads as the empty string.
        return alias == null ? EMPTY_STRING : alias;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelParams() {
        return channelParams;
    }

    public int getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the raw type and, when it is non-empty, fills channel and channelParams; null or empty
     * input leaves both as they were.
     */
    public void setType(String type) {
        this.type = type;
        if(!TextUtils.isEmpty(type)){
            // Example: "train$abc" gives channel "train" and channelParams "abc", and "job" gives
            // "job" and ""; parts after a second dollar sign are dropped.
            String[] params = getChannelParamsFromType(type);
            this.channel = params[0];
            this.channelParams = params.length > 1 ? params[1] : EMPTY_STRING;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
