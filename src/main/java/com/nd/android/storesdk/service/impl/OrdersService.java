/*
 * Implements IOrdersService as a thin layer over OrderDao. Each network call builds a new
 * OrderDao, and results and DaoException are returned unchanged. The service keeps no fields, so
 * calls don't affect one another. getOrderListDao is the only method that makes no request: it
 * just builds an OrderListDao from its arguments.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderDetailList;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.dao.OrderDao;
import com.nd.android.storesdk.dao.OrderListDao;
import com.nd.android.storesdk.service.IOrdersService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * Stateless; each call builds a fresh DAO.
 */
public class OrdersService implements IOrdersService {

    public OrdersService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrderSummaryList getOrdersList(long offset, int limit, String filter) throws DaoException {
        // Passes offset, limit and filter in the same order to the DAO.
        return new OrderDao().getOrdersList(offset, limit, filter);
    }

    @Override
    public OrderListDao getOrderListDao(long offset, int limit, String filter, String extraKey) {
        // Returns a new OrderListDao on each call; the extraKey the caller gives goes along with
        // the paging arguments.
        return new OrderListDao(offset, limit, filter, extraKey);
    }

    @Override
    public OrderSummary cancelOrder(String orderId) throws DaoException {
        return new OrderDao().cancelOrder(orderId);
    }

    @Override
    public OrderDetail getOrderDetail(String orderId) throws DaoException {
        return new OrderDao().getOrderDetail(orderId);
    }

    @Override
    public OrderPostResult createOrderPost(OrderPostParam param) throws DaoException {
        // The OrderPostParam built by the caller is passed as given; the service neither checks
        // nor copies it.
        return new OrderDao().createOrderPost(param);
    }

    @Override
    public OrderFlowList traceSelfTakeOrder(String orderId) throws DaoException {
        return new OrderDao().traceSelfTakeOrder(orderId);
    }

    @Override
    public OrderDetailList getOrdersDetailList(List<String> orderIdList) throws DaoException {
        // Hands the whole id list to the DAO in one call; the service adds no null or empty check
        // of its own.
        return new OrderDao().getOrdersDetailList(orderIdList);
    }

    @Override
    public int searchOrderStatus(String orderId) throws DaoException {
        return new OrderDao().searchOrderStatus(orderId);
    }
}
