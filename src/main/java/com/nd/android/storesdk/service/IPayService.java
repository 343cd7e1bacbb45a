/*
 * Declares two payment calls for an order: one through a chosen channel and one in virtual
 * currency. Both take the client ip and return an OrderPostResult.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 支付单
 */
public interface IPayService {

    OrderPostResult payOrderPost(String orderId, String channelId, String ip) throws DaoException;

    OrderPostResult payOrderPostVirtualCurrency(String orderId, String ip) throws DaoException;
}
