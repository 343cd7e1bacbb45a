/*
 * Holds the summarized form of a goods item, the element type of GoodsSummaryList. It shares many
 * keys with GoodsDetailInfo, such as status, type, sku, ship_fee, VIP and rebate data and
 * sale_strategy. It lacks the image list, after-sale, invoice and pickup fields. Jackson fills it
 * from JSON through the annotations, and every accessor passes values through unchanged. Unlike
 * the detail bean, it has no constants and no isVirtual or isGiftable helper, so callers read the
 * raw codes.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsSummaryInfo implements Serializable {

    /**
     * 商品id
     */
    @JsonProperty("id")
    private String id;

    /**
     * 商品名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 状态
     */
    @JsonProperty("status")
    private int status;

    /**
     * 商品sku
     */
    @JsonProperty("sku")
    private ArrayList<SkuInfo> sku;

    /**
     * 交易方id，商户id
     */
    @JsonProperty("shop_id")
    private String shopId;

    /**
     *类型，实物0/虚拟1
     */
    @JsonProperty("type")
    private int type;

    /**
     * 物品类目
     */
    @JsonProperty("category")
    private int category;

    /**
     * 商品附加信息
     */
    @JsonProperty("addition")
    private String addition;

    /**
     * 商品图标
     */
    @JsonProperty("thumbnail")
    private String thumbnail;

    /**
     * 运费
     */
    @JsonProperty("ship_fee")
    private double shipFee;

    /**
     * 商品热度
     */
    @JsonProperty("hot")
    private int hot;

    /**
     * 商品标签
     */
    @JsonProperty("tag")
    private String tag;

    /**
     * VIP独享
     */
    @JsonProperty("is_vip_only")
    private int isVipOnly;

    /**
     * vip_discount as a double; this bean does not apply it to any price.
     */
    @JsonProperty("vip_discount")
    private double vipDiscount;

    /**
     * rebate_type is a string, while rebate_amount is a double. The two are bound independently,
     * and nothing here checks that they agree.
     */
    @JsonProperty("rebate_type")
    private String rebateType;

    @JsonProperty("rebate_amount")
    private double rebateAmount;

    /**
     * Raw show_volume integer; no code for it is defined here.
     */
    @JsonProperty("show_volume")
    private int showVolume;

    /**
     * Nested sale strategy object; null when the sale_strategy key is absent.
     */
    @JsonProperty("sale_strategy")
    private SaleStrategyInfo saleStrategy;

    /**
     * Starts with null strings, a null SKU list and a null saleStrategy, with zero numbers; the
     * Boolean.FALSE branch never runs.
     */
    public GoodsSummaryInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAddition() {
        return addition;
    }

    public int getCategory() {
        return category;
    }

    public int getHot() {
        return hot;
    }

    public String getId() {
        return id;
    }

    /**
     * Raw is_vip_only code; the values named VIP_ONLY_YES and VIP_ONLY_NO in GoodsDetailInfo apply
     * by value, but this bean has no helper for them.
     */
    public int getIsVipOnly() {
        return isVipOnly;
    }

    public String getName() {
        return name;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public String getRebateType() {
        return rebateType;
    }

    public SaleStrategyInfo getSaleStrategy() {
        return saleStrategy;
    }

    /**
     * ship_fee as a double; 0.0 is the value GoodsDetailInfo names FREE_SHIP_FEE.
     */
    public double getShipFee() {
        return shipFee;
    }

    public String getShopId() {
        return shopId;
    }

    public int getShowVolume() {
        return showVolume;
    }

    /**
     * Returns the held SKU list itself, not a copy; null if sku was missing.
     */
    public ArrayList<SkuInfo> getSku() {
        return sku;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Raw type code; with no isVirtual helper here, callers compare it against 1 themselves.
     */
    public int getType() {
        return type;
    }

    public double getVipDiscount() {
        return vipDiscount;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVipOnly(int isVipOnly) {
        this.isVipOnly = isVipOnly;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRebateAmount(double rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public void setRebateType(String rebateType) {
        this.rebateType = rebateType;
    }

    public void setSaleStrategy(SaleStrategyInfo saleStrategy) {
        this.saleStrategy = saleStrategy;
    }

    public void setShipFee(double shipFee) {
        this.shipFee = shipFee;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShowVolume(int showVolume) {
        this.showVolume = showVolume;
    }

    /**
     * Stores the caller's list reference, so later edits to that list show through getSku.
     */
    public void setSku(ArrayList<SkuInfo> sku) {
        this.sku = sku;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVipDiscount(double vipDiscount) {
        this.vipDiscount = vipDiscount;
    }
}
