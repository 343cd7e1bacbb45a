/*
 * Records one user's enrollment in a project: ids, status codes, an audit comment, create and
 * update times kept as raw strings, and the nested UserEnrollForm read from user_enroll_form. The
 * int constants name enrollment status codes 0 to 5. No code here ties them to the status or
 * user_enroll_status fields or checks that a stored value is one of them. Both this class and the
 * nested form are Serializable, so an instance can be written with its form in one step.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 用户报名项目记录
 */

@SuppressWarnings("unused")
public class UserEnroll implements Serializable {

    /**
     * 项目审核不通过
     */
    public static final int ENROLL_STATUS_AUDIT_REJECT = 1;
    /**
     * 项目报名成功
     */
    public static final int ENROLL_STATUS_SUCCESS = 4;
    /**
     * 项目已经取消报名
     */
    public static final int ENROLL_STATUS_CANCELED = 3;
    /**
     * 项目未支付
     */
    public static final int ENROLL_STATUS_WAITPAY = 2;
    /**
     * 项目等待审核，等待填写报名表单
     */
    public static final int ENROLL_STATUS_WAIT_FORMS = 5;
    /**
     * 项目等待审核
     */
    public static final int ENROLL_STATUS_PENDING = 0;
    @JsonProperty("id")
    private String id;
    @JsonProperty("comment")
    private String comment;
    /**
     * create_time and update_time are plain Strings rather than Date as in EnrollPayOrder, so any
     * parsing or comparison of times is left to the caller.
     */
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("project_id")
    private long projectId;
    /**
     * status is an int and user_enroll_status is a long. Jackson fills them from separate keys,
     * and neither setter checks its value against the constants above.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("user_enroll_status")
    private long userEnrollStatus;
    /**
     * The field and its accessors keep the underscore name unit_id, unlike the camelCase unitId in
     * the other models.
     */
    @JsonProperty("unit_id")
    private String unit_id;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("update_user")
    private long updateUser;
    @JsonProperty("user_id")
    private long userId;
    /**
     * 唯一合一
     */
    @JsonProperty("user_enroll_form")
    private UserEnrollForm userEnrollForm;

    /**
     * Leaves every field at its default, so userEnrollForm stays null until set.
     */
    public UserEnroll() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    public long getProjectId() {
        return projectId;
    }

    public int getStatus() {
        return status;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    /**
     * Returns null when the JSON carried no user_enroll_form, so callers reading the form must
     * check for null first.
     */
    public UserEnrollForm getUserEnrollForm() {
        return userEnrollForm;
    }

    public long getUserEnrollStatus() {
        return userEnrollStatus;
    }

    public long getUserId() {
        return userId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserEnrollForm(UserEnrollForm userEnrollForm) {
        this.userEnrollForm = userEnrollForm;
    }

    public void setUserEnrollStatus(long userEnrollStatus) {
        this.userEnrollStatus = userEnrollStatus;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
