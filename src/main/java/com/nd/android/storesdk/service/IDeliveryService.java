/*
 * Declares a single call that confirms receipt of a delivery and returns a String.
 */
package com.nd.android.storesdk.service;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 物流
 */
public interface IDeliveryService {

    String receiveGoods(String deliveryId) throws DaoException;
}
