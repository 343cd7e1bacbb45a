/*
 * Implements IDeliveryService by passing the delivery id to a new DeliveryDao for each call and
 * returning its String result.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.dao.DeliveryDao;
import com.nd.android.storesdk.service.IDeliveryService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stateless; each call builds a fresh DAO.
 */
public class DeliveryService implements IDeliveryService {

    public DeliveryService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String receiveGoods(String deliveryId) throws DaoException {
        // Any DaoException from the DAO reaches the caller unchanged.
        return new DeliveryDao().receiveGoods(deliveryId);
    }
}
