/*
 * Holds one enrollment payment order as a plain data bean. Each field is bound to the snake_case
 * JSON key named in its @JsonProperty annotation, so Jackson can read or write it. The getters and
 * setters only return and assign fields, with no checks or conversions, so nothing here keeps
 * values consistent with one another. When a key is absent, the primitive fields (amount,
 * projectId, userId, status, paySource) stay at zero, and the String and Date fields stay null.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 报名订单
 */
@SuppressWarnings("unused")
public class EnrollPayOrder {

    @JsonProperty("id")
    private String id;
    @JsonProperty("order_no")
    private String orderNo;
    /**
     * amount is a double, so money is held in binary floating point; a value such as 0.1 is not
     * stored exactly, and sums of such values can drift in the last digits.
     */
    @JsonProperty("amount")
    private double amount;
    @JsonProperty("amount_type")
    private String amountType;
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("pay_channel")
    private String payChannel;
    /**
     * status is a bare int. This class gives its values no meaning and checks no range, so any
     * code accepted by the JSON is stored as is.
     */
    @JsonProperty("status")
    private int status;
    /**
     * How the JSON value becomes a Date (numeric timestamp or text) depends on the date settings
     * of the Jackson mapper in use, not on this class; the same holds for create_time, notify_time
     * and pay_time.
     */
    @JsonProperty("expire_time")
    private Date expireTime;
    @JsonProperty("client_ip")
    private String clientIp;
    @JsonProperty("create_time")
    private Date createTime;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("notify_time")
    private Date notifyTime;
    @JsonProperty("voucher")
    private String voucher;
    @JsonProperty("pay_time")
    private Date payTime;
    @JsonProperty("pay_source")
    private int paySource;

    /**
     * Takes no arguments and sets no field, which gives Jackson the no-argument constructor it
     * needs to build an instance before filling fields from the JSON keys.
     */
    public EnrollPayOrder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public double getAmount() {
        return amount;
    }

    public String getAmountType() {
        return amountType;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getContextId() {
        return contextId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    public Date getNotifyTime() {
        return notifyTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public int getPaySource() {
        return paySource;
    }

    public Date getPayTime() {
        return payTime;
    }

    public long getProjectId() {
        return projectId;
    }

    public int getStatus() {
        return status;
    }

    public String getUnitId() {
        return unitId;
    }

    public long getUserId() {
        return userId;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    /**
     * Date is mutable and is stored by reference here and in the other Date setters, so later
     * changes to the passed object show through the matching getter.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotifyTime(Date notifyTime) {
        this.notifyTime = notifyTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }
}
