/*
 * Models one order as returned in JSON, with nested beans for delivery, payment and self-pickup,
 * plus lists for the goods and the amounts. Jackson builds it through the no-argument constructor
 * and the annotated fields. Callers then read it through getters that return the stored
 * references, including the lists, so changing a returned list changes this object. Nested objects
 * and lists stay null when their key is absent, and status, type, payType and pickupType are raw
 * ints.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.delivery.DeliveryDetail;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {
    /**
     * This is the same serialVersionUID value as the other order beans, and changing it makes
     * earlier Java-serialized instances unreadable.
     */
    private static final long serialVersionUID = -215452964666584689L;
    @JsonProperty("after_sale_flag")
    private int aftersaleFlag;
    @JsonProperty("after_sale_id")
    private String afterSaleId;
    /**
     * createTime and updateTime are longs read as-is from create_time and update_time, with no
     * unit conversion here.
     */
    @JsonProperty("create_time")
    private long createTime;
    @JsonProperty("delivery")
    private DeliveryDetail delivery;
    /**
     * shipFee is a single double taken from the shipfee key, kept apart from the per-currency
     * entries in total.
     */
    @JsonProperty("shipfee")
    private double shipFee;
    /**
     * goodsList, delivery, payInfo, selfTake and total are null when the JSON omits them, so
     * callers must check before iterating or dereferencing.
     */
    @JsonProperty("goods_list")
    private List<OrderGoodsInfo> goodsList;
    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("pay")
    private PayInfo payInfo;
    @JsonProperty("pay_type")
    private int payType;
    @JsonProperty("pickup_type")
    private int pickupType;
    @JsonProperty("remark")
    private String remark;
    @JsonProperty("self_take")
    private OrderSelfTakeInfo selfTake;
    /**
     * shopId is a String here, while OrderPostParam sends shop_id as an int.
     */
    @JsonProperty("shop_id")
    private String shopId;
    @JsonProperty("status")
    private int status;
    /**
     * total is a list rather than one value, with one OrderAmountInfo per entry, each carrying its
     * own currency.
     */
    @JsonProperty("total")
    private List<OrderAmountInfo> total;
    @JsonProperty("type")
    private int type;
    @JsonProperty("update_time")
    private long updateTime;
    @JsonProperty("user_id")
    private String userId;

    public OrderDetail() {
        // Boolean.FALSE unboxes to false, so this block never runs and construction sets no field.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAfterSaleId() {
        return afterSaleId;
    }

    public int getAftersaleFlag() {
        return aftersaleFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public DeliveryDetail getDelivery() {
        return delivery;
    }

    /**
     * Returns the list held by this object, not a copy.
     */
    public List<OrderGoodsInfo> getGoodsList() {
        return goodsList;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public int getPayType() {
        return payType;
    }

    public int getPickupType() {
        return pickupType;
    }

    public String getRemark() {
        return remark;
    }

    public OrderSelfTakeInfo getSelfTake() {
        return selfTake;
    }

    public double getShipFee() {
        return shipFee;
    }

    public String getShopId() {
        return shopId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, which may be null or empty.
     */
    public List<OrderAmountInfo> getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAfterSaleId(String afterSaleId) {
        this.afterSaleId = afterSaleId;
    }

    public void setAftersaleFlag(int aftersaleFlag) {
        this.aftersaleFlag = aftersaleFlag;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDelivery(DeliveryDetail delivery) {
        this.delivery = delivery;
    }

    public void setGoodsList(List<OrderGoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelfTake(OrderSelfTakeInfo selfTake) {
        this.selfTake = selfTake;
    }

    public void setShipFee(double shipFee) {
        this.shipFee = shipFee;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(List<OrderAmountInfo> total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
