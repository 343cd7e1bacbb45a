/*
 * Builds the request body for placing an order. Callers set the items, amounts, shop, delivery and
 * pickup details through setters, and Jackson writes the annotated fields under their snake_case
 * keys. Two fields start with defaults, pay_source at 2 and ip at 127.0.0.1. Two setters filter
 * their input: setIp keeps the current address unless the new one passes its checks, and
 * setIsFromCart can only raise from_cart to 1. Self-pickup data goes through setSelfTakeParam,
 * which wraps its three strings in the nested SelfTakeParam.
 */
package com.nd.android.storesdk.bean.order;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class OrderPostParam implements Serializable {
    /**
     * These are the codes for the pickup_type field, and setPickupType stores whatever int it
     * receives.
     */
    public static final int TYPE_PICK_UP_EXPRESS = 0;//快递收货
    public static final int TYPE_PICK_UP_SELF = 1;//自提
    private static final long serialVersionUID = -215452964666584689L;
    /**
     * amount, shipfee and goodsAmount are boxed Doubles, so they stay null until their setters
     * run.
     */
    @JsonProperty("amount")
    private Double amount;
    @JsonProperty("items")
    private List<OrderPostBean> items;
    @JsonProperty("remark")
    private String remark;

    /**
     * pay_source starts at 2, and this class offers no accessor to change it.
     */
    @JsonProperty("pay_source")
    private int paySource = 2;

    @JsonProperty("shop_id")
    private int shopId;
    @JsonProperty("address_id")
    private String addressId;
    @JsonProperty("delivery_type")
    private int deliveryType;

    @JsonProperty("shipfee")
    private Double shipfee;//邮费

    @JsonProperty("goods_amount")
    private Double goodsAmount;

    @JsonProperty("from_cart")
    private int fromCart;

    @JsonProperty("pay_channel")
    private String payChannel;

    @JsonProperty("pickup_type")
    private int pickupType;

    @JsonProperty("self_take")
    private SelfTakeParam selfTake;

    /**
     * This default is sent when setIp never receives an acceptable address.
     */
    @JsonProperty("ip")
    private String ip = "127.0.0.1";

    public OrderPostParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAddressId() {
        return addressId;
    }

    public Double getAmount() {
        return amount;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public int getFromCart() {
        return fromCart;
    }

    public Double getGoodsAmount() {
        return goodsAmount;
    }

    public String getIp() {
        return ip;
    }

    public List<OrderPostBean> getItems() {
        return items;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public int getPickupType() {
        return pickupType;
    }

    public String getRemark() {
        return remark;
    }

    public SelfTakeParam getSelfTakeParam() {
        return selfTake;
    }

    public Double getShipfee() {
        return shipfee;
    }

    public int getShopId() {
        return shopId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setGoodsAmount(Double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }


    public void setIp(String ip) {
        // A null or empty string, or one that ToolUtils.isValidIP rejects, is ignored and the
        // previous value stays, so setIp("") keeps 127.0.0.1.
        if (!TextUtils.isEmpty(ip) && ToolUtils.isValidIP(ip)) {
            this.ip = ip;
        }
    }

    public void setIsFromCart(boolean isFromCart) {
        // Passing false leaves fromCart as it was, so once setIsFromCart(true) has run the value
        // stays 1 for the life of the object.
        if (isFromCart) {
            this.fromCart = 1;
        }
    }

    public void setItems(List<OrderPostBean> items) {
        this.items = items;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Each call builds a new SelfTakeParam and replaces any earlier one, and no other setter
     * reaches self_take.
     */
    public void setSelfTakeParam(String stId, String userName, String phoneNo) {
        this.selfTake = new SelfTakeParam(stId, userName, phoneNo);
    }

    public void setShipfee(Double shipfee) {
        this.shipfee = shipfee;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    /**
     * Has no getters and no no-argument constructor. Its fields reach JSON only through their
     * annotations, and instances come from setSelfTakeParam.
     */
    static class SelfTakeParam implements Serializable {
        private static final long serialVersionUID = -215452964666584689L;

        @JsonProperty("st_id")
        private String stId;

        @JsonProperty("user_name")
        private String userName;

        @JsonProperty("phone_no")
        private String phoneNo;

        public SelfTakeParam(String stId, String userName, String phoneNo) {
            this.stId = stId;
            this.userName = userName;
            this.phoneNo = phoneNo;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
