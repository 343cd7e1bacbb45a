/*
 * Jackson-mapped settings for enrolling in one unit: time window, audit and form requirements,
 * head-count limit, payment amount, and create/update metadata. Each snake_case JSON key is bound
 * to its private field by @JsonProperty, and the public no-arg constructor and setters let Jackson
 * build and fill instances. Times stay as raw strings; nothing here parses or checks them.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 报名信息
 * Description Enroll
 */

public class Enroll {

    /**
     * Values for enrollFormType: 0 means no form has to be filled in, 1 means one is required.
     * Other ints are not rejected by the mapping.
     */
    public final static int ENROLL_FORM_TYPE_NO_NEEDFORM = 0;
    public final static int ENROLL_FORM_TYPE_NEEDFORM = 1;

    @JsonProperty("create_time")
    private String createTime;// 创建时间
    @JsonProperty("create_user")
    private long createUser;// 创建人
    @JsonProperty("enroll_access_link")
    private String enrollAccessLink;// 外链
    @JsonProperty("enroll_attention")
    private String enrollAttention;// 注意事项
    /**
     * Kept as a raw int; no constants for its values exist in this class.
     */
    @JsonProperty("enroll_audit_type")
    private int enrollAuditType;// 审核方式
    /**
     * Stored exactly as received; compare it as a date only after parsing it elsewhere.
     */
    @JsonProperty("enroll_end_time")
    private String enrollEndTime;// 报名结束时间
    @JsonProperty("enroll_form_type")
    private int enrollFormType;// 是否需要填写报名表(0-不需要、1-需要)
    /**
     * A plain int with no range check, so zero or negative values pass through unchanged.
     */
    @JsonProperty("enroll_num_limit")
    private int enrollNumLimit;// 报名人数限制
    @JsonProperty("enroll_start_time")
    private String enrollStartTime;// 报名开始时间
    /**
     * A raw int code with no matching constants in this class.
     */
    @JsonProperty("enroll_time_limit_type")
    private int enrollTimeLimitType;// 报名时间限制
    @JsonProperty("enroll_type")
    private int enrollType;// 报名类型
    /**
     * Held as a double, so amounts that are not exact binary fractions are approximate.
     */
    @JsonProperty("payment_amount")
    private double paymentAmount;// 费用
    /**
     * Numeric ids use long, whereas unitId is a string.
     */
    @JsonProperty("project_id")
    private long projectId;// 项目
    @JsonProperty("unit_id")
    private String unitId;// unit标识
    @JsonProperty("update_time")
    private String updateTime;// 修改时间
    @JsonProperty("update_user")
    private long updateUser;// 修改人

    /**
     * Jackson needs this public no-arg constructor to create instances before calling the setters.
     */
    public Enroll() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getEnrollAccessLink() {
        return enrollAccessLink;
    }

    public String getEnrollAttention() {
        return enrollAttention;
    }

    public int getEnrollAuditType() {
        return enrollAuditType;
    }

    public String getEnrollEndTime() {
        return enrollEndTime;
    }

    /**
     * Compare the result with ENROLL_FORM_TYPE_NO_NEEDFORM or ENROLL_FORM_TYPE_NEEDFORM.
     */
    public int getEnrollFormType() {
        return enrollFormType;
    }

    public int getEnrollNumLimit() {
        return enrollNumLimit;
    }

    public String getEnrollStartTime() {
        return enrollStartTime;
    }

    public int getEnrollTimeLimitType() {
        return enrollTimeLimitType;
    }

    public int getEnrollType() {
        return enrollType;
    }

    /**
     * Returns the raw double; any formatting for display happens elsewhere.
     */
    public double getPaymentAmount() {
        return paymentAmount;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setEnrollAccessLink(String enrollAccessLink) {
        this.enrollAccessLink = enrollAccessLink;
    }

    public void setEnrollAttention(String enrollAttention) {
        this.enrollAttention = enrollAttention;
    }

    public void setEnrollAuditType(int enrollAuditType) {
        this.enrollAuditType = enrollAuditType;
    }

    public void setEnrollEndTime(String enrollEndTime) {
        this.enrollEndTime = enrollEndTime;
    }

    public void setEnrollFormType(int enrollFormType) {
        this.enrollFormType = enrollFormType;
    }

    public void setEnrollNumLimit(int enrollNumLimit) {
        this.enrollNumLimit = enrollNumLimit;
    }

    public void setEnrollStartTime(String enrollStartTime) {
        this.enrollStartTime = enrollStartTime;
    }

    public void setEnrollTimeLimitType(int enrollTimeLimitType) {
        this.enrollTimeLimitType = enrollTimeLimitType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

}
