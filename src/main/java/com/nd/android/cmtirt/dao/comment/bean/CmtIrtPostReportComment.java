/*
 * Holds the JSON body posted by CmtIrtReportCommentDao.reportComment, extending CmtIrtBaseType. It
 * carries the comment id, a numeric report type, a description, biz_type and object_type, each
 * mapped to a snake_case key by @JsonProperty.
 */
package com.nd.android.cmtirt.dao.comment.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The report type is an int with no matching enum. If setType is never called, mType keeps the int
 * default 0, which equals REPORT_TYPE_OTHER.
 */
public class CmtIrtPostReportComment extends CmtIrtBaseType {
    private static final long serialVersionUID = 5607117804420986093L;

    /**
     * 举报类型-其他
     */
    public static final int REPORT_TYPE_OTHER = 0;
    /**
     * 举报类型-垃圾
     */
    public static final int REPORT_TYPE_SPAM = 1;
    /**
     * 举报类型-反动
     */
    public static final int REPORT_TYPE_REACTION = 2;
    /**
     * 举报类型-色情
     */
    public static final int REPORT_TYPE_PORNOGRAPHY = 3;
    /**
     * 举报类型-暴力
     */
    public static final int REPORT_TYPE_VIOLENT = 4;
    /**
     * 评论ID
     */
    @JsonProperty("cmt_id")
    private String mCommentId;
    /**
     * 举报类型
     */
    @JsonProperty("type")
    private int mType;
    /**
     * 举报描述
     */
    @JsonProperty("desc")
    private String mDesc;
    /**
     * 评论所属的应用名
     */
    @JsonProperty("biz_type")
    private String mBizType;
    /**
     * 评论所对应 对应的对象类型
     */
    @JsonProperty("object_type")
    private String objectType;

    public CmtIrtPostReportComment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getObjectType() {
        return objectType;
    }

    /**
     * 评论所属的应用名
     */
    @JsonProperty("biz_type")
    public void setBizType(String biz_type) {
        this.mBizType = biz_type;
    }

    /**
     * 评论ID
     */
    @JsonProperty("cmt_id")
    public void setCommentId(String cmt_id) {
        this.mCommentId = cmt_id;
    }

    /**
     * 举报描述
     */
    @JsonProperty("desc")
    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    /**
     * 评论所对应 对应的对象类型
     */
    @JsonProperty("object_type")
    public void setObjectType(String object_type) {
        this.objectType = object_type;
    }

    /**
     * 举报类型
     */
    @JsonProperty("type")
    public void setType(int type) {
        // Stores any int as given, without checking it against the REPORT_TYPE constants; for
        // example, setType(3) matches REPORT_TYPE_PORNOGRAPHY.
        this.mType = type;
    }
}
