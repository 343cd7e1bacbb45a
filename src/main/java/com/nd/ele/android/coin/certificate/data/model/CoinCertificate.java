/*
 * Holds one coin certificate as Jackson reads it from JSON. Each field is tied to a snake_case key
 * by @JsonProperty, and the getters and setters only read and write those fields, with no checks
 * or conversion. It is reached through UserCoinCertificate.coinCertificate and implements
 * Serializable, so a whole UserCoinCertificate that embeds it can go through Java serialization.
 */
package com.nd.ele.android.coin.certificate.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CoinCertificate implements Serializable{
    /**
     * The four receive and use window bounds are kept as the raw JSON strings. Nothing here parses
     * or compares them, so any format the server sends passes through unchanged.
     */
    @JsonProperty("allow_receive_end_time")
    private String allowReceiveEndTime;
    /**
     * Count and status fields are primitive int, so a key missing from the JSON leaves 0 rather
     * than null, and a caller cannot tell an absent value from a real 0.
     */
    @JsonProperty("allow_receive_number")
    private int allowReceiveNumber;
    @JsonProperty("allow_receive_start_time")
    private String allowReceiveStartTime;
    @JsonProperty("allow_use_end_time")
    private String allowUseEndTime;
    @JsonProperty("allow_use_start_time")
    private String allowUseStartTime;
    @JsonProperty("id")
    private String id;
    /**
     * limit_object_id, limit_object_name and limit_object_type arrive as three separate strings,
     * and nothing links them. Compare the use_object_* trio on UserCoinCertificate and
     * UseCoinCertificateBody.
     */
    @JsonProperty("limit_object_id")
    private String limitObjectId;
    @JsonProperty("limit_object_name")
    private String limitObjectName;
    @JsonProperty("limit_object_type")
    private String limitObjectType;
    @JsonProperty("name")
    private String name;
    /**
     * receiveStatus and useStatus are numeric codes copied as they are, and this class gives them
     * no meaning. UserCoinCertificate carries its own use_status, which is read separately from
     * this one.
     */
    @JsonProperty("receive_status")
    private int receiveStatus;
    @JsonProperty("remark")
    private String remark;
    @JsonProperty("use_status")
    private int useStatus;

    /**
     * Jackson uses this no-argument constructor before calling the setters. Boolean.FALSE unboxes
     * to false, so the print inside never runs.
     */
    public CoinCertificate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAllowReceiveEndTime() {
        return allowReceiveEndTime;
    }

    public int getAllowReceiveNumber() {
        return allowReceiveNumber;
    }

    public String getAllowReceiveStartTime() {
        return allowReceiveStartTime;
    }

    public String getAllowUseEndTime() {
        return allowUseEndTime;
    }

    public String getAllowUseStartTime() {
        return allowUseStartTime;
    }

    public String getId() {
        return id;
    }

    public String getLimitObjectId() {
        return limitObjectId;
    }

    public String getLimitObjectName() {
        return limitObjectName;
    }

    public String getLimitObjectType() {
        return limitObjectType;
    }

    public String getName() {
        return name;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public String getRemark() {
        return remark;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setAllowReceiveEndTime(String allowReceiveEndTime) {
        this.allowReceiveEndTime = allowReceiveEndTime;
    }

    public void setAllowReceiveNumber(int allowReceiveNumber) {
        this.allowReceiveNumber = allowReceiveNumber;
    }

    public void setAllowReceiveStartTime(String allowReceiveStartTime) {
        this.allowReceiveStartTime = allowReceiveStartTime;
    }

    public void setAllowUseEndTime(String allowUseEndTime) {
        this.allowUseEndTime = allowUseEndTime;
    }

    public void setAllowUseStartTime(String allowUseStartTime) {
        this.allowUseStartTime = allowUseStartTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimitObjectId(String limitObjectId) {
        this.limitObjectId = limitObjectId;
    }

    public void setLimitObjectName(String limitObjectName) {
        this.limitObjectName = limitObjectName;
    }

    public void setLimitObjectType(String limitObjectType) {
        this.limitObjectType = limitObjectType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }
}
