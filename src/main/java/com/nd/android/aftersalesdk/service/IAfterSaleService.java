package com.nd.android.aftersalesdk.service;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.aftersalesdk.dao.MyAfterSaleCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * After-sale records of the current user.
 */
public interface IAfterSaleService {

    /**
     * Cached page of the user's records: offset, limit, order, filter and cache key.
     */
    MyAfterSaleCacheDao getMyAfterSaleCacheDao(AfterSaleConstants.BIZ_TYPE bizType, long offset, int limit, String order, String filter, String extraKey);

    AfterSaleInfo modifyStatus(AfterSaleConstants.BIZ_TYPE bizType, String afterSaleId, int status) throws DaoException;

    /**
     * One page of the user's records: offset, limit, order, filter and cache key.
     */
    AfterSaleList getAfterSaleInfo(AfterSaleConstants.BIZ_TYPE bizType, long offset, int limit, String order, String filter, String extraKey) throws DaoException;
}
