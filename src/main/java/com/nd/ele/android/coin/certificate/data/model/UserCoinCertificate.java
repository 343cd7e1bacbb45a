/*
 * Represents one certificate entry as Jackson reads it from JSON. The certificate's own data nests
 * under coin_certificate_vo as a CoinCertificate, beside per-entry receive and use details keyed
 * by snake_case names. Instances appear in MyCoinCertificate.items and in the list from
 * getObjectCoinCertificateList. The accessors are plain field reads and writes.
 */
package com.nd.ele.android.coin.certificate.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserCoinCertificate implements Serializable{

    /**
     * If coin_certificate_vo is absent from the JSON, this stays null, so callers reading
     * certificate details through it must check first. coinCertificateId is a separate string and
     * is not checked against the nested id.
     */
    @JsonProperty("coin_certificate_vo")
    private CoinCertificate coinCertificate;
    @JsonProperty("coin_certificate_id")
    private String coinCertificateId;
    @JsonProperty("receive_time")
    private String receiveTime;
    /**
     * receiveUserId is an int while the other ids here are strings, so a missing key leaves 0.
     */
    @JsonProperty("receive_user_id")
    private int receiveUserId;
    @JsonProperty("receive_user_phone")
    private String receiveUserPhone;
    /**
     * serverTime and the other time fields stay as unparsed strings. serverTime comes with each
     * entry, not once per page.
     */
    @JsonProperty("server_time")
    private String serverTime;
    @JsonProperty("use_object_id")
    private String useObjectId;
    @JsonProperty("use_object_name")
    private String useObjectName;
    @JsonProperty("use_object_type")
    private String useObjectType;
    /**
     * This use_status belongs to the entry and is independent of the useStatus inside the nested
     * CoinCertificate.
     */
    @JsonProperty("use_status")
    private int useStatus;
    @JsonProperty("use_time")
    private String useTime;

    public UserCoinCertificate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public CoinCertificate getCoinCertificate() {
        return coinCertificate;
    }

    public String getCoinCertificateId() {
        return coinCertificateId;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public int getReceiveUserId() {
        return receiveUserId;
    }

    public String getReceiveUserPhone() {
        return receiveUserPhone;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getUseObjectId() {
        return useObjectId;
    }

    public String getUseObjectName() {
        return useObjectName;
    }

    public String getUseObjectType() {
        return useObjectType;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setCoinCertificate(CoinCertificate coinCertificate) {
        this.coinCertificate = coinCertificate;
    }

    public void setCoinCertificateId(String coinCertificateId) {
        this.coinCertificateId = coinCertificateId;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public void setReceiveUserPhone(String receiveUserPhone) {
        this.receiveUserPhone = receiveUserPhone;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setUseObjectId(String useObjectId) {
        this.useObjectId = useObjectId;
    }

    public void setUseObjectName(String useObjectName) {
        this.useObjectName = useObjectName;
    }

    public void setUseObjectType(String useObjectType) {
        this.useObjectType = useObjectType;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
