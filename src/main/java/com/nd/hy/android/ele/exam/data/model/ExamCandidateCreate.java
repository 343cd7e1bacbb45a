/*
 * Holds the user, custom_id, organization, node, name, org_user_code and reg_no fields of
 * ExamCandidate under the same JSON keys, bound by Jackson. It has none of ExamCandidate's id,
 * exam_id, app_id, enrollment, opinion, approval or time fields.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ExamCandidateCreate implements Serializable {

    /**
     * user_id, org_id and node_id are primitive longs, so each defaults to 0 when never set,
     * whereas unset String fields stay null.
     */
    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("org_id")
    private long orgId;

    @JsonProperty("node_id")
    private long nodeId;

    @JsonProperty("org_name")
    private String orgName;

    @JsonProperty("node_name")
    private String nodeName;

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("org_user_code")
    private String orgUserCode;

    @JsonProperty("reg_no")
    private String regNo;

    /**
     * This is the no-argument constructor that Jackson uses to create the object before it fills
     * the annotated fields.
     */
    public ExamCandidateCreate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCustomId() {
        return customId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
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

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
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

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
