/*
 * Describes one goods line inside an order, as listed in OrderDetail's goods list. It holds the
 * goods and SKU ids, name, description and thumbnail, the ordered quantity, pricing and gift
 * details. Jackson fills every field through the annotated names, and no value is computed here.
 * Prices come as a list of OrderPriceInfo, while the rebate and VIP discount are single doubles
 * beside them.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsInfo implements Serializable {
    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("gift_receiver")
    private String giftReceiver;
    @JsonProperty("gift_remark")
    private String giftRemark;
    @JsonProperty("goods_attribute")
    private String goodsAttribute;
    /**
     * The JSON key is goods_descript, and the annotation, not the field name, decides what Jackson
     * reads.
     */
    @JsonProperty("goods_descript")
    private String goodsDescription;
    @JsonProperty("goods_id")
    private String goodsId;
    @JsonProperty("goods_name")
    private String goodsName;
    /**
     * price is a list of OrderPriceInfo entries, each pairing a price with a new price and a
     * currency, and it is null when the key is absent.
     */
    @JsonProperty("price")
    private List<OrderPriceInfo> price;
    @JsonProperty("quantity")
    private int quantity;
    /**
     * rebateAmount is the number and rebateType a free string beside it, and nothing here combines
     * them with the price.
     */
    @JsonProperty("rebate_amount")
    private double rebateAmount;
    @JsonProperty("rebate_type")
    private String rebateType;
    @JsonProperty("sku_id")
    private String skuId;
    @JsonProperty("thumbnail")
    private String thumbnail;
    /**
     * vipDiscount is stored as received and defaults to 0.0.
     */
    @JsonProperty("vip_discount")
    private double vipDiscount;

    public OrderGoodsInfo() {
        // Boolean.FALSE unboxes to false, so nothing prints and all fields keep their defaults.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getGiftReceiver() {
        return giftReceiver;
    }

    public String getGiftRemark() {
        return giftRemark;
    }

    public String getGoodsAttribute() {
        return goodsAttribute;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object.
     */
    public List<OrderPriceInfo> getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public String getRebateType() {
        return rebateType;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public double getVipDiscount() {
        return vipDiscount;
    }

    public void setGiftReceiver(String goodsId) {
        this.giftReceiver = goodsId;
    }

    public void setGiftRemark(String giftRemark) {
        this.giftRemark = giftRemark;
    }

    public void setGoodsAttribute(String goodsAttribute) {
        this.goodsAttribute = goodsAttribute;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPrice(List<OrderPriceInfo> price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRebateAmount(double rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public void setRebateType(String rebateType) {
        this.rebateType = rebateType;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVipDiscount(double vipDiscount) {
        this.vipDiscount = vipDiscount;
    }
}
