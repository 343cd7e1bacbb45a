/*
 * Describes one after-sale case bound from JSON by Jackson. It pairs the applied-for details
 * (type, reason, explanation, goods, SKU, quantity, amount, shipping) with status, user, tenant,
 * order amount and timestamps. Each field takes the key named in its annotation, and the bean only
 * stores and returns values. Compared with AfterSaleRequsetInfo it uses camelCase fields and keeps
 * num and the SKU id as strings.
 */
package com.nd.android.storesdk.bean.aftersale;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

/**
 * 售后详情
 *
 */
public class StoreAfterSaleInfo  implements Serializable {

    /**
     * Changing this value makes instances serialized under the current value unreadable, failing
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = -215452964666584689L;

    /**
     * amount and orderAmount come from different keys and neither is derived from the other here;
     * an absent key leaves the field at 0.0.
     */
    @JsonProperty("amount")
    private double amount;

    @JsonProperty("biz_type")
    private String bizType;

    @JsonProperty("create_time")
    private Date createTime;

    @JsonProperty("deleted")
    private boolean deleted;

    /**
     * Kept as a single string that this bean does not parse into goods objects.
     */
    @JsonProperty("exchange_goods")
    private String exchangeGoods;

    @JsonProperty("explanation")
    private String explanation;

    @JsonProperty("express")
    private String express;

    @JsonProperty("express_number")
    private String expressNumber;

    @JsonProperty("goods_id")
    private String goodsId;

    @JsonProperty("id")
    private String id;

    /**
     * This is a String here, though AfterSaleRequsetInfo holds num as an int, so code moving
     * values between the two must convert, for example Integer.parseInt("2") giving 2.
     */
    @JsonProperty("num")
    private String num;

    @JsonProperty("order_amount")
    private double orderAmount;

    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("reason")
    private String reason;

    /**
     * This is also a String, while the request bean holds sku_id as a long; Long.parseLong("1024")
     * gives 1024L, and a non-numeric value throws NumberFormatException.
     */
    @JsonProperty("sku_id")
    private String skuId;

    /**
     * A plain int with no constants defined in this class; an absent key leaves 0, which cannot be
     * told apart from a sent 0.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("tenant")
    private String tenant;

    /**
     * Same name and int type as the type field of AfterSaleRequsetInfo, whose constants
     * TYPE_CANCEL, TYPE_REFUND and TYPE_CHANGE are 0, 1 and 2.
     */
    @JsonProperty("type")
    private int type;

    @JsonProperty("update_time")
    private Date updateTime;

    @JsonProperty("user_id")
    private String userId;

    public StoreAfterSaleInfo()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public double getAmount()
    {
        return this.amount;
    }

    public String getBizType()
    {
        return this.bizType;
    }

    public Date getCreateTime()
    {
        return this.createTime;
    }

    public String getExchangeGoods()
    {
        return this.exchangeGoods;
    }

    public String getExplanation()
    {
        return this.explanation;
    }

    public String getExpress()
    {
        return this.express;
    }

    public String getExpressNumber()
    {
        return this.expressNumber;
    }

    public String getGoodsId()
    {
        return this.goodsId;
    }

    public String getId()
    {
        return this.id;
    }

    public String getNum()
    {
        return this.num;
    }

    public double getOrderAmount()
    {
        return this.orderAmount;
    }

    public String getOrderId()
    {
        return this.orderId;
    }

    public String getReason()
    {
        return this.reason;
    }

    public String getSkuId()
    {
        return this.skuId;
    }

    public int getStatus()
    {
        return this.status;
    }

    public String getTenant()
    {
        return this.tenant;
    }

    public int getType()
    {
        return this.type;
    }

    public Date getUpdateTime()
    {
        return this.updateTime;
    }

    public String getUserId()
    {
        return this.userId;
    }

    /**
     * Uses the is prefix for a boolean getter, which Jackson's bean conventions pair with
     * setDeleted as the property deleted.
     */
    public boolean isDeleted()
    {
        return this.deleted;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    public void setBizType(String bizType)
    {
        this.bizType = bizType;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    public void setExchangeGoods(String exchangeGoods)
    {
        this.exchangeGoods = exchangeGoods;
    }

    public void setExplanation(String explanation)
    {
        this.explanation = explanation;
    }

    public void setExpress(String express)
    {
        this.express = express;
    }

    public void setExpressNumber(String expressNumber)
    {
        this.expressNumber = expressNumber;
    }

    public void setGoodsId(String goodsId)
    {
        this.goodsId = goodsId;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setNum(String num)
    {
        this.num = num;
    }

    public void setOrderAmount(double orderAmount)
    {
        this.orderAmount = orderAmount;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public void setSkuId(String skuId)
    {
        this.skuId = skuId;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setTenant(String tenant)
    {
        this.tenant = tenant;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setUpdateTime(Date updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
