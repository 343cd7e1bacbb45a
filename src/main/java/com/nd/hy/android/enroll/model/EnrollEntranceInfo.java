/*
 * Jackson-mapped entry state of one unit's enrollment. The whole-button fragment renders its time
 * window, enrolled count, limit and display price, and hands it on to set up the enroll button.
 * Payment data comes as nested objects. The STATUS_* constants name codes 0 to 8 for status, but
 * the field itself accepts any int.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Description EnrollEntranceInfo
 */

public class EnrollEntranceInfo {

    /**
     * 未登录
     */
    public final static int STATUS_UNLOGIN = 0;
    /**
     * 已报名
     */
    public final static int STATUS_ALEADY_ENROLLED = 1;
    /**
     * 可以报名
     */
    public final static int STATUS_CAN_ENROLL = 2;
    /**
     * 尚未开始
     */
    public final static int STATUS_NOT_START = 3;
    /**
     * 报名结束
     */
    public final static int STATUS_ENROLL_IS_END = 4;
    /**
     * 待审核
     */
    public final static int STATUS_PENDING_AUDIT = 5;
    /**
     * 需要付款
     */
    public final static int STATUS_NEED_PAY = 6;
    /**
     * 名额已满
     */
    public final static int STATUS_QUOTA_IS_FULL = 7;
    /**
     * 待报名表填写
     */
    public final static int STATUS_PENDING_ENROLL_FORM = 8;

    /**
     * Nested object, left null when the key is absent.
     */
    @JsonProperty("currency")
    private Enrollcurrency currency;
    /**
     * Text shown as it is in the cost row; a null or empty value hides that row.
     */
    @JsonProperty("display_amount")
    private String displayAmount;
    /**
     * Mapped straight into a java.util.Date. The fragment shows a time row only when both this and
     * start are non-null.
     */
    @JsonProperty("end")
    private Date end;
    /**
     * Defaults to 0 when absent, and is always shown in the amount row.
     */
    @JsonProperty("enrolled_count")
    private int enrolledCount;
    /**
     * A value of zero or less makes the fragment show only the enrolled count, with no limit part.
     */
    @JsonProperty("limit")
    private int limit;
    @JsonProperty("pay_order")
    private EnrollPayOrder payOrder;
    @JsonProperty("payment_strategy")
    private EnrollStrategy paymentStrategy;
    @JsonProperty("start")
    private Date start;
    /**
     * Holds one of the STATUS_* codes; nothing in this class enforces that range.
     */
    @JsonProperty("status")
    private int status;

    public EnrollEntranceInfo() {
    }

    public Enrollcurrency getCurrency() {
        return currency;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public Date getEnd() {
        return end;
    }

    public int getEnrolledCount() {
        return enrolledCount;
    }

    public int getLimit() {
        return limit;
    }

    public EnrollPayOrder getPayOrder() {
        return payOrder;
    }

    public EnrollStrategy getPaymentStrategy() {
        return paymentStrategy;
    }

    public Date getStart() {
        return start;
    }

    public int getStatus() {
        return status;
    }

    public void setCurrency(Enrollcurrency currency) {
        this.currency = currency;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setEnrolledCount(int enrolledCount) {
        this.enrolledCount = enrolledCount;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPayOrder(EnrollPayOrder payOrder) {
        this.payOrder = payOrder;
    }

    public void setPaymentStrategy(EnrollStrategy paymentStrategy) {
        this.paymentStrategy = paymentStrategy;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
