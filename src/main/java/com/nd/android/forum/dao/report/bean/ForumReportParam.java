/*
 * Carries the body of a content report: the report type, a free-text description, and the ids of
 * the thread and reply being reported, each mapped to a JSON key by @JsonProperty. It is filled
 * through setters and handed to ForumReportDao.reportPost, which posts it unchanged.
 */
package com.nd.android.forum.dao.report.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class ForumReportParam extends ForumBaseType {

    private static final long serialVersionUID = 5607117804420986093L;
    /**
     * An int defaulting to 0, which lies outside the 1 to 4 range listed on the accessors, so an
     * unset report sends 0.
     */
    @JsonProperty("type")
    private int mType;

    @JsonProperty("desc")
    private String mDesc;

    /**
     * Either id may stay null; this class does not require both.
     */
    @JsonProperty("thread_id")
    private String mThreadId;

    @JsonProperty("post_id")
    private String mPostId;

    public ForumReportParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 举报类型 1：广告垃圾 2：恶意灌水3:重复发帖 4：其他
     */
    @JsonProperty("type")
    public int getType() {
        return mType;
    }

    @JsonProperty("desc")
    public String getDesc() {
        return mDesc;
    }

    /**
     * 获取主题贴ID
     */
    @JsonProperty("thread_id")
    public String getThreadId() {
        return mThreadId;
    }

    /**
     * 获取回帖ID
     */
    @JsonProperty("post_id")
    public String getPostId() {
        return mPostId;
    }

    /**
     * 设置举报类型 1：广告垃圾 2：恶意灌水3:重复发帖 4：其他
     */
    @JsonProperty("type")
    public void setType(int type) {
        this.mType = type;
    }

    @JsonProperty("desc")
    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    /**
     * 设置主题贴ID
     */
    @JsonProperty("thread_id")
    public void setThreadId(String threadId) {
        this.mThreadId = threadId;
    }

    /**
     * 设置回帖 id
     *
     * @param postId
     */
    @JsonProperty("post_id")
    public void setPostId(String postId) {
        this.mPostId = postId;
    }
}
