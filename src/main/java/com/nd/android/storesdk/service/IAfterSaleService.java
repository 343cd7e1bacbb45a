/*
 * Declares a single call that submits an after-sale request and returns the server's record; it
 * can throw DaoException.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.aftersale.StoreAfterSaleInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 售后申请
 */
public interface IAfterSaleService {

    StoreAfterSaleInfo afterSales(AfterSaleRequsetInfo requsetInfo) throws DaoException;
}
