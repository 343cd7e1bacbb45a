/*
 * Describes one after-sale application: the order, goods and SKU it concerns, the quantity and
 * amount, a reason and explanation, shipping details, and its kind. Unlike the other beans here it
 * has no Jackson annotations, so its field names are themselves snake_case and the accessors
 * repeat them, as in getExpress_number.
 */
package com.nd.android.storesdk.bean.aftersale;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class AfterSaleRequsetInfo  implements Serializable {

    /**
     * 取消订单
     */
    public static final int TYPE_CANCEL = 0;

    /**
     * 申请退款
     */
    public static final int TYPE_REFUND = 1;

    /**
     * 换货
     */
    public static final int TYPE_CHANGE = 2;

    /**
     * getSerialVersionUID returns the literal 1L rather than reading this constant, so the two
     * must change together.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as a double, so a value such as 0.1 is held as the nearest binary fraction, not
     * exactly.
     */
    private double amount;

    private String explanation;

    private String express;

    private String express_number;

    private String goods_id;

    private int num;

    private String order_id;

    private String reason;

    /**
     * 售后SkuId
     */
    private long sku_id;

    /**
     *售后申请类型
     */
    private int type;

    public AfterSaleRequsetInfo()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Because it is static, bean tooling that reads instance getters, such as Jackson, does not
     * treat it as a property.
     */
    public static long getSerialVersionUID()
    {
        return 1L;
    }

    public double getAmount()
    {
        return this.amount;
    }

    public String getExplanation()
    {
        return this.explanation;
    }

    public String getExpress()
    {
        return this.express;
    }

    public String getExpress_number()
    {
        return this.express_number;
    }

    public String getGoods_id()
    {
        return this.goods_id;
    }

    public int getNum()
    {
        return this.num;
    }

    public String getOrder_id()
    {
        return this.order_id;
    }

    public String getReason()
    {
        return this.reason;
    }

    public long getSku_id()
    {
        return this.sku_id;
    }

    public int getType()
    {
        return this.type;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    public void setExplanation(String explanation)
    {
        this.explanation = explanation;
    }

    public void setExpress(String express)
    {
        this.express = express;
    }

    public void setExpress_number(String express_number)
    {
        this.express_number = express_number;
    }

    public void setGoods_id(String goods_id)
    {
        this.goods_id = goods_id;
    }

    public void setNum(int num)
    {
        this.num = num;
    }

    public void setOrder_id(String order_id)
    {
        this.order_id = order_id;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public void setSku_id(long sku_id)
    {
        this.sku_id = sku_id;
    }

    public void setType(int type)
    {
        // Accepts any int, and nothing restricts it to TYPE_CANCEL, TYPE_REFUND or TYPE_CHANGE (0,
        // 1, 2).
        this.type = type;
    }
}
