/*
 * Declares the order calls: paged and batch listing, detail, cancel, create, trace of self-pickup
 * orders, and a status lookup. Every call except getOrderListDao can throw DaoException.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderDetailList;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.dao.OrderListDao;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * 订单
 */
public interface IOrdersService {

    OrderSummaryList getOrdersList(long offset, int limit, String filter) throws DaoException;

    /**
     * Returns a list DAO built from the same paging and filter arguments as getOrdersList, plus an
     * extraKey, and declares no exception.
     */
    OrderListDao getOrderListDao(long offset, int limit, String filter, String extraKey);

    OrderSummary cancelOrder(String orderId) throws DaoException;

    OrderDetail getOrderDetail(String orderId) throws DaoException;

    OrderPostResult createOrderPost(OrderPostParam param) throws DaoException;

    OrderFlowList traceSelfTakeOrder(String orderId) throws DaoException;

    /**
     * Takes many order ids in one call instead of one getOrderDetail call per id.
     */
    OrderDetailList getOrdersDetailList(List<String> orderIdList) throws DaoException;

    /**
     * Returns the status as a bare int, not an object.
     */
    int searchOrderStatus(String orderId) throws DaoException;
}
