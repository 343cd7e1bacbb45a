/*
 * Implements IAfterSaleService by building a new AfterSaleDao for each call and passing the
 * request through. The service holds no state, so an instance can be shared.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.aftersale.StoreAfterSaleInfo;
import com.nd.android.storesdk.dao.AfterSaleDao;
import com.nd.android.storesdk.service.IAfterSaleService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stateless; each call builds a fresh DAO.
 */
public class AfterSaleService implements IAfterSaleService {

    public AfterSaleService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public StoreAfterSaleInfo afterSales(AfterSaleRequsetInfo requsetInfo) throws DaoException {
        // The DAO's result and any DaoException reach the caller as is.
        return new AfterSaleDao().afterSales(requsetInfo);
    }
}
