/*
 * Serializable pair of an after-sale record and its order detail, kept together as one list item;
 * with the no-argument constructor both fields start as null.
 */
package com.nd.android.store.view.bean;

import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class AfterSaleListItem implements Serializable {
    /**
     * A fixed serialVersionUID stops the computed default from changing with the class, which
     * would make older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -215452964666584689L;
    private AfterSaleInfo saleInfo;
    private OrderDetail orderDetail;

    public AfterSaleListItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AfterSaleListItem(AfterSaleInfo afterSaleInfo, OrderDetail orderDetail) {
        this.saleInfo = afterSaleInfo;
        this.orderDetail = orderDetail;
    }

    public OrderDetail getOrderDetail() {
        return this.orderDetail;
    }

    public AfterSaleInfo getSaleInfo() {
        return this.saleInfo;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setSaleInfo(AfterSaleInfo afterSaleInfo) {
        this.saleInfo = afterSaleInfo;
    }
}
