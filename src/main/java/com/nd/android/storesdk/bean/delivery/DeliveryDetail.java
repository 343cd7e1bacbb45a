/*
 * Carries the logistics data of one shipment: tracking number, carrier, address, recipient and
 * mobile, send and arrival timestamps, a delivery type code and a trace string. Jackson fills
 * these from keys such as delivery_time and arrival_time through the annotations. The getters and
 * setters hand values through without validation.
 */
package com.nd.android.storesdk.bean.delivery;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 物流详细信息
 */

public class DeliveryDetail implements Serializable {

    /**
     * 物流ID
     */
    @JsonProperty("number")
    private String number;

    /**
     * 物流提供商
     */
    @JsonProperty("express")
    private String express;

    /**
     * 送货地址
     */
    @JsonProperty("address")
    private String address;

    /**
     * 收货人
     */
    @JsonProperty("consignee")
    private String consignee;

    /**
     * 收货人手机号
     */
    @JsonProperty("mobile")
    private String mobile;

    /**
     * 发货时间
     */
    @JsonProperty("delivery_time")
    private long deliveryTime;

    /**
     * 到货时间
     */
    @JsonProperty("arrival_time")
    private long arrivalTime;

    /**
     * 送货类型
     */
    @JsonProperty("delivery_type")
    private int deliveryType;

    /**
     * 物流追踪信息
     */
    @JsonProperty("delivery_trace")
    private String deliveryTrace;

    /**
     * Starts with null strings and zero times and type; the Boolean.FALSE branch never executes,
     * so construction has no side effect.
     */
    public DeliveryDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns arrival_time as received; it stays 0 when the key is missing, so 0 cannot be told
     * apart from an absent value.
     */
    public long getArrivalTime() {
        return arrivalTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * The trace is returned as the single string received, and any structure inside it is left to
     * the caller.
     */
    public String getDeliveryTrace() {
        return deliveryTrace;
    }

    /**
     * Raw delivery_type code; this class defines no constants for its values.
     */
    public int getDeliveryType() {
        return deliveryType;
    }

    public String getExpress() {
        return express;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNumber() {
        return number;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArrivalTime(long arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDeliveryTrace(String deliveryTrace) {
        this.deliveryTrace = deliveryTrace;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
