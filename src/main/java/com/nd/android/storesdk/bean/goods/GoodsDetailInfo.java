/*
 * Holds the full description of one goods item as returned in JSON. This covers status, type, the
 * SKU list, shop id, media, shipping fee, after-sale and invoice flags, pickup settings, VIP and
 * rebate terms, and a nested sale strategy. The public constants name the integer codes these
 * fields are expected to hold. Two helpers, isGiftable and isVirtual, compare a field against such
 * a constant. Every other accessor returns or stores its field unchanged, and Jackson fills the
 * fields from keys such as ship_fee and selftakes_id.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailInfo implements Serializable {

    /**
     * Codes for status; no helper in this class uses them, so callers compare getStatus() against
     * them directly.
     */
    public static final int STATUS_OFF_LINE = 0;
    public static final int STATUS_ON_LINE = 1;
    /**
     * Codes for type; isVirtual tests only against TYPE_VIRTUAL, so every value other than 1,
     * including an unknown code, counts as not virtual.
     */
    public static final int TYPE_REAL = 0;
    public static final int TYPE_VIRTUAL = 1;

    /**
     * Codes for showAfterSaleTerms; nothing in this class reads them.
     */
    public static final int SHOW_AFTER_SALE_TRUE = 1;
    public static final int SHOW_AFTER_SALE_FALSE = 0;

    /**
     * Codes for withBill; getWithBill returns the raw integer, so callers compare it against
     * these.
     */
    public static final int WITH_BILL_TRUE = 1;
    public static final int WITH_BILL_FALSE = 0;

    /**
     * Codes for pickupType: by name, express only, self pickup only, or both.
     */
    public static final int PICK_UP_EXPRESS = 0;
    public static final int PICK_UP_SELF = 1;
    public static final int PICK_UP_ALL = 2;

    /**
     * The shipFee value named as free shipping. 0.0 is exactly representable, so an equality test
     * against it holds whenever the JSON carries 0.
     */
    public static final double FREE_SHIP_FEE = 0.0;

    /**
     * GIFTABLE_YES is the only giftable code, while VIP_ONLY_YES and VIP_ONLY_NO are the codes for
     * isVipOnly.
     */
    public static final int GIFTABLE_YES = 1;
    public static final int VIP_ONLY_YES = 1;
    public static final int VIP_ONLY_NO = 0;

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
     * 商品状态，0-下线，1-上线
     */
    @JsonProperty("status")
    private int status;

    /**
     * sku列表
     */
    @JsonProperty("sku")
    private ArrayList<SkuInfo> sku;

    /**
     * 所属shopId
     */
    @JsonProperty("shop_id")
    private String shopId;

    /**
     * 类型，实物0/虚拟1
     */
    @JsonProperty("type")
    private int type;

    /**
     * 类目id
     */
    @JsonProperty("category")
    private int category;

    /**
     * 商品附加信息
     */
    @JsonProperty("addition")
    private String addition;

    /**
     * 商品缩略图
     */
    @JsonProperty("thumbnail")
    private String thumbnail;

    /**
     * 商品详情
     */
    @JsonProperty("detail")
    private String detail;

    /**
     * 商品图标
     */
    @JsonProperty("icon")
    private String icon;

    /**
     * 商品图片列表
     */
    @JsonProperty("image_list")
    private ArrayList<String> imageList;

    /**
     * 运费
     */
    @JsonProperty("ship_fee")
    private double shipFee;

    /**
     * 是否开启售后
     */
    @JsonProperty("show_after_sale_terms")
    private int showAfterSaleTerms;

    /**
     * 售后条款
     */
    @JsonProperty("after_sale_terms")
    private String afterSaleTerms;

    /**
     * 是否开票
     */
    @JsonProperty("with_bill")
    private int withBill;

    /**
     * 上架时间
     */
    @JsonProperty("shelf_time")
    private long shelfTime;

    /**
     * vip独享
     */
    @JsonProperty("is_vip_only")
    private int isVipOnly;

    /**
     * 供货类型
     */
    @JsonProperty("pickup_type")
    private int pickupType;

    /**
     * 自提点id
     */
    @JsonProperty("selftakes_id")
    private List<String> selftakesIdList;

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
     * 描述
     */
    @JsonProperty("description")
    private String description;

    /**
     * vip_discount as a double; no method here applies it to a price.
     */
    @JsonProperty("vip_discount")
    private double vipDiscount;

    /**
     * Raw show_volume integer; this class defines no code for it.
     */
    @JsonProperty("show_volume")
    private int showVolume;

    /**
     * Read by isGiftable, which returns true only when this equals GIFTABLE_YES.
     */
    @JsonProperty("is_giftable")
    private int isGiftable;

    /**
     * 返利额度
     */
    @JsonProperty("rebate_amount")
    private double rebateAmount;

    /**
     * 返利方式
     */
    @JsonProperty("rebate_type")
    private String rebateType;

    /**
     * 商品销售策略
     */
    @JsonProperty("sale_strategy")
    private SaleStrategyInfo saleStrategy;

    /**
     * All lists, strings and saleStrategy start null and all numbers start zero, so an unfilled
     * instance reads as offline, not virtual and not giftable. The Boolean.FALSE branch never
     * runs.
     */
    public GoodsDetailInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAddition() {
        return addition;
    }

    public String getAfterSaleTerms() {
        return afterSaleTerms;
    }

    public int getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public int getHot() {
        return hot;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the list object held by this bean, not a copy, so caller changes alter this
     * instance; null if image_list was absent.
     */
    public ArrayList<String> getImageList() {
        return imageList;
    }

    public int getIsGiftable() {
        return isGiftable;
    }

    /**
     * True only when isGiftable is exactly 1; for example, 0 or 2 give false.
     */
    public boolean isGiftable() {
        return isGiftable == GIFTABLE_YES;
    }

    public int getIsVipOnly() {
        return isVipOnly;
    }

    public String getName() {
        return name;
    }

    public int getPickupType() {
        return pickupType;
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
     * Ids read from selftakes_id, returned without copying; null when the key is absent.
     */
    public List<String> getSelftakesIdList() {
        return selftakesIdList;
    }

    public long getShelfTime() {
        return shelfTime;
    }

    public double getShipFee() {
        return shipFee;
    }

    public String getShopId() {
        return shopId;
    }

    public int getShowAfterSaleTerms() {
        return showAfterSaleTerms;
    }

    public int getShowVolume() {
        return showVolume;
    }

    /**
     * Returns the held SKU list itself, not a copy; null if sku was absent.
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

    public int getType() {
        return type;
    }

    /**
     * True only for type 1; type 0 and any unknown code read as not virtual.
     */
    public boolean isVirtual(){
        return type == TYPE_VIRTUAL;
    }

    public double getVipDiscount() {
        return vipDiscount;
    }

    public int getWithBill() {
        return withBill;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setAfterSaleTerms(String afterSaleTerms) {
        this.afterSaleTerms = afterSaleTerms;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getImageList.
     */
    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public void setIsGiftable(int isGiftable) {
        this.isGiftable = isGiftable;
    }

    public void setIsVipOnly(int isVipOnly) {
        this.isVipOnly = isVipOnly;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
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

    /**
     * Keeps the caller's list reference; a null argument makes getSelftakesIdList return null.
     */
    public void setSelftakesIdList(List<String> selftakesIdList) {
        this.selftakesIdList = selftakesIdList;
    }

    public void setShelfTime(long shelfTime) {
        this.shelfTime = shelfTime;
    }

    public void setShipFee(double shipFee) {
        this.shipFee = shipFee;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShowAfterSaleTerms(int showAfterSaleTerms) {
        this.showAfterSaleTerms = showAfterSaleTerms;
    }

    public void setShowVolume(int showVolume) {
        this.showVolume = showVolume;
    }

    /**
     * Keeps the caller's SKU list reference, not a copy.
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

    public void setWithBill(int withBill) {
        this.withBill = withBill;
    }
}
