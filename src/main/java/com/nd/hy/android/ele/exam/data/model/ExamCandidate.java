/*
 * Carries one candidate entry for an exam as Jackson binds it from JSON. It holds ids for the
 * entry, exam, app and user, plus the user's organization and node, registration details, and
 * enrollment, opinion and approval data. Each field takes its JSON key from its annotation, so
 * renaming a Java field leaves the wire format unchanged, but changing an annotation changes it.
 * All timestamps stay strings and nothing here parses or compares them. The getters and setters
 * only read and write the fields, with no checks.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ExamCandidate implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("exam_id")
    private String examId;

    @JsonProperty("app_id")
    private String appId;

    /**
     * user_id, org_id and node_id are primitive longs, so an absent key leaves 0. That means 0
     * cannot be told apart from a missing value, unlike the String fields, which stay null.
     */
    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("org_id")
    private long orgId;

    @JsonProperty("org_name")
    private String orgName;

    @JsonProperty("node_id")
    private long nodeId;

    @JsonProperty("node_name")
    private String nodeName;

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("org_user_code")
    private String orgUserCode;

    @JsonProperty("reg_no")
    private String regNo;

    /**
     * This uses the same key and type as EnrollInfo's user_enroll_type, so both carry the value in
     * the same integer form. An absent key means 0.
     */
    @JsonProperty("user_enroll_type")
    private int userEnrollType;

    @JsonProperty("opinion")
    private String opinion;

    /**
     * create_time, update_time and approve_time are plain strings kept as received, so any
     * ordering or formatting has to happen in the caller.
     */
    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("approve_time")
    private String approveTime;

    /**
     * approve_user_id is a primitive long, so an entry without the key reads back 0 here, while
     * approve_user_name stays null.
     */
    @JsonProperty("approve_user_id")
    private long approveUserId;

    @JsonProperty("approve_user_name")
    private String approveUserName;

    /**
     * This is the no-argument constructor that Jackson calls to create the object before it
     * assigns each annotated field.
     */
    public ExamCandidate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public long getApproveUserId() {
        return approveUserId;
    }

    public String getApproveUserName() {
        return approveUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomId() {
        return customId;
    }

    public String getExamId() {
        return examId;
    }

    public String getId() {
        return id;
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getOpinion() {
        return opinion;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgUserCode() {
        return orgUserCode;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserEnrollType() {
        return userEnrollType;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public void setApproveUserId(long approveUserId) {
        this.approveUserId = approveUserId;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgUserCode(String orgUserCode) {
        this.orgUserCode = orgUserCode;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserEnrollType(int userEnrollType) {
        this.userEnrollType = userEnrollType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
